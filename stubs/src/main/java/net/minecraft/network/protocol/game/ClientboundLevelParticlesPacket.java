// Stand-in for Minecraft's ClientboundLevelParticlesPacket: server particles for the client to spawn.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

/**
 * Lacks the overrideLimiter flag that Minecraft's packet carries, and has no byte form.
 */
public record ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z, float xDist,
                                              float yDist, float zDist, float maxSpeed, int count)
        implements Packet<ClientPacketListener> {
    @Override
    public void m_5797_(ClientPacketListener handler) {
        handler.m_7865_(this);
    }
}
