/*
 * Static helpers that spawn particle shapes on a server level, plus the vector and easing math
 * those shapes use. burst sends one spread-out batch. particle sends a single particle, passing
 * its velocity in the spread slots with a count of zero. line, ring and column build spirals,
 * rippled circles and twin helices by calling particle once per sample point. perpendicular and
 * safeNormalize give line its frame, and the easing functions map a 0..1 progress value onto
 * shaped curves for callers that time an effect.
 */
package com.selvenex.power;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class VfxHelper {
    private VfxHelper() {
    }

    /**
     * Sends count particles in one call; the single spread value is used on all three axes, so the
     * cloud is as wide as it is tall.
     */
    public static void burst(ServerLevel level, SimpleParticleType particle, Vec3 center, int count, double spread, double speed) {
        level.m_8767_(particle, center.f_82479_, center.f_82480_, center.f_82481_, count, spread, spread, spread, speed);
    }

    /**
     * The count is fixed at zero and the speed at 1.0, and the velocity components go where burst
     * puts its spread, so each call sends one particle with the velocity passed through unscaled.
     */
    public static void particle(ServerLevel level, SimpleParticleType particle, Vec3 point, Vec3 velocity) {
        level.m_8767_(particle, point.f_82479_, point.f_82480_, point.f_82481_, 0, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 1.0D);
    }

    public static void line(ServerLevel level, SimpleParticleType particle, Vec3 start, Vec3 end, int samples, double spread, double speed) {
        // At least two samples. The loop below runs to safeSamples inclusive, so samples of 0 or 1
        // still give three particles, at progress 0, 0.5 and 1.
        int safeSamples = Math.max(2, samples);
        Vec3 axis = end.m_82546_(start);
        // When start and end coincide the axis gives no direction, so the upward fallback still
        // gives the spiral an axis to wind around.
        Vec3 direction = safeNormalize(axis, new Vec3(0.0D, 1.0D, 0.0D));
        Vec3 normal = perpendicular(direction);
        Vec3 binormal = direction.m_82537_(normal).m_82541_();

        for (int index = 0; index <= safeSamples; index++) {
            double progress = index / (double) safeSamples;
            // Four pi over the full length makes two complete turns of the spiral from start to
            // end.
            double phase = progress * Math.PI * 4.0D;
            Vec3 point = start.m_165921_(end, progress);
            // This is zero at both ends and 1 at the midpoint, so the first and last particles sit
            // exactly on the line. At progress 0.5 the phase is 2 pi, which puts that particle at
            // spread along normal.
            double wave = Math.sin(progress * Math.PI);
            Vec3 offset = normal.m_82490_(Math.cos(phase) * spread * wave)
                    .m_82549_(binormal.m_82490_(Math.sin(phase) * spread * wave));

            // Spiral offset around the axis, widest at the middle of the line.
            particle(level, particle, point.m_82549_(offset), direction.m_82490_(speed).m_82549_(offset.m_82490_(0.08D)));
        }
    }

    public static void ring(ServerLevel level, SimpleParticleType particle, Vec3 center, double radius, int points, double speed) {
        // Requests for fewer than eight points are raised to eight. The loop stops before
        // safePoints, so the angle never reaches a full 2 pi and no point is doubled.
        int safePoints = Math.max(8, points);
        for (int index = 0; index < safePoints; index++) {
            double angle = Math.PI * 2.0D * index / safePoints;
            // Three lobes swell and shrink the radius by up to 8 percent, so the circle looks
            // slightly rippled rather than perfectly round.
            double ripple = 1.0D + Math.sin(angle * 3.0D) * 0.08D;
            double x = center.f_82479_ + Math.cos(angle) * radius * ripple;
            double z = center.f_82481_ + Math.sin(angle) * radius * ripple;
            Vec3 away = new Vec3(x - center.f_82479_, 0.0D, z - center.f_82481_);
            // With a radius of zero every point sits on the center and away stays zero, leaving
            // only the small upward drift added below.
            if (away.m_82556_() > 0.001D) {
                away = away.m_82541_().m_82490_(speed);
            }

            double y = center.f_82480_ + Math.sin(angle * 2.0D) * 0.035D;
            particle(level, particle, new Vec3(x, y, z), away.m_82520_(0.0D, 0.012D, 0.0D));
        }
    }

    public static void column(ServerLevel level, SimpleParticleType particle, Vec3 center, double height, int points, double spread, double speed) {
        // Raised to at least four samples. Progress stays below 1, so with four samples the levels
        // are 0, 0.25, 0.5 and 0.75 of height, and the top is never reached.
        int safePoints = Math.max(4, points);
        for (int index = 0; index < safePoints; index++) {
            double progress = index / (double) safePoints;
            double y = center.f_82480_ + height * progress;
            double angle = progress * Math.PI * 4.0D;
            // The radius runs from 0.45 of spread at the base up to the full spread at mid-height.
            double radius = spread * (0.45D + Math.sin(progress * Math.PI) * 0.55D);

            for (int strand = 0; strand < 2; strand++) {
                // The second strand is offset by pi, half a turn, so the two strands form a double
                // helix.
                double strandAngle = angle + strand * Math.PI;
                Vec3 point = new Vec3(center.f_82479_ + Math.cos(strandAngle) * radius,
                        y,
                        center.f_82481_ + Math.sin(strandAngle) * radius);
                Vec3 velocity = point.m_82492_(center.f_82479_, y, center.f_82481_)
                        .m_82490_(0.06D)
                        .m_82520_(0.0D, speed + 0.012D, 0.0D);
                particle(level, particle, point, velocity);
            }

            // A core particle rises on the central axis at every other level, for example levels 0
            // and 2 of four, moving slightly faster than the strands.
            if (index % 2 == 0) {
                particle(level, particle, new Vec3(center.f_82479_, y, center.f_82481_),
                        new Vec3(0.0D, speed + 0.018D, 0.0D));
            }
        }
    }

    public static Vec3 perpendicular(Vec3 direction) {
        Vec3 safe = direction.m_82541_();
        Vec3 cross = safe.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        // When direction is nearly parallel to the up vector their cross product almost vanishes,
        // so a second reference axis is used instead.
        if (cross.m_82556_() < 0.001D) {
            cross = safe.m_82537_(new Vec3(1.0D, 0.0D, 0.0D));
        }
        return cross.m_82541_();
    }

    public static Vec3 rotateHorizontal(Vec3 direction, double radians) {
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // Rotation about the vertical axis that leaves the middle component unchanged; a quarter
        // turn of pi/2 takes (1, 0, 0) to (0, 0, 1).
        return new Vec3(direction.f_82479_ * cos - direction.f_82481_ * sin,
                direction.f_82480_,
                direction.f_82479_ * sin + direction.f_82481_ * cos);
    }

    public static Vec3 safeNormalize(Vec3 vector, Vec3 fallback) {
        // Vectors that fall under the 0.001 test are replaced by the normalized fallback, so
        // callers never normalize a near-zero vector.
        return vector.m_82556_() < 0.001D ? fallback.m_82541_() : vector.m_82541_();
    }

    public static double easeOut(double progress) {
        // Input is clamped to 0..1 first. The cubic starts fast and settles, so 0.5 gives 1 -
        // 0.125 = 0.875.
        double clamped = Math.max(0.0D, Math.min(1.0D, progress));
        return 1.0D - Math.pow(1.0D - clamped, 3.0D);
    }

    public static double easeIn(double progress) {
        // The mirror of easeOut, with a slow start: 0.5 gives 0.125.
        double clamped = Math.max(0.0D, Math.min(1.0D, progress));
        return clamped * clamped * clamped;
    }

    public static double easeInOut(double progress) {
        double clamped = Math.max(0.0D, Math.min(1.0D, progress));
        // Cubic-in on the first half and cubic-out on the second, meeting at 0.5 at the midpoint;
        // 0.25 gives 0.0625 and 0.75 gives 0.9375.
        return clamped < 0.5D ? 4.0D * clamped * clamped * clamped : 1.0D - Math.pow(-2.0D * clamped + 2.0D, 3.0D) / 2.0D;
    }

    public static double pulse(double progress) {
        double clamped = Math.max(0.0D, Math.min(1.0D, progress));
        // Rises from 0 to 1 at progress 0.5 and falls back toward 0 at 1, for effects that swell
        // and then fade.
        return Math.sin(clamped * Math.PI);
    }
}
