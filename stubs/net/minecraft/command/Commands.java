// Stand-in for Minecraft's Commands: the server's dispatcher, and running one command line.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.util.text.StringTextComponent;

public class Commands {
	private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSource> func_197054_a() {
		return dispatcher;
	}

	/**
	 * Runs one command line, with or without its leading slash; errors go to the source as feedback. Returns the
	 * command's result, or 0 when it failed.
	 */
	public int func_197059_a(CommandSource source, String command) {
		String input = command.startsWith("/") ? command.substring(1) : command;
		try {
			return dispatcher.execute(input, source);
		} catch (CommandSyntaxException exception) {
			// Minecraft also shows the command near the error.
			source.func_197021_a(new StringTextComponent(exception.getMessage()));
		} catch (RuntimeException exception) {
			source.func_197021_a(new StringTextComponent("An unexpected error occurred trying to execute that command: " + exception));
		}
		return 0;
	}
}
