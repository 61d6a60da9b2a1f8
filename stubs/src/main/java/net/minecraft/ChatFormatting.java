// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GRAY, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
}
