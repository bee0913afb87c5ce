// Stand-in for Brigadier's CommandDispatcher: holds the registered command trees and runs a typed
// line for a source, word by word down the tree.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs {@code line} (without its slash) as {@code source}.
     *
     * @throws CommandSyntaxException for an unknown or incomplete command, a node the source may not
     *         use, or a word its argument can't parse
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : line.trim().split("\\s+")) {
            node = match(candidates, word, source, arguments);
            if (node == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + line);
            }
            candidates = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> nodes, String word, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(source)) {
                continue;
            }
            if (node instanceof LiteralArgumentBuilder<?> && node.getName().equals(word)) {
                return node;
            }
            if (node instanceof RequiredArgumentBuilder<?, ?> argument) {
                arguments.put(node.getName(), argument.getType().parse(word));
                return node;
            }
        }
        return null;
    }
}
