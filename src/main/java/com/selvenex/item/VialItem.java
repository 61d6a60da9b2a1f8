package com.selvenex.item;

import com.selvenex.power.PlayerPowerData;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A vial is drunk by its holder: using it awakens a random power in that player, tagged with this
 * vial's catalyst name.
 */
public class VialItem extends DescribedItem {
    private final String catalystName;

    public VialItem(Item.Properties properties, String descriptionKey, String catalystName) {
        super(properties, descriptionKey);
        this.catalystName = catalystName;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // Self-injection: the player is both target and source, so only one message is sent.
            PlayerPowerData.awakenRandomPower(player, player, catalystName).ifPresent(power -> {
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            });
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
