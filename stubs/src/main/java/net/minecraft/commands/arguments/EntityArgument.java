// Stand-in for Minecraft's EntityArgument, limited to a single player: a name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // Only @s is accepted here; the game parses every selector with its options, and
            // UUIDs.
            if (!reader.readUnquotedString().equals("s")) {
                throw new CommandSyntaxException("Only @s selects a single player here");
            }
            return new EntitySelector(null);
        }
        return new EntitySelector(reader.readUnquotedString());
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        CommandSourceStack source = (CommandSourceStack) context.getSource();
        // Only online player names are offered; the game also suggests selectors to sources
        // allowed to use them.
        return SharedSuggestionProvider.m_82970_(source.m_81377_().m_6846_().m_11314_().stream()
                .map(player -> player.m_36316_().getName()).toList(), builder);
    }
}
