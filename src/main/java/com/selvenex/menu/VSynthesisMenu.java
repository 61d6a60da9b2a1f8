/*
 * A crafting menu for the V synthesis bench whose 3×3 grid matches recipes of the mod's V
 * synthesis type rather than vanilla crafting. Menu slot 0 is the result, 1–9 the grid, 10–36 the
 * main inventory and 37–45 the hotbar, and the shift-click routing depends on this layout. Each
 * grid change reaches m_6199_, which recomputes the result on the server and sends it to the
 * client. Taking the result runs the inner ResultSlot, which uses one of each grid item and puts
 * remainders back. Closing the menu returns the grid's items to the player.
 */
package com.selvenex.menu;

import com.selvenex.recipe.VSynthesisRecipe;
import com.selvenex.registry.ModBlocks;
import com.selvenex.registry.ModMenuTypes;
import com.selvenex.registry.ModRecipes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class VSynthesisMenu extends AbstractContainerMenu {
    /**
     * The _END bounds are exclusive, as m_38903_ expects: CRAFT_SLOT_START 1 to CRAFT_SLOT_END 10
     * spans grid slots 1–9.
     */
    private static final int RESULT_SLOT = 0;
    private static final int CRAFT_SLOT_START = 1;
    private static final int CRAFT_SLOT_END = 10;
    private static final int INV_SLOT_START = 10;
    private static final int INV_SLOT_END = 37;
    private static final int HOTBAR_SLOT_START = 37;
    private static final int HOTBAR_SLOT_END = 46;

    /**
     * Built with this menu, so every change to the grid calls back into m_6199_.
     */
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;
    private final Block validBlock;

    /**
     * Builds the level access from the inventory owner's level and the given position, and binds
     * the menu to the V synthesis bench block.
     */
    public VSynthesisMenu(int containerId, Inventory inventory, BlockPos pos) {
        this(containerId, inventory, ContainerLevelAccess.m_39289_(inventory.f_35978_.m_9236_(), pos),
                ModBlocks.V_SYNTHESIS_BENCH.get());
    }

    public VSynthesisMenu(int containerId, Inventory inventory, ContainerLevelAccess access, Block validBlock) {
        super(ModMenuTypes.V_SYNTHESIS_MENU.get(), containerId);
        this.access = access;
        this.player = inventory.f_35978_;
        this.validBlock = validBlock;

        // The vanilla result slot looks the remainders up among crafting recipes, which never match
        // this grid, so it would hand the grid stacks back as their own remainders.
        m_38897_(new ResultSlot(inventory.f_35978_, craftSlots, resultSlots, RESULT_SLOT, 184, 42) {
            @Override
            public void m_142406_(Player taker, ItemStack stack) {
                // Runs the take hooks on the stack first, then asks the recipe manager for the V
                // synthesis remainders of the current grid, one entry per slot.
                m_5845_(stack);
                Level level = taker.m_9236_();
                NonNullList<ItemStack> remaining = level.m_7465_().m_44069_(ModRecipes.V_SYNTHESIS_TYPE.get(), craftSlots, level);
                for (int slot = 0; slot < remaining.size(); slot++) {
                    ItemStack current = craftSlots.m_8020_(slot);
                    ItemStack leftover = remaining.get(slot);
                    // Each occupied slot loses one item, and the slot is read again because that
                    // removal may empty it.
                    if (!current.m_41619_()) {
                        craftSlots.m_7407_(slot, 1);
                        current = craftSlots.m_8020_(slot);
                    }
                    if (leftover.m_41619_()) {
                        continue;
                    }
                    // A remainder fills an emptied slot, or merges when it is the same item with
                    // the same tags: a slot left at 2 with a matching remainder of 1 ends at 3.
                    // Otherwise it goes to the inventory, and it is dropped if the inventory is
                    // full.
                    if (current.m_41619_()) {
                        craftSlots.m_6836_(slot, leftover);
                    } else if (ItemStack.m_150942_(current, leftover)) {
                        leftover.m_41769_(current.m_41613_());
                        craftSlots.m_6836_(slot, leftover);
                    } else if (!taker.m_150109_().m_36054_(leftover)) {
                        taker.m_36176_(leftover, false);
                    }
                }
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Grid container index col + row * 3 runs 0–8 row by row, and these become menu
                // slots 1–9.
                m_38897_(new Slot(craftSlots, col + row * 3, 76 + col * 18, 24 + row * 18));
            }
        }

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices start at 9, past the hotbar, giving menu slots 10–36.
                m_38897_(new Slot(inventory, col + row * 9 + 9, 34 + col * 18, 84 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            m_38897_(new Slot(inventory, col, 34 + col * 18, 142));
        }
    }

    @Override
    public void m_6199_(Container container) {
        // Every grid change recomputes the result, and updateResult itself does nothing on the
        // client.
        access.m_39292_((level, pos) -> updateResult(this, level, player, craftSlots, resultSlots));
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays usable only while the block at the position is still validBlock and the
        // player is within reach of it.
        return m_38889_(access, player, validBlock);
    }

    /**
     * Shift-click routing: the result goes to inventory and hotbar, filling from the end.
     * Inventory or hotbar items go to the grid first, then to the other of the two. Grid items go
     * back to inventory and hotbar. Returns a copy of the original stack, or EMPTY when nothing
     * moved.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            copy = stack.m_41777_();

            if (index == RESULT_SLOT) {
                access.m_39292_((level, pos) -> stack.m_41720_().m_7836_(stack, level, player));
                if (!m_38903_(stack, INV_SLOT_START, HOTBAR_SLOT_END, true)) {
                    return ItemStack.f_41583_;
                }
                // Passing the stacks from before and after the move lets the slot account for how
                // many items were crafted.
                slot.m_40234_(stack, copy);
            } else if (index >= INV_SLOT_START && index < HOTBAR_SLOT_END) {
                if (!m_38903_(stack, CRAFT_SLOT_START, CRAFT_SLOT_END, false)) {
                    if (index < HOTBAR_SLOT_START) {
                        if (!m_38903_(stack, HOTBAR_SLOT_START, HOTBAR_SLOT_END, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!m_38903_(stack, INV_SLOT_START, INV_SLOT_END, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            } else if (!m_38903_(stack, INV_SLOT_START, HOTBAR_SLOT_END, false)) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            // An unchanged count means nothing could move, so EMPTY is reported.
            if (stack.m_41613_() == copy.m_41613_()) {
                return ItemStack.f_41583_;
            }
            // Taking from the result consumes the grid, and any part of the result stack that did
            // not fit is then dropped at the player.
            slot.m_142406_(player, stack);
            if (index == RESULT_SLOT) {
                player.m_36176_(stack, false);
            }
        }
        return copy;
    }

    @Override
    public boolean m_5882_(ItemStack stack, Slot slot) {
        // Double-click gathering skips the result slot, so results leave only through the slot's
        // own take logic.
        return slot.f_40218_ != resultSlots && super.m_5882_(stack, slot);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Grid items go back to the closing player instead of staying in the transient grid.
        access.m_39292_((level, pos) -> m_150411_(player, craftSlots));
    }

    private static void updateResult(AbstractContainerMenu menu, Level level, Player player, CraftingContainer craftSlots,
                                     ResultContainer resultSlots) {
        // The result is computed only on the server, which then syncs it to the client.
        if (level.f_46443_) {
            return;
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        ItemStack result = ItemStack.f_41583_;
        Optional<VSynthesisRecipe> recipe = level.m_7654_().m_129894_()
                .m_44015_(ModRecipes.V_SYNTHESIS_TYPE.get(), craftSlots, level);
        if (recipe.isPresent()) {
            VSynthesisRecipe synthesisRecipe = recipe.get();
            resultSlots.m_6029_(synthesisRecipe);
            ItemStack assembled = synthesisRecipe.m_5874_(craftSlots, level.m_9598_());
            // An assembled stack is kept only if its item is enabled by the level's feature flags;
            // otherwise the result stays empty.
            if (assembled.m_246617_(level.m_246046_())) {
                result = assembled;
            }
        }

        // The result is set, recorded as the remote copy, and sent with a fresh state id so the
        // client shows the same stack without a full resync.
        resultSlots.m_6836_(RESULT_SLOT, result);
        menu.m_150404_(RESULT_SLOT, result);
        serverPlayer.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(),
                RESULT_SLOT, result));
    }
}
