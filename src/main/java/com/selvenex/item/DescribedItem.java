/*
 * Adds a grey, translated description line to the top of an item's tooltip, using a lang key fixed
 * when the item is built; VialItem extends it with a use action.
 */
package com.selvenex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An item whose tooltip opens with a grey description line read from the lang file.
 */
public class DescribedItem extends Item {
    private final String descriptionKey;

    public DescribedItem(Item.Properties properties, String descriptionKey) {
        super(properties);
        this.descriptionKey = descriptionKey;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Added before the super call, so the description stays above any lines the base item
        // appends.
        tooltip.add(Component.m_237115_(descriptionKey).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
