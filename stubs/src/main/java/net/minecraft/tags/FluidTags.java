// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /**
     * Names no registry, unlike Minecraft's TagKey.
     */
    public static final TagKey<Fluid> f_13131_ = new TagKey<>(new ResourceLocation("water"));

    private FluidTags() {
    }
}
