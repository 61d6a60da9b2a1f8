// Stand-in for Minecraft's BlockState: a block placed in the world (blocks here have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public float m_60800_(Level level, BlockPos pos) {
        return block.getDestroyTime();
    }

    /**
     * Whether this state stops movement and rays that only collide with solid blocks.
     */
    public boolean blocksMotion() {
        return block.hasCollision();
    }

    public boolean m_60783_(Level level, BlockPos pos, Direction direction) {
        return blocksMotion();
    }
}
