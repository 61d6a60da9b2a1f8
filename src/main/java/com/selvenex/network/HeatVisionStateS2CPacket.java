/*
 * Turns one entity's heat-vision eye glow on or off on a client, naming the entity by id;
 * ClientPowerVfx.setHeatVision receives the record. The id is written before the flag, and decode
 * reads them in that order.
 */
package com.selvenex.network;

import com.selvenex.client.ClientPowerVfx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client switch of one entity's heat-vision eye glow.
 */
public record HeatVisionStateS2CPacket(int entityId, boolean active) {
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(entityId);
        buffer.writeBoolean(active);
    }

    public static HeatVisionStateS2CPacket decode(FriendlyByteBuf buffer) {
        return new HeatVisionStateS2CPacket(buffer.m_130242_(), buffer.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs only on a physical client, on its main thread, so the visual effect code stays off
        // servers.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPowerVfx.setHeatVision(this)));
        context.setPacketHandled(true);
    }
}
