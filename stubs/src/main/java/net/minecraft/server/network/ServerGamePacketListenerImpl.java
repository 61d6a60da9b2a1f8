// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, which reaches a client only for the local player.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

public class ServerGamePacketListenerImpl {
    private Minecraft client;

    public ServerGamePacketListenerImpl(Minecraft client) {
        this.client = client;
    }

    /**
     * The client leaves: nothing more reaches it from this connection.
     */
    public void disconnect() {
        client = null;
    }

    public boolean hasClient() {
        return client != null;
    }

    public void openClientScreen(MenuType<?> type, int containerId, Component title, FriendlyByteBuf extraData) {
        if (client != null) {
            client.m_91403_().handleOpenScreen(type, containerId, title, extraData);
        }
    }

    public void closeClientScreen() {
        if (client != null) {
            client.m_91403_().handleContainerClose();
        }
    }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        if (client != null) {
            ((Packet<Object>) packet).m_5797_(client.m_91403_());
        }
    }
}
