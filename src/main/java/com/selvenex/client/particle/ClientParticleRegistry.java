/*
 * Registers one particle provider for each of twelve ModParticles types. VGlowParticle renders all
 * of them, and the types differ only by the ParticleStyle each one is given. The event hands each
 * lambda its sprite set, and the lambda builds the provider. The class holds no state, and
 * register is its only entry point.
 */
package com.selvenex.client.particle;

import com.selvenex.registry.ModParticles;

import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

public final class ClientParticleRegistry {
    private ClientParticleRegistry() {
    }

    public static void register(RegisterParticleProvidersEvent event) {
        // ParticleStyle arguments run red, green, blue, alpha, scale, growth, spin, gravity,
        // friction, lifetime, lifetimeJitter, hasPhysics. The style is built once per lambda call
        // and shared by every particle that provider creates.
        event.registerSpriteSet(ModParticles.V_SPARK.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.16F, 0.92F, 1.0F, 0.98F, 0.18F, 1.65F, 0.11F, -0.016F, 0.82F, 24, 10, false)));
        // LASER_CORE has the shortest base lifetime (9, jitter 3), zero gravity and the highest
        // friction of the set, 0.94.
        event.registerSpriteSet(ModParticles.LASER_CORE.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        1.0F, 0.94F, 0.82F, 1.0F, 0.30F, 0.42F, 0.035F, 0.0F, 0.94F, 9, 3, false)));
        event.registerSpriteSet(ModParticles.EYE_GLOW.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        1.0F, 0.02F, 0.01F, 0.98F, 0.34F, 1.55F, 0.05F, -0.008F, 0.80F, 20, 8, false)));
        event.registerSpriteSet(ModParticles.HEAT_RAY.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        1.0F, 0.24F, 0.03F, 0.94F, 0.22F, 0.76F, 0.20F, -0.002F, 0.88F, 16, 6, false)));
        // PLASMA_ARC and SHADOW_MOTE are the only styles with negative spin, which reverses both
        // the rotation step and the x/z sway VGlowParticle derives from spin.
        event.registerSpriteSet(ModParticles.PLASMA_ARC.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.68F, 0.34F, 1.0F, 0.96F, 0.24F, 1.35F, -0.22F, -0.008F, 0.86F, 22, 9, false)));
        event.registerSpriteSet(ModParticles.LIGHT_BURST.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        1.0F, 0.90F, 0.34F, 0.98F, 0.28F, 1.75F, 0.14F, -0.018F, 0.84F, 26, 10, false)));
        // BLOOD_MOTE and IMPACT_SHARD are the only styles with positive gravity and hasPhysics
        // true; the other ten use zero or negative gravity with hasPhysics false.
        event.registerSpriteSet(ModParticles.BLOOD_MOTE.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.95F, 0.02F, 0.09F, 0.94F, 0.19F, 0.95F, 0.10F, 0.014F, 0.78F, 24, 10, true)));
        event.registerSpriteSet(ModParticles.RADIATION_PULSE.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.56F, 1.0F, 0.20F, 0.96F, 0.30F, 1.95F, 0.12F, -0.006F, 0.87F, 28, 10, false)));
        event.registerSpriteSet(ModParticles.WATER_SIGNAL.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.06F, 0.82F, 1.0F, 0.86F, 0.23F, 1.28F, 0.06F, -0.024F, 0.80F, 30, 12, false)));
        event.registerSpriteSet(ModParticles.SHADOW_MOTE.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.05F, 0.055F, 0.10F, 0.90F, 0.31F, 1.60F, -0.09F, -0.006F, 0.74F, 32, 12, false)));
        event.registerSpriteSet(ModParticles.IMPACT_SHARD.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        1.0F, 0.78F, 0.38F, 0.98F, 0.23F, 1.00F, 0.26F, 0.020F, 0.76F, 18, 8, true)));
        event.registerSpriteSet(ModParticles.SPEED_TRAIL.get(), sprites ->
                VGlowParticle.provider(sprites, new VGlowParticle.ParticleStyle(
                        0.30F, 0.96F, 1.0F, 0.82F, 0.28F, 1.85F, 0.035F, -0.002F, 0.68F, 20, 8, false)));
    }
}
