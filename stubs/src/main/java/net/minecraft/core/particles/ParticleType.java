// Stand-in for Minecraft's ParticleType.
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * The flag is ignored here, while Minecraft's ParticleType keeps it.
     */
    protected ParticleType(boolean overrideLimiter) {
    }

    @Override
    public String toString() {
        return ForgeRegistries.PARTICLE_TYPES.getKey(this).m_135815_();
    }
}
