// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public static final int OFFHAND_SLOT = 40;
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        super(41);
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return m_8020_(f_35977_);
    }

    /**
     * Tops up matching stacks first, then fills empty main slots; the argument shrinks by what went in.
     */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            ItemStack present = m_8020_(slot);
            if (!present.m_41619_() && ItemStack.m_150942_(present, stack)) {
                int moved = Math.min(stack.m_41613_(), present.m_41741_() - present.m_41613_());
                present.m_41769_(Math.max(0, moved));
                stack.m_41774_(Math.max(0, moved));
            }
        }
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            if (m_8020_(slot).m_41619_()) {
                m_6836_(slot, stack.m_41620_(stack.m_41741_()));
            }
        }
        return stack.m_41613_() < before;
    }
}
