// Stand-in for Brigadier's ParseResults: the outcome of parsing an input against the command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final CommandNode<S> node;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node) {
        this.context = context;
        this.reader = reader;
        this.node = node;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    /** The reader, with its cursor at the end of the last matched node. */
    public StringReader getReader() {
        return reader;
    }

    CommandNode<S> getNode() {
        return node;
    }
}
