// Stand-in for Brigadier's ParseResults: how far a command line parsed (nodes, arguments, command), where the
// reader stopped, and the errors of the children that failed there.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    /** A parsed node and the span of input it took. */
    record Parsed<S>(CommandNode<S> node, int start, int end) {
    }

    final S source;
    final List<Parsed<S>> nodes;
    final Map<String, Object> arguments;
    final Command<S> command;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(S source, List<Parsed<S>> nodes, Map<String, Object> arguments, Command<S> command,
                 StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.source = source;
        this.nodes = nodes;
        this.arguments = arguments;
        this.command = command;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    ParseResults<S> stoppedAt(StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        return new ParseResults<>(source, nodes, arguments, command, reader, exceptions);
    }

    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
