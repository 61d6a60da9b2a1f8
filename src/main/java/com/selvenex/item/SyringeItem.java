/*
 * An item used on a living entity to give the target player a random power through
 * PlayerPowerData.awakenRandomPower, passing the user and this item's catalyst name. Non-player
 * targets are refused with a red action-bar message, and the awakening runs only on the server.
 */
package com.selvenex.item;

import com.selvenex.power.PlayerPowerData;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SyringeItem extends DescribedItem {
    private final String catalystName;

    public SyringeItem(Item.Properties properties, String descriptionKey, String catalystName) {
        super(properties, descriptionKey);
        this.catalystName = catalystName;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        // Both sides reach this check, but only the server sends the refusal message.
        if (!(target instanceof Player injectedPlayer)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_("V syringes can only be injected into players.")
                        .m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }

        if (!level.f_46443_) {
            // One item is used up only when awakening returns a power and the user lacks the
            // instabuild ability. An empty result leaves the stack whole.
            PlayerPowerData.awakenRandomPower(injectedPlayer, player, catalystName).ifPresent(power -> {
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            });
        }
        // Returns SUCCESS on the client side and CONSUME on the server side.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
