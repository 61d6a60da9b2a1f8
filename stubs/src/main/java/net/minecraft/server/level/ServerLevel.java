// Stand-in for Minecraft's ServerLevel: sends particles to the players' clients and keeps what each tick produced.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Map<String, Integer> particlesSent = new LinkedHashMap<>();
    public final List<SoundEvent> soundsPlayed = new ArrayList<>();
    public final List<BlockPos> blocksBroken = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist,
                                                  double yDist, double zDist, double speed) {
        particlesSent.merge(particle.m_6012_().toString(), Math.max(1, count), Integer::sum);
        List<? extends Player> players = m_6907_();
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(particle, x, y, z, (float) xDist,
                (float) yDist, (float) zDist, (float) speed, count);
        // Every player gets the packet, while Minecraft's ServerLevel sends it only to players
        // within 32 blocks (512 when the limiter is overridden) and counts those.
        players.forEach(player -> ((ServerPlayer) player).f_8906_.m_9829_(packet));
        return players.size();
    }

    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded and reaches no client, unlike Minecraft, which sends it to
        // nearby players.
        soundsPlayed.add(sound);
    }

    @Override
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        boolean broken = super.m_46953_(pos, dropBlock, breaker);
        if (broken) {
            blocksBroken.add(pos);
        }
        return broken;
    }

    /**
     * Every entity ticks; dead and removed ones leave the level, and dead players respawn.
     */
    public void m_8793_() {
        for (Entity entity : getEntities()) {
            entity.m_8119_();
        }
        for (Entity entity : getEntities()) {
            if (entity instanceof ServerPlayer player && !player.m_6084_()) {
                server.m_6846_().m_11236_(player);
            } else if (entity.m_213877_() || entity instanceof LivingEntity living && !living.m_6084_()) {
                removeEntity(entity);
            }
        }
    }
}
