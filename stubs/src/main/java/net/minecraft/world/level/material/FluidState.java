// Stand-in for Minecraft's FluidState: the fluid at a position, water or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState WATER = new FluidState(true);
    private final boolean water;

    private FluidState(boolean water) {
        this.water = water;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return water && tag == FluidTags.f_13131_;
    }
}
