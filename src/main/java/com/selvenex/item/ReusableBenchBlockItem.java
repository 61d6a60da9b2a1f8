/*
 * A block item that survives crafting: used as an ingredient, it leaves a new copy of itself in
 * the grid. Its tooltip opens with a gray line from the translation key passed at construction.
 */
package com.selvenex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ReusableBenchBlockItem extends BlockItem {
    private final String descriptionKey;

    public ReusableBenchBlockItem(Block block, Item.Properties properties, String descriptionKey) {
        super(block, properties);
        this.descriptionKey = descriptionKey;
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        // A fresh stack of count 1, so the remainder carries no data from the consumed stack.
        return new ItemStack(this);
    }

    @Override
    public void m_7373_(ItemStack stack,
                                               Level level,
                                               List<Component> tooltip,
                                               TooltipFlag flag) {
        // Added before super, so the description sits above any lines the parent adds.
        tooltip.add(Component.m_237115_(descriptionKey).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
