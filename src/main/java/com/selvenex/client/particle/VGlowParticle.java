/*
 * Builds a textured particle whose colour, size, fade, spin and lifetime all come from a
 * ParticleStyle. The constructor copies the style into the base particle fields and randomises
 * size, speed, lifetime and a phase seed. It also keeps the starting colour, alpha and scale. Each
 * tick, after the superclass update, m_5989_ recomputes those values from f_107224_ / f_107225_
 * and adds a spin-scaled wobble to x and z velocity. provider wraps the constructor so one style
 * can be bound per particle type.
 */
package com.selvenex.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class VGlowParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float baseScale;
    private final float startAlpha;
    private final float startRed;
    private final float startGreen;
    private final float startBlue;
    private final float growth;
    private final float spin;
    private final float seed;

    protected VGlowParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed,
                            double zSpeed, SpriteSet sprites, ParticleStyle style) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        this.baseScale = style.scale;
        this.startAlpha = style.alpha;
        this.growth = style.growth;
        this.spin = style.spin;
        // Base lifetime plus a value from m_188503_(lifetimeJitter + 1), floored at 8 by Math.max.
        // m_5989_ divides by this value, so the floor also keeps it above zero.
        this.f_107225_ = Math.max(8, style.lifetime + this.f_107223_.m_188503_(style.lifetimeJitter + 1));
        this.f_107226_ = style.gravity;
        this.f_172258_ = style.friction;
        this.f_107219_ = style.hasPhysics;
        this.f_107227_ = style.red;
        this.f_107228_ = style.green;
        this.f_107229_ = style.blue;
        this.startRed = style.red;
        this.startGreen = style.green;
        this.startBlue = style.blue;
        this.f_107230_ = style.alpha;
        this.f_107663_ = style.scale * (0.8F + this.f_107223_.m_188501_() * 0.35F);
        this.seed = this.f_107223_.m_188501_() * 6.2831855F;

        this.f_107215_ = xSpeed * (0.75 + this.f_107223_.m_188500_() * 0.45);
        this.f_107216_ = ySpeed * (0.75 + this.f_107223_.m_188500_() * 0.45);
        this.f_107217_ = zSpeed * (0.75 + this.f_107223_.m_188500_() * 0.45);
        // Give nearly motionless particles a small random drift
        if (Math.abs(this.f_107215_) + Math.abs(this.f_107216_) + Math.abs(this.f_107217_) < 0.001) {
            this.f_107215_ = (this.f_107223_.m_188500_() - 0.5) * 0.018;
            // y subtracts 0.2 rather than 0.5, which puts its drift centre 0.3 × 0.018 = 0.0054
            // above the x and z centres.
            this.f_107216_ = (this.f_107223_.m_188500_() - 0.2) * 0.018;
            this.f_107217_ = (this.f_107223_.m_188500_() - 0.5) * 0.018;
        }

        this.f_107231_ = this.f_107223_.m_188501_() * 6.2831855F;
        this.f_107204_ = this.f_107231_;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.f_107220_) {
            // Example with f_107225_ = 20 and f_107224_ = 5: progress is 0.25, ignite 1.0, fade
            // 0.75 and pulse sin(π/4) ≈ 0.71. Alpha then becomes startAlpha × 0.5625 × shimmer,
            // with shimmer staying between 0.80 and 1.00.
            float progress = (float) this.f_107224_ / (float) this.f_107225_;
            float ignite = Math.min(1.0F, progress * 4.0F);
            float fade = 1.0F - progress;
            float pulse = (float) Math.sin(progress * Math.PI);
            float shimmer = 0.90F + (float) Math.sin(this.seed + this.f_107224_ * 0.72F) * 0.10F;

            this.f_107230_ = Math.max(0.0F, this.startAlpha * fade * fade * shimmer);
            this.f_107663_ = this.baseScale * (0.32F + ignite * 0.48F + pulse * (0.62F + this.growth * 0.35F) + progress * this.growth * 0.32F);
            // Each channel eases to 80% of its start as fade drops and gains up to 0.24 at
            // mid-life. For startRed 1.0 at progress 0.5 this gives 0.9 + 0.24 = 1.14, clamped to
            // 1.0.
            this.f_107227_ = Math.min(1.0F, this.startRed * (0.80F + fade * 0.20F) + pulse * 0.24F);
            this.f_107228_ = Math.min(1.0F, this.startGreen * (0.80F + fade * 0.20F) + pulse * 0.24F);
            this.f_107229_ = Math.min(1.0F, this.startBlue * (0.80F + fade * 0.20F) + pulse * 0.24F);
            // f_107204_ takes the angle before it advances, so it trails f_107231_ by one step.
            // The step shrinks from 1.25 × spin at progress 0 to 0.55 × spin at the end.
            this.f_107204_ = this.f_107231_;
            this.f_107231_ += this.spin * (0.55F + fade * 0.70F);

            // Velocity nudges of amplitude spin × 0.0025 (sine on x at rate 0.42, cosine on z at
            // rate 0.37) accumulate over ticks into a sway. Zero spin turns them off.
            double sway = Math.sin(this.seed + this.f_107224_ * 0.42F) * this.spin * 0.0025;
            this.f_107215_ += sway;
            this.f_107217_ += Math.cos(this.seed + this.f_107224_ * 0.37F) * this.spin * 0.0025;
            this.m_108339_(this.sprites);
        }
    }

    @Override
    public int m_6355_(float partialTick) {
        // Full brightness
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites, ParticleStyle style) {
        // The particle type argument is ignored, and every particle from one provider shares its
        // sprites and style instance.
        return (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                new VGlowParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites, style);
    }

    public static final class ParticleStyle {
        private final float red;
        private final float green;
        private final float blue;
        private final float alpha;
        private final float scale;
        private final float growth;
        private final float spin;
        private final float gravity;
        private final float friction;
        private final int lifetime;
        private final int lifetimeJitter;
        private final boolean hasPhysics;

        public ParticleStyle(float red, float green, float blue, float alpha, float scale, float growth,
                             float spin, float gravity, float friction, int lifetime, int lifetimeJitter,
                             boolean hasPhysics) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            this.scale = scale;
            this.growth = growth;
            this.spin = spin;
            this.gravity = gravity;
            this.friction = friction;
            this.lifetime = lifetime;
            this.lifetimeJitter = lifetimeJitter;
            this.hasPhysics = hasPhysics;
        }
    }
}
