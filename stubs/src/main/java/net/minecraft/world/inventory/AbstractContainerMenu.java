// Stand-in for Minecraft's AbstractContainerMenu: slots, shift-click merging, clicks and closing.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private int stateId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Minecraft broadcasts slot changes here, but this stub does nothing.
     */
    public void m_6199_(Container container) {
    }

    public boolean m_5882_(ItemStack stack, Slot slot) {
        return true;
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }

    /**
     * This host runs no slot sync besides the packets a menu sends itself, so there is nothing to record.
     */
    public void m_150404_(int slot, ItemStack stack) {
    }

    public int m_182425_() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    public void m_182406_(int slot, int stateId, ItemStack stack) {
        m_38853_(slot).m_5852_(stack);
        this.stateId = stateId;
    }

    /**
     * Only shift-clicks are made in this host; the repeat loop stops once quickMoveStack moves nothing like it.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.QUICK_MOVE) {
            throw new UnsupportedOperationException(clickType + " clicks are not made in this host");
        }
        ItemStack moved = m_7648_(player, slotId);
        while (!moved.m_41619_() && ItemStack.m_150942_(m_38853_(slotId).m_7993_(), moved)) {
            moved = m_7648_(player, slotId);
        }
    }

    /**
     * Minecraft hands the carried stack back to the player on close; this stub holds no carried
     * stack and does nothing.
     */
    public void m_6877_(Player player) {
    }

    protected void m_150411_(Player player, Container container) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8016_(slot);
            player.m_150109_().m_36054_(stack);
            if (!stack.m_41619_()) {
                player.m_36176_(stack, false);
            }
        }
    }

    /**
     * Merges into matching stacks first, then into empty slots, within [start, end), optionally backwards.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - step : start + step);
                ItemStack present = slot.m_7993_();
                if (pass == 0 && !present.m_41619_() && ItemStack.m_150942_(present, stack)) {
                    int room = Math.min(slot.m_5866_(present), present.m_41741_()) - present.m_41613_();
                    int amount = Math.min(room, stack.m_41613_());
                    if (amount > 0) {
                        present.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && present.m_41619_() && slot.m_5857_(stack)) {
                    // Minecraft fills only the first fitting empty slot and then stops, but this
                    // stub keeps filling empty slots until the stack is used up.
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        return moved;
    }
}
