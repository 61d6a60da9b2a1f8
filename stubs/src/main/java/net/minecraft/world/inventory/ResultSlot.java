// Stand-in for Minecraft's ResultSlot: taking the output uses one of each grid item and puts back the remainders that the crafting recipes give, or the grid's own stacks where none matches.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // Minecraft first runs checkTakeAchievements, the item's crafted-by hook and recipe award;
        // here the grid is used up at once.
        Level level = player.m_9236_();
        NonNullList<ItemStack> remaining = level.m_7465_().m_44069_(RecipeType.f_44107_, craftSlots, level);
        for (int slot = 0; slot < remaining.size(); slot++) {
            ItemStack current = craftSlots.m_8020_(slot);
            ItemStack leftover = remaining.get(slot);
            if (!current.m_41619_()) {
                craftSlots.m_7407_(slot, 1);
                current = craftSlots.m_8020_(slot);
            }
            if (leftover.m_41619_()) {
                continue;
            }
            if (current.m_41619_()) {
                craftSlots.m_6836_(slot, leftover);
            } else if (ItemStack.m_150942_(current, leftover)) {
                leftover.m_41769_(current.m_41613_());
                craftSlots.m_6836_(slot, leftover);
            } else if (!this.player.m_150109_().m_36054_(leftover)) {
                this.player.m_36176_(leftover, false);
            }
        }
    }
}
