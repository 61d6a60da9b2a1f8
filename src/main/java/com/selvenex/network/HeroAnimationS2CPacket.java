/*
 * Carries a server-to-client request to play or stop a named animation on an entity, with a fade
 * length in ticks. The handler queues its work for the main thread and runs
 * ClientHeroAnimations.play only on the client distribution, so client-only code is never touched
 * on a server.
 */
package com.selvenex.network;

import com.selvenex.client.ClientHeroAnimations;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record HeroAnimationS2CPacket(int entityId, String animation, int fadeTicks, boolean stop) {
    /**
     * The write order has to match the constructor argument order read back in decode, or values
     * land in the wrong fields.
     */
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(entityId);
        buffer.m_130070_(animation);
        buffer.m_130130_(fadeTicks);
        buffer.writeBoolean(stop);
    }

    public static HeroAnimationS2CPacket decode(FriendlyByteBuf buffer) {
        return new HeroAnimationS2CPacket(buffer.m_130242_(), buffer.m_130277_(), buffer.m_130242_(), buffer.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHeroAnimations.play(this)));
        context.setPacketHandled(true);
    }
}
