/*
 * Sends a held ability key's press or release from client to server, where the handler passes the
 * index and flag to PlayerPowerData.handleAbilityHold for the sending player. decode must read the
 * fields in the order encode writes them: the index through the paired m_130130_ and m_130242_,
 * then the boolean.
 */
package com.selvenex.network;

import com.selvenex.power.PlayerPowerData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server press or release of a held ability key.
 */
public record AbilityHoldC2SPacket(int ability, boolean down) {
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(ability);
        buffer.writeBoolean(down);
    }

    public static AbilityHoldC2SPacket decode(FriendlyByteBuf buffer) {
        return new AbilityHoldC2SPacket(buffer.m_130242_(), buffer.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Queued onto the server thread before player data is touched; a packet with no sender
        // player is ignored but still marked handled.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                PlayerPowerData.handleAbilityHold(player, ability, down);
            }
        });
        context.setPacketHandled(true);
    }
}
