/*
 * Draws the container screen for VSynthesisMenu. It shows a single background texture, the title
 * and a second label placed by fields set in the constructor, and two fixed gold captions.
 */
package com.selvenex.client.screen;

import com.selvenex.SelveNexMod;
import com.selvenex.menu.VSynthesisMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class VSynthesisScreen extends AbstractContainerScreen<VSynthesisMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(SelveNexMod.MODID, "textures/gui/v_synthesis_bench.png");

    public VSynthesisScreen(VSynthesisMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These are set after super, so they replace whatever the superclass assigned. f_97726_ ×
        // f_97727_ is the texture region drawn in m_7286_, and the other four values place the two
        // labels in m_280003_.
        this.f_97726_ = 230;
        this.f_97727_ = 166;
        this.f_97728_ = 72;
        this.f_97729_ = 7;
        this.f_97730_ = 34;
        this.f_97731_ = 75;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ draws before the superclass render and m_280072_ after it, so anything
        // m_280072_ draws lands on top of the menu contents.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x7DE7FF, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0xD8E7EA, false);
        guiGraphics.m_280056_(this.f_96547_, "POWER PROFILE", 10, 93, 0xE6C15C, false);
        guiGraphics.m_280056_(this.f_96547_, "SYNTH MATRIX", 74, 15, 0xE6C15C, false);
    }
}
