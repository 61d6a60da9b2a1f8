// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Uses the block's registry id, where Minecraft numbers each block state separately; a null
     * state still gives 0.
     */
    public static int m_49956_(BlockState state) {
        return state == null ? 0 : ForgeRegistries.BLOCKS.getId(state.m_60734_());
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public float getDestroyTime() {
        return destroyTime;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
