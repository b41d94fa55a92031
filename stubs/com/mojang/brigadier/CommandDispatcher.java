// Stand-in for Mojang's brigadier CommandDispatcher: only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));

	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		while (reader.canRead()) {
			node = step(node, reader, source, arguments);
			if (reader.canRead()) {
				reader.skip(); // the single separating space; a trailing one leaves nothing to match
				if (!reader.canRead()) {
					throw UNKNOWN.create();
				}
			}
		}
		if (node.getCommand() == null) {
			throw UNKNOWN.create();
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	// Moves from node to the child matching the text at the cursor, leaving the cursor at a space or the end.
	private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		int start = reader.getCursor();
		String word = reader.readUnquotedString();
		for (CommandNode<S> child : node.getChildren()) {
			if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) {
				return child;
			}
		}
		CommandSyntaxException firstError = null;
		// Brigadier parses every usable child and keeps the best complete parse; this stub commits
		// to the first argument child that fits each word and never backtracks into a sibling.
		for (CommandNode<S> child : node.getChildren()) {
			if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
				continue;
			}
			reader.setCursor(start);
			try {
				Object value = argument.getType().parse(reader);
				if (!reader.canRead() || reader.peek() == ' ') {
					arguments.put(argument.getName(), value);
					return child;
				}
			} catch (CommandSyntaxException e) {
				if (firstError == null) {
					firstError = e;
				}
			}
		}
		reader.setCursor(start);
		throw firstError != null ? firstError : UNKNOWN.create();
	}
}
