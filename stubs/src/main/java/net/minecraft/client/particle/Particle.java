// Stand-in for Minecraft's Particle: position, velocity, age and lifetime, gravity, friction, colour and roll.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_172258_ = 0.98F;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04D * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (f_107218_) {
            f_107215_ *= 0.7D;
            f_107217_ *= 0.7D;
        }
    }

    /**
     * With physics on, a particle stops at the first solid block in its way.
     */
    public void m_6257_(double x, double y, double z) {
        Vec3 to = new Vec3(f_107212_ + x, f_107213_ + y, f_107214_ + z);
        // Only the destination block is tested and all motion stops; the game collides the
        // particle's box per axis and keeps moving along the others.
        if (f_107219_ && f_107208_.m_8055_(BlockPos.m_274446_(to)).blocksMotion()) {
            f_107218_ = y < 0.0D;
            f_107215_ = 0.0D;
            f_107216_ = 0.0D;
            f_107217_ = 0.0D;
            return;
        }
        f_107212_ = to.f_82479_;
        f_107213_ = to.f_82480_;
        f_107214_ = to.f_82481_;
    }

    public void m_107274_() {
        f_107220_ = true;
    }

    public boolean m_107276_() {
        return !f_107220_;
    }

    public int m_6355_(float partialTick) {
        // Always 0 here; the game reads the light level at the particle's position.
        return 0;
    }

    public abstract ParticleRenderType m_7556_();
}
