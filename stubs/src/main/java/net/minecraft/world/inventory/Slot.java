// Stand-in for Minecraft's Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /**
     * Minecraft's set then calls setChanged; this only stores the stack.
     */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
    }

    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    public void m_6654_() {
        f_40218_.m_6596_();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /**
     * Minecraft also caps this at the container's stack limit.
     */
    public int m_5866_(ItemStack stack) {
        return stack.m_41741_();
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /**
     * Crafting statistics are not kept in this host, so there is nothing to count.
     */
    public void m_40234_(ItemStack stack, ItemStack original) {
    }

    protected void m_5845_(ItemStack stack) {
    }
}
