// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeManager;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final RecipeManager recipeManager = new RecipeManager();
    private final RandomSource random = RandomSource.m_216327_();

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public RecipeManager m_105141_() {
        return recipeManager;
    }

    public void m_6327_(ClientboundUpdateRecipesPacket packet) {
        recipeManager.replaceRecipes(packet.m_132280_());
    }

    public void m_182707_(ClientboundContainerSetSlotPacket packet) {
        AbstractContainerMenu menu = minecraft.f_91074_.f_36096_;
        // Only the open menu with a matching id is updated; the game also handles the carried-item
        // and player-inventory ids.
        if (menu != null && menu.f_38840_ == packet.containerId()) {
            menu.m_182406_(packet.slot(), packet.stateId(), packet.itemStack());
        }
    }

    /**
     * A count of 0 spawns one particle moving at the given distances times the speed; otherwise each particle is scattered.
     */
    public void m_7865_(ClientboundLevelParticlesPacket packet) {
        ClientLevel level = minecraft.f_91073_;
        if (packet.count() == 0) {
            level.m_7106_(packet.particle(), packet.x(), packet.y(), packet.z(), packet.maxSpeed() * packet.xDist(),
                    packet.maxSpeed() * packet.yDist(), packet.maxSpeed() * packet.zDist());
            return;
        }
        for (int i = 0; i < packet.count(); i++) {
            level.m_7106_(packet.particle(), packet.x() + random.m_188583_() * packet.xDist(),
                    packet.y() + random.m_188583_() * packet.yDist(), packet.z() + random.m_188583_() * packet.zDist(),
                    random.m_188583_() * packet.maxSpeed(), random.m_188583_() * packet.maxSpeed(), random.m_188583_() * packet.maxSpeed());
        }
    }

    /**
     * Forge's open-screen message: the client's menu is made from the extra data, then the screen bound to its type.
     */
    public void handleOpenScreen(MenuType<?> type, int containerId, Component title, FriendlyByteBuf extraData) {
        AbstractContainerMenu menu = type.create(containerId, minecraft.f_91074_.m_150109_(), extraData);
        minecraft.f_91074_.f_36096_ = menu;
        minecraft.f_91080_ = MenuScreens.m_96201_(menu, minecraft, title);
    }

    public void handleContainerClose() {
        minecraft.f_91080_ = null;
        // Left null here; the game falls back to the player's inventory menu when a container
        // closes.
        minecraft.f_91074_.f_36096_ = null;
    }
}
