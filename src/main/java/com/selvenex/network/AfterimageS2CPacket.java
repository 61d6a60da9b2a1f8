/*
 * Tells a client to draw a trail of afterimages for one entity between two positions; the frame
 * count and lifetime travel with it, and ClientPowerVfx.addAfterimages receives the whole record.
 * Each field is written and read in declaration order, so adding a field means changing encode and
 * decode together.
 */
package com.selvenex.network;

import com.selvenex.client.ClientPowerVfx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client request for a trail of afterimage frames of one entity, from start to end.
 */
public record AfterimageS2CPacket(int entityId, Vec3 start, Vec3 end, int frames, int lifetime) {
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(entityId);
        writeVec3(buffer, start);
        writeVec3(buffer, end);
        buffer.m_130130_(frames);
        buffer.m_130130_(lifetime);
    }

    public static AfterimageS2CPacket decode(FriendlyByteBuf buffer) {
        return new AfterimageS2CPacket(buffer.m_130242_(), readVec3(buffer), readVec3(buffer), buffer.m_130242_(), buffer.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor runs the visual code only on a physical client, so a dedicated server does
        // not load ClientPowerVfx.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPowerVfx.addAfterimages(this)));
        context.setPacketHandled(true);
    }

    /**
     * Each vector takes three doubles, 24 bytes, in the same component order readVec3 uses to
     * rebuild it.
     */
    private static void writeVec3(FriendlyByteBuf buffer, Vec3 vector) {
        buffer.writeDouble(vector.f_82479_);
        buffer.writeDouble(vector.f_82480_);
        buffer.writeDouble(vector.f_82481_);
    }

    private static Vec3 readVec3(FriendlyByteBuf buffer) {
        return new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
    }
}
