// Stand-in for Minecraft's ResultSlot: taking the output uses one of each grid item and puts back the recipe's remainders.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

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
    @SuppressWarnings("unchecked")
    public void m_142406_(Player player, ItemStack stack) {
        Recipe<CraftingContainer> recipe = (Recipe<CraftingContainer>) ((ResultContainer) f_40218_).m_7928_();
        NonNullList<ItemStack> remaining = recipe.m_7457_(craftSlots);
        for (int slot = 0; slot < remaining.size(); slot++) {
            ItemStack leftover = remaining.get(slot);
            if (!craftSlots.m_8020_(slot).m_41619_()) {
                craftSlots.m_7407_(slot, 1);
            }
            if (leftover.m_41619_()) {
                continue;
            }
            if (craftSlots.m_8020_(slot).m_41619_()) {
                craftSlots.m_6836_(slot, leftover);
            } else if (!this.player.m_150109_().m_36054_(leftover)) {
                this.player.m_36176_(leftover, false);
            }
        }
    }
}
