/*
 * Carries a camera shake's strength and its length in ticks to a client, where
 * ClientPowerVfx.addCameraShake applies it; the float strength is written first and the duration
 * second, and decode reads them back in that order.
 */
package com.selvenex.network;

import com.selvenex.client.ClientPowerVfx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client camera shake of a given strength, lasting duration ticks.
 */
public record CameraShakeS2CPacket(float strength, int duration) {
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeFloat(strength);
        buffer.m_130130_(duration);
    }

    public static CameraShakeS2CPacket decode(FriendlyByteBuf buffer) {
        return new CameraShakeS2CPacket(buffer.readFloat(), buffer.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Handed to the main thread and limited to the client side, so a server never runs the
        // shake code.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPowerVfx.addCameraShake(this)));
        context.setPacketHandled(true);
    }
}
