// Stand-in for Mojang's brigadier ArgumentBuilder: fluent setup shared by literal and argument nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	// children are collected under a scratch root so same-name additions merge
	private final RootCommandNode<S> arguments = new RootCommandNode<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.addChild(argument.build());
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public Command<S> getCommand() {
		return command;
	}

	public Predicate<S> getRequirement() {
		return requirement;
	}

	public Collection<CommandNode<S>> getArguments() {
		return arguments.getChildren();
	}

	protected abstract T getThis();

	public abstract CommandNode<S> build();
}
