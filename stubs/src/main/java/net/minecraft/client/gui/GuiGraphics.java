// Stand-in for Minecraft's GuiGraphics: keeps each draw call; blit reads its texture from the classpath.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> draws = new ArrayList<>();

    /**
     * Draws a region of a 256x256 texture; a texture missing from the resources, or too small, is an error.
     */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        String path = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        try (InputStream stream = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            BufferedImage image = stream == null ? null : ImageIO.read(stream);
            // A missing or undersized texture throws here, while the game draws its
            // missing-texture pattern instead of failing.
            if (image == null || image.getWidth() < u + width || image.getHeight() < v + height) {
                throw new IllegalStateException("Missing or too small texture " + texture);
            }
        } catch (java.io.IOException exception) {
            throw new IllegalStateException("Unreadable texture " + texture, exception);
        }
        // Draws are only recorded as text, and nothing is rendered.
        draws.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        draws.add("text \"" + text + "\" at " + x + "," + y + String.format(" #%06X", color));
        return x + font.m_92895_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draws.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }
}
