// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line (literals, typed arguments,
// `requires`, `redirect`), runs the command reached and computes completions.
// Host use: execute(line, source) runs a line without the leading "/" and returns the command's int, or throws
// CommandSyntaxException ("Unknown command", "Incorrect argument for command", or the argument's own error);
// getCompletionSuggestions(parse(line, source)) gives the completions at the end of the line.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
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
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw (parse.nodes.isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        if (parse.command == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        // Runs the single command with the parse's own source; unlike Brigadier there are no
        // redirect modifiers, no forks and no result consumer.
        return parse.command.run(new CommandContext<>(parse.source, reader.getString(), parse.arguments));
    }

    public ParseResults<S> parse(String command, S source) {
        ParseResults<S> start = new ParseResults<>(source, List.of(), Map.of(), null, new StringReader(command), Map.of());
        return parseNodes(root, new StringReader(command), start);
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader, ParseResults<S> soFar) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = originalReader.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
            if (!child.canUse(soFar.source)) {
                continue;
            }
            StringReader reader = new StringReader(originalReader);
            Map<String, Object> arguments = new LinkedHashMap<>(soFar.arguments);
            try {
                child.parse(reader, arguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            List<ParseResults.Parsed<S>> nodes = new ArrayList<>(soFar.nodes);
            nodes.add(new ParseResults.Parsed<>(child, cursor, reader.getCursor()));
            ParseResults<S> here = new ParseResults<>(soFar.source, nodes, arguments, child.getCommand(), reader, Map.of());
            // Only the redirect's target node is followed and its modifier is never applied, so
            // unlike Brigadier a redirect never changes the source, and arguments from before it
            // stay in the same map rather than in a parent context.
            CommandNode<S> redirect = child.getRedirect();
            if (reader.canRead(redirect == null ? 2 : 1)) {
                reader.skip();
                potentials.add(parseNodes(redirect == null ? child : redirect, reader, here));
            } else {
                potentials.add(here);
            }
        }
        if (!potentials.isEmpty()) {
            // Best first: input fully read, then no errors.
            potentials.sort((a, b) -> {
                int byInput = Boolean.compare(a.getReader().canRead(), b.getReader().canRead());
                return byInput != 0 ? byInput : Boolean.compare(!a.getExceptions().isEmpty(), !b.getExceptions().isEmpty());
            });
            return potentials.get(0);
        }
        return soFar.stoppedAt(originalReader, errors);
    }

    /** Completions for the end of the parsed line: each usable child of the node before the last token. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int cursor = input.length();
        CommandNode<S> parent = root;
        int start = 0;
        List<ParseResults.Parsed<S>> nodes = parse.nodes;
        if (!nodes.isEmpty()) {
            ParseResults.Parsed<S> last = nodes.get(nodes.size() - 1);
            if (last.end() < cursor) {
                parent = last.node();
                start = last.end() + 1;
            } else {
                parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2).node() : root;
                start = last.start();
            }
        }
        if (parent.getRedirect() != null) {
            parent = parent.getRedirect();
        }
        CommandContext<S> context = new CommandContext<>(parse.source, input, parse.arguments);
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source)) {
                continue;
            }
            try {
                // Each child's suggestions are joined at once, unlike Brigadier, which gathers
                // them as futures and merges them afterwards.
                all.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            } catch (CommandSyntaxException ignored) {
                // A provider that fails suggests nothing, as in Brigadier.
            }
        }
        return CompletableFuture.completedFuture(Suggestions.create(all));
    }
}
