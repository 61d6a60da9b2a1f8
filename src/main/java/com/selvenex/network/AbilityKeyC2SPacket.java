/*
 * Sends an ability key press from client to server, carrying only the ability index; the server
 * runs PlayerPowerData.useAbility for the sender. encode's m_130130_ and decode's m_130242_ must
 * stay paired.
 */
package com.selvenex.network;

import com.selvenex.power.PlayerPowerData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server press of an ability key; the server runs that ability for the sender.
 */
public record AbilityKeyC2SPacket(int ability) {
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(ability);
    }

    public static AbilityKeyC2SPacket decode(FriendlyByteBuf buffer) {
        return new AbilityKeyC2SPacket(buffer.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs on the server thread through enqueueWork; with no sender player the packet does
        // nothing but is still marked handled.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                PlayerPowerData.useAbility(player, ability);
            }
        });
        context.setPacketHandled(true);
    }
}
