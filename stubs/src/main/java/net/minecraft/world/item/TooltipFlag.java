// Stand-in for Minecraft's TooltipFlag: normal or advanced tooltips; this host shows normal ones.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
