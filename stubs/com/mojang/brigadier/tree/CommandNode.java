// Stand-in for Mojang's brigadier CommandNode: a node of the command tree with named children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Predicate<S> requirement;
	private Command<S> command;

	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	public Collection<CommandNode<S>> getChildren() {
		return Collections.unmodifiableCollection(children.values());
	}

	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	// A child with an existing name is merged into the existing node rather than replacing it.
	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.getName());
		if (existing == null) {
			children.put(node.getName(), node);
			return;
		}
		if (node.getCommand() != null) {
			existing.command = node.getCommand();
		}
		for (CommandNode<S> grandchild : node.getChildren()) {
			existing.addChild(grandchild);
		}
	}
}
