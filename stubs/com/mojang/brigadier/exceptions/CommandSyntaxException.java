// Stand-in for Mojang's brigadier CommandSyntaxException: a user-facing command error.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	private final CommandExceptionType type;
	private final Message message;

	public CommandSyntaxException(CommandExceptionType type, Message message) {
		super(message.getString(), null, false, false); // no stack trace: these are expected user errors
		this.type = type;
		this.message = message;
	}

	/**
	 * Only the message is returned; brigadier adds the input and cursor position when it has them.
	 */
	@Override
	public String getMessage() {
		return message.getString();
	}
}
