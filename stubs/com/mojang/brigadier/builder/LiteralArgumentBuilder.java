// Stand-in for the host (Brigadier): a literal command node with its children and what it runs.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

public final class LiteralArgumentBuilder<S> {
	private final String literal;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
	private Command<S> command;

	public LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		children.put(child.literal, child);
		return this;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	/** Host side: runs the command that words[index..] name below this node. */
	public int dispatch(String[] words, int index, S source) {
		if (index == words.length && command != null) {
			return command.run(new CommandContext<>(source));
		}
		LiteralArgumentBuilder<S> child = index < words.length ? children.get(words[index]) : null;
		if (child == null) {
			throw new IllegalArgumentException("Unknown or incomplete command: " + String.join(" ", words));
		}
		return child.dispatch(words, index + 1, source);
	}
}
