// Stand-in for Minecraft's BlockBehaviour: block properties and the right-click hook.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final float destroyTime;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.destroyTime = properties.destroyTime;
        this.hasCollision = properties.hasCollision;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private float destroyTime;
        private boolean hasCollision = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * The colour is ignored here, though Minecraft keeps it.
         */
        public Properties m_284180_(MapColor mapColor) {
            return this;
        }

        /**
         * Only the destroy time is kept; Minecraft also stores the explosion resistance.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        /**
         * Sets nothing here, where Minecraft sets a flag.
         */
        public Properties m_60999_() {
            return this;
        }

        /**
         * Sets nothing here, where Minecraft sets a flag.
         */
        public Properties m_60955_() {
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            return this;
        }
    }
}
