package com.selvenex.block;

import com.selvenex.menu.VSynthesisMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Right-clicking the bench opens the V-synthesis menu bound to the bench's position.
 */
public class VSynthesisBenchBlock extends Block {
    private static final Component TITLE = Component.m_237115_("container.compound_v_awakening.v_synthesis_bench");

    public VSynthesisBenchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        // The menu opens on the server only. NetworkHooks writes pos into the extra data that
        // ModMenuTypes reads back for the client's menu.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, menuPlayer) -> new VSynthesisMenu(containerId, inventory, pos), TITLE), pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
