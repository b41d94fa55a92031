// Stand-in for Mojang's brigadier CommandContext: the source and parsed arguments handed to a command.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;

	public CommandContext(S source, Map<String, Object> arguments) {
		this.source = source;
		this.arguments = arguments;
	}

	public S getSource() {
		return source;
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		// int.class and friends become their box types so the stored value can be checked against them
		Class<?> type = clazz.isPrimitive() ? MethodType.methodType(clazz).wrap().returnType() : clazz;
		Object value = arguments.get(name);
		// Brigadier gives a wrong type its own message; here that case reads as a missing
		// argument.
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		return (V) value;
	}
}
