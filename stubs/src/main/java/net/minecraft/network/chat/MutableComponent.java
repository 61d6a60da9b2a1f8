// Stand-in for Minecraft's MutableComponent: a text or translation key with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String contents;
    private final boolean translatable;
    private ChatFormatting color;

    MutableComponent(String contents, boolean translatable) {
        this.contents = contents;
        this.translatable = translatable;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Keeps only the last formatting given, while Minecraft merges each one into the style, so
        // a colour and bold can both hold.
        this.color = formatting;
        return this;
    }

    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String getString() {
        return translatable ? Language.getOrDefault(contents) : contents;
    }

    @Override
    public String toString() {
        return getString();
    }
}
