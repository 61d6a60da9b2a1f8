// Stand-in for Brigadier's CommandDispatcher: parses, runs and completes typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Matches as many words as possible; the reader's cursor stops after the last matched word. */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;

        while (reader.canRead()) {
            int start = reader.getCursor();
            if (node != root) {
                if (reader.peek() != ' ') {
                    break;
                }
                reader.skip();
            }
            CommandNode<S> next = matchChild(node, reader, source, arguments);
            if (next == null) {
                reader.setCursor(start);
                break;
            }
            node = next;
        }

        CommandContext<S> context = new CommandContext<>(source, command, arguments, node.getCommand());
        return new ParseResults<>(context, reader, node);
    }

    /**
     * This stub takes the first usable child that parses, in child order; Brigadier parses every
     * relevant child and keeps the best result, with a matching literal taking precedence there.
     */
    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.parse(reader, arguments)) {
                return child;
            }
            reader.setCursor(start);
        }
        return null;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Unlike Brigadier, this stub follows no redirects or forks, and leftover input or a missing
     * command both give the same generic message.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        CommandContext<S> context = parse.getContext();
        if (parse.getReader().canRead() || context.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return context.getCommand().run(context);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getContext().getInput();
        S source = parse.getContext().getSource();
        int lastSpace = input.lastIndexOf(' ');

        // Find the node reached by the complete words, i.e. everything before the last space.
        ParseResults<S> complete = parse(lastSpace < 0 ? "" : input.substring(0, lastSpace), source);
        if (complete.getReader().canRead()) {
            return Suggestions.empty();
        }

        CommandContext<S> context = complete.getContext();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : complete.getNode().getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, lastSpace + 1)));
            } catch (CommandSyntaxException e) {
                // A provider that fails simply offers nothing.
            }
        }

        TreeSet<String> texts = new TreeSet<>();
        for (CompletableFuture<Suggestions> future : futures) {
            for (Suggestion suggestion : future.join().getList()) {
                texts.add(suggestion.getText());
            }
        }
        List<Suggestion> merged = new ArrayList<>();
        for (String text : texts) {
            merged.add(new Suggestion(text));
        }
        return CompletableFuture.completedFuture(new Suggestions(merged));
    }
}
