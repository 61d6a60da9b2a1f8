/*
 * Queues server-side particle animations and plays them one frame per server tick until each one
 * runs out. Each public entry point wraps its arguments in a TimedAnimation subclass and hands it
 * to play, which only appends it to PENDING. At the end of every server tick, onServerTick moves
 * PENDING into ACTIVE, calls tick on each active animation and drops those that report they are
 * finished. TimedAnimation turns its age into a 0..1 progress value, and each subclass's render
 * maps that progress to particle positions and velocities emitted through VfxHelper. Both lists
 * are static and shared by every level.
 */
package com.selvenex.power;

import com.selvenex.SelveNexMod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SelveNexMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PowerAnimationHandler {
    /**
     * One full turn, so angle terms read as a number of turns: TAU * 5.0 is five turns.
     */
    private static final double TAU = Math.PI * 2.0D;
    /**
     * Animations being stepped; only onServerTick changes it, inside its iterator loop.
     */
    private static final List<TimedAnimation> ACTIVE = new ArrayList<>();
    /**
     * An animation queued while ACTIVE is being iterated lands here instead of changing the list
     * under the iterator, which would throw ConcurrentModificationException.
     */
    private static final List<TimedAnimation> PENDING = new ArrayList<>();

    private PowerAnimationHandler() {
    }

    public static void beam(ServerLevel level, Vec3 start, Vec3 end, SimpleParticleType core, SimpleParticleType halo,
                            int duration, double width) {
        play(new BeamAnimation(level, start, end, core, halo, duration, width));
    }

    public static void shockwave(ServerLevel level, Vec3 center, SimpleParticleType core, SimpleParticleType accent,
                                 double radius, int duration) {
        play(new ShockwaveAnimation(level, center, core, accent, radius, duration));
    }

    public static void aura(ServerLevel level, LivingEntity entity, SimpleParticleType core, SimpleParticleType accent,
                            int duration, double radius, double height) {
        play(new AuraAnimation(level, entity, core, accent, duration, radius, height));
    }

    public static void spiral(ServerLevel level, LivingEntity entity, SimpleParticleType core, SimpleParticleType accent,
                              int duration, double radius, double height) {
        play(new SpiralAnimation(level, entity, core, accent, duration, radius, height));
    }

    public static void dash(ServerLevel level, Vec3 start, Vec3 end, SimpleParticleType core, SimpleParticleType accent,
                            int duration, double width) {
        play(new DashAnimation(level, start, end, core, accent, duration, width));
    }

    /**
     * angle is the spread on each side of direction, as passed to VfxHelper.rotateHorizontal;
     * range is how far each ray reaches.
     */
    public static void cone(ServerLevel level, Vec3 start, Vec3 direction, SimpleParticleType core, SimpleParticleType accent,
                            double range, double angle, int duration) {
        play(new ConeAnimation(level, start, direction, core, accent, range, angle, duration));
    }

    public static void impact(ServerLevel level, Vec3 center, SimpleParticleType core, SimpleParticleType accent,
                              double radius, int duration) {
        play(new ImpactAnimation(level, center, core, accent, radius, duration));
    }

    public static void tether(ServerLevel level, Vec3 start, Vec3 end, SimpleParticleType core, SimpleParticleType accent,
                              int duration) {
        play(new TetherAnimation(level, start, end, core, accent, duration));
    }

    /**
     * Only queues the animation; its first frame is drawn at the end of the next server tick, not
     * at once.
     */
    private static void play(TimedAnimation animation) {
        PENDING.add(animation);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both the START and END phases; keeping only END steps every
        // animation once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!PENDING.isEmpty()) {
            ACTIVE.addAll(PENDING);
            PENDING.clear();
        }

        Iterator<TimedAnimation> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            // tick draws one frame and returns true once age reaches duration, so an animation
            // with duration n draws n frames and is removed in the same pass as its last frame.
            if (iterator.next().tick()) {
                iterator.remove();
            }
        }
    }

    /**
     * Base for every effect: holds the level, the frame count and the age counter that subclasses
     * also read in render as a time offset for rotation and for once-only or every-other-tick
     * extras.
     */
    private abstract static class TimedAnimation {
        protected final ServerLevel level;
        protected final int duration;
        protected int age;

        private TimedAnimation(ServerLevel level, int duration) {
            this.level = level;
            // A duration of zero or below becomes 1, so every animation draws at least one frame
            // and the progress division below never divides by zero.
            this.duration = Math.max(1, duration);
        }

        private boolean tick() {
            // Progress runs from 0 on the first frame to exactly 1 on the last: for duration 5,
            // ages 0..4 give 0, 0.25, 0.5, 0.75 and 1.0. A one-frame animation draws once at 1.
            double progress = duration == 1 ? 1.0D : (double) age / (double) (duration - 1);
            render(clamp01(progress));
            // render sees age before this increment, so it sees 0 on the first frame; subclasses
            // that set age to duration inside render end the animation on this same call.
            age++;
            return age >= duration;
        }

        protected abstract void render(double progress);

        protected void emit(SimpleParticleType particle, Vec3 point, Vec3 velocity) {
            VfxHelper.particle(level, particle, point, velocity);
        }
    }

    /**
     * Straight beam from start to end: a core line along the axis, two opposed halo braids
     * twisting around it, outward sparks and bursts at both endpoints.
     */
    private static final class BeamAnimation extends TimedAnimation {
        private final Vec3 start;
        private final Vec3 end;
        private final Vec3 direction;
        private final Vec3 normal;
        private final Vec3 binormal;
        private final double length;
        private final SimpleParticleType core;
        private final SimpleParticleType halo;
        private final double width;

        private BeamAnimation(ServerLevel level, Vec3 start, Vec3 end, SimpleParticleType core, SimpleParticleType halo,
                              int duration, double width) {
            super(level, duration);
            this.start = start;
            this.end = end;
            Vec3 axis = end.m_82546_(start);
            // Floored so a beam whose start and end coincide still gets a positive length for
            // sampling.
            this.length = Math.max(0.001D, axis.m_82553_());
            // safeNormal supplies +Z when the axis is too short to yield a direction.
            this.direction = safeNormal(axis, new Vec3(0.0D, 0.0D, 1.0D));
            this.normal = VfxHelper.perpendicular(direction);
            // normal and binormal are the two cross-section axes; the braid and spark offsets
            // below mix them with cos and sin.
            this.binormal = direction.m_82537_(normal).m_82541_();
            this.core = core;
            this.halo = halo;
            this.width = Math.max(0.025D, width);
        }

        @Override
        protected void render(double progress) {
            // The beam grows out from start: at progress 0 only samples with t up to 0.2 are
            // drawn, and from progress about 0.52 (0.8 / 1.55) the whole length is drawn.
            double draw = clamp01(progress * 1.55D + 0.20D);
            // bloom scales the braid radius from 0.55 at both ends of the animation up to 1.2 at
            // progress 0.5.
            double bloom = 0.55D + pulse(progress) * 0.65D;
            // About 4.4 samples per unit of length, kept within 18..88: a beam 10 long gives 44,
            // and one 2 long (8.8 rounds to 9) is raised to 18.
            int count = samples(length * 4.4D, 18, 88);
            // The bound is inclusive, so both endpoints get a sample; since t only grows, the
            // break ends the loop at the first t past draw.
            for (int i = 0; i <= count; i++) {
                double t = (double) i / (double) count;
                if (t > draw) {
                    break;
                }
                Vec3 center = start.m_82549_(direction.m_82490_(length * t));
                // Core particles drift along the beam, faster early on: 0.054 at progress 0, down
                // to 0.036 at the end.
                double coreSpeed = 0.036D + (1.0D - progress) * 0.018D;
                emit(core, center, direction.m_82490_(coreSpeed));

                // Two braids half a turn apart (braid * PI); the angle advances 0.78 per tick and
                // makes five full turns along the beam.
                for (int braid = 0; braid < 2; braid++) {
                    double angle = age * 0.78D + t * TAU * 5.0D + braid * Math.PI;
                    // The braid is thickest mid-beam: 0.75 at the ends, rising to 1.2 at t = 0.5,
                    // times width and bloom.
                    double radius = width * bloom * (0.75D + Math.sin(t * Math.PI) * 0.45D);
                    Vec3 offset = normal.m_82490_(Math.cos(angle) * radius)
                            .m_82549_(binormal.m_82490_(Math.sin(angle) * radius));
                    emit(halo, center.m_82549_(offset), safeNormal(offset, normal).m_82490_(0.028D)
                            .m_82549_(direction.m_82490_(0.014D)));
                }

                // Every fifth sample throws a spark out to 1.6 times the width, on a faster
                // nine-turn spiral.
                if (i % 5 == 0) {
                    double sparkAngle = age * 0.37D + t * TAU * 9.0D;
                    Vec3 spray = normal.m_82490_(Math.cos(sparkAngle)).m_82549_(binormal.m_82490_(Math.sin(sparkAngle))).m_82541_();
                    emit(halo, center.m_82549_(spray.m_82490_(width * 1.6D)), spray.m_82490_(0.035D).m_82549_(direction.m_82490_(0.018D)));
                }
            }

            if (age == 0) {
                VfxHelper.burst(level, halo, start, 12, width * 1.3D, 0.055D);
            }
            // The start bursts only on the first frame; the end bursts on the first frame and then
            // on even ages once progress passes 0.62.
            if (age == 0 || progress > 0.62D && age % 2 == 0) {
                VfxHelper.burst(level, halo, end, 7, width * 0.9D, 0.040D);
            }
        }
    }

    /**
     * Expanding flat ring at center: an outer core ring, a smaller raised accent ring, an opening
     * burst and rotating spokes.
     */
    private static final class ShockwaveAnimation extends TimedAnimation {
        private final Vec3 center;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;
        private final double radius;

        private ShockwaveAnimation(ServerLevel level, Vec3 center, SimpleParticleType core, SimpleParticleType accent,
                                   double radius, int duration) {
            super(level, duration);
            this.center = center;
            this.core = core;
            this.accent = accent;
            this.radius = radius;
        }

        @Override
        protected void render(double progress) {
            double eased = VfxHelper.easeOut(progress);
            // The floor keeps the ring from collapsing to a point in the earliest frames.
            double currentRadius = Math.max(0.18D, radius * eased);
            // About 14 points per unit of current radius, clamped to 22..92.
            int points = samples(currentRadius * 14.0D, 22, 92);
            ring(core, center, currentRadius, points, 0.085D, 0.0D, 0.11D);
            // The accent ring sits 0.14 higher, at 72% of the radius, with half the points (at
            // least 16), its own phase and less wobble.
            ring(accent, center.m_82520_(0.0D, 0.14D, 0.0D), currentRadius * 0.72D, Math.max(16, points / 2), 0.060D, 0.4487989505128276D, 0.060D);

            // The burst repeats on each of the first five frames (ages 0..4).
            if (age < 5) {
                VfxHelper.burst(level, accent, center.m_82520_(0.0D, 0.18D, 0.0D), 22, 0.45D + radius * 0.04D, 0.075D);
            }
            // Every third tick, 8 spokes 45 degrees apart, slowly turning, fly outward from 42% of
            // the current radius.
            if (age % 3 == 0) {
                int spokes = 8;
                for (int i = 0; i < spokes; i++) {
                    double angle = TAU * i / spokes + age * 0.09D;
                    Vec3 radial = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                    emit(accent, center.m_82549_(radial.m_82490_(currentRadius * 0.42D)).m_82520_(0.0D, 0.04D, 0.0D),
                            radial.m_82490_(0.090D).m_82520_(0.0D, 0.018D, 0.0D));
                }
            }
        }

        /**
         * Spaces points evenly around origin. The whole ring turns 0.075 per tick, its radius
         * wobbles by the wobble fraction three times per turn, and its height ripples by 0.035
         * twice per turn. Each particle moves outward at speed with a 0.012 upward lift.
         */
        private void ring(SimpleParticleType particle, Vec3 origin, double currentRadius, int points,
                          double speed, double phase, double wobble) {
            for (int i = 0; i < points; i++) {
                double angle = TAU * i / points + phase + age * 0.075D;
                double local = currentRadius * (1.0D + Math.sin(angle * 3.0D + age * 0.25D) * wobble);
                Vec3 radial = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                Vec3 point = origin.m_82549_(radial.m_82490_(local)).m_82520_(0.0D, Math.sin(angle * 2.0D) * 0.035D, 0.0D);
                emit(particle, point, radial.m_82490_(speed).m_82520_(0.0D, 0.012D, 0.0D));
            }
        }
    }

    /**
     * Four helical strands of eight points climbing to height above the entity; the effect follows
     * the entity and adds an accent ring every third tick.
     */
    private static final class AuraAnimation extends TimedAnimation {
        private final LivingEntity entity;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;
        private final double radius;
        private final double height;

        private AuraAnimation(ServerLevel level, LivingEntity entity, SimpleParticleType core, SimpleParticleType accent,
                              int duration, double radius, double height) {
            super(level, duration);
            this.entity = entity;
            this.core = core;
            this.accent = accent;
            this.radius = radius;
            this.height = height;
        }

        @Override
        protected void render(double progress) {
            // If either entity check fails, age is set to duration, so the increment in tick
            // pushes it past duration and the animation is removed this tick without drawing.
            if (!entity.m_6084_() || entity.m_213877_()) {
                age = duration;
                return;
            }
            // The base is read from the entity on every frame, so the effect moves with it.
            Vec3 base = entity.m_20182_().m_82520_(0.0D, 0.10D, 0.0D);
            double bloom = 0.65D + pulse(progress) * 0.55D;
            int strands = 4;
            int steps = 8;
            for (int strand = 0; strand < strands; strand++) {
                for (int step = 0; step < steps; step++) {
                    // vertical runs 0..1 over the eight steps (steps - 1 as divisor), so the top
                    // point sits exactly at height.
                    double vertical = (double) step / (double) (steps - 1);
                    double angle = age * 0.33D + strand * TAU / strands + vertical * TAU * 1.45D;
                    // Strands bulge in the middle: 0.42 of the radius at the top and bottom and
                    // 1.0 halfway up, scaled by bloom (0.65 to 1.2).
                    double localRadius = radius * bloom * (0.42D + Math.sin(vertical * Math.PI) * 0.58D);
                    Vec3 radial = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                    Vec3 point = base.m_82549_(radial.m_82490_(localRadius)).m_82520_(0.0D, height * vertical, 0.0D);
                    // The accent falls where step + strand is a multiple of 3, so its position
                    // shifts by one step from strand to strand.
                    SimpleParticleType particle = (step + strand) % 3 == 0 ? accent : core;
                    emit(particle, point, radial.m_82490_(0.020D + vertical * 0.012D)
                            .m_82520_(0.0D, 0.012D + pulse(progress) * 0.012D, 0.0D));
                }
            }

            if (age % 3 == 0) {
                VfxHelper.ring(level, accent, base.m_82520_(0.0D, height * 0.22D, 0.0D), radius * bloom, 20, 0.025D);
            }
        }
    }

    /**
     * Three strands a third of a turn apart that widen as they rise; the effect follows the entity
     * and ends early on the same entity checks as AuraAnimation.
     */
    private static final class SpiralAnimation extends TimedAnimation {
        private final LivingEntity entity;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;
        private final double radius;
        private final double height;

        private SpiralAnimation(ServerLevel level, LivingEntity entity, SimpleParticleType core,
                                SimpleParticleType accent, int duration, double radius, double height) {
            super(level, duration);
            this.entity = entity;
            this.core = core;
            this.accent = accent;
            this.radius = radius;
            this.height = height;
        }

        @Override
        protected void render(double progress) {
            if (!entity.m_6084_() || entity.m_213877_()) {
                age = duration;
                return;
            }
            Vec3 base = entity.m_20182_().m_82520_(0.0D, 0.08D, 0.0D);
            double lift = VfxHelper.easeOut(progress);
            int steps = 14;
            for (int strand = 0; strand < 3; strand++) {
                for (int i = 0; i < steps; i++) {
                    double t = (double) i / (double) (steps - 1);
                    double angle = age * 0.50D + t * TAU * 2.15D + strand * TAU / 3.0D;
                    // The radius grows from 0.28 of radius at the bottom to 1.18 at the top, with
                    // up to 18% extra at progress 0.5.
                    double localRadius = radius * (0.28D + t * 0.90D) * (1.0D + pulse(progress) * 0.18D);
                    Vec3 radial = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                    // lift raises the whole spiral by up to 0.08 as progress eases toward 1.
                    Vec3 point = base.m_82549_(radial.m_82490_(localRadius)).m_82520_(0.0D, height * t + lift * 0.08D, 0.0D);
                    SimpleParticleType particle = (i + strand) % 3 == 0 ? accent : core;
                    emit(particle, point, radial.m_82490_(0.026D).m_82520_(0.0D, 0.018D + t * 0.018D, 0.0D));
                }
            }
        }
    }

    /**
     * Arched trail from start to end that reaches further over time, with two weaving core rails
     * and accent sparks.
     */
    private static final class DashAnimation extends TimedAnimation {
        private final Vec3 start;
        private final Vec3 end;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;
        private final double width;
        private final double length;
        private final Vec3 direction;
        private final Vec3 normal;

        private DashAnimation(ServerLevel level, Vec3 start, Vec3 end, SimpleParticleType core, SimpleParticleType accent,
                              int duration, double width) {
            super(level, duration);
            this.start = start;
            this.end = end;
            Vec3 axis = end.m_82546_(start);
            this.length = Math.max(0.001D, axis.m_82553_());
            this.direction = safeNormal(axis, new Vec3(0.0D, 0.0D, 1.0D));
            this.normal = VfxHelper.perpendicular(direction);
            this.core = core;
            this.accent = accent;
            this.width = Math.max(0.035D, width);
        }

        @Override
        protected void render(double progress) {
            double draw = VfxHelper.easeOut(progress);
            // The loop uses i < count with t = i / (count - 1), so the last sample lands on t = 1;
            // count is at least 24, so count - 1 is never zero.
            int count = samples(length * 5.5D, 24, 84);
            for (int i = 0; i < count; i++) {
                double t = (double) i / (double) (count - 1);
                if (t > draw) {
                    break;
                }
                double arch = Math.sin(t * Math.PI);
                // The center is raised by 0.18, plus up to 0.42 more at mid-path, where arch =
                // sin(t * PI) peaks.
                Vec3 center = start.m_165921_(end, t).m_82520_(0.0D, 0.18D + arch * 0.42D, 0.0D);
                // rail swings along normal four times over the path and shifts with age; its size
                // grows from 0.8 times the width at the ends to 1.7 times it mid-path.
                double rail = Math.sin(age * 0.65D + t * TAU * 4.0D) * width * (0.8D + arch * 0.9D);
                Vec3 offset = normal.m_82490_(rail);
                emit(core, center.m_82549_(offset), direction.m_82490_(0.075D).m_82549_(offset.m_82490_(0.045D)));
                // The second core point mirrors the first on the other side at three quarters of
                // the offset, which gives two rails.
                emit(core, center.m_82546_(offset.m_82490_(0.75D)), direction.m_82490_(0.060D).m_82546_(offset.m_82490_(0.030D)));
                if (i % 3 == 0) {
                    emit(accent, center.m_82549_(normal.m_82490_(width * 2.2D * Math.sin(t * TAU))),
                            direction.m_82490_(0.040D).m_82520_(0.0D, 0.012D, 0.0D));
                }
            }

            if (age == 0) {
                VfxHelper.burst(level, accent, start.m_82520_(0.0D, 0.35D, 0.0D), 14, width * 1.8D, 0.060D);
            }
        }
    }

    /**
     * Fan of 13 rays spread flat around direction, each drawn outward in 10 steps as progress
     * eases toward 1.
     */
    private static final class ConeAnimation extends TimedAnimation {
        private final Vec3 start;
        private final Vec3 direction;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;
        private final double range;
        private final double angle;

        private ConeAnimation(ServerLevel level, Vec3 start, Vec3 direction, SimpleParticleType core,
                              SimpleParticleType accent, double range, double angle, int duration) {
            super(level, duration);
            this.start = start;
            this.direction = safeNormal(direction, new Vec3(0.0D, 0.0D, 1.0D));
            this.core = core;
            this.accent = accent;
            this.range = range;
            this.angle = angle;
        }

        @Override
        protected void render(double progress) {
            double draw = VfxHelper.easeOut(progress);
            int rays = 13;
            int steps = 10;
            for (int ray = 0; ray < rays; ray++) {
                double lerp = rays == 1 ? 0.5D : (double) ray / (double) (rays - 1);
                // lerp runs 0, 1/12, ..., 1 across the rays, so spread goes from -angle to +angle,
                // and ray 6 gets a spread of 0.
                double spread = -angle + angle * 2.0D * lerp;
                Vec3 rayDirection = VfxHelper.rotateHorizontal(direction, spread).m_82541_();
                // The edges are the two outer rays and the middle ray (13 / 2 = 6); they arch
                // higher and use only accent particles.
                boolean edge = ray == 0 || ray == rays - 1 || ray == rays / 2;
                // Steps start at 1, so no particle is placed on start itself.
                for (int step = 1; step <= steps; step++) {
                    double t = (double) step / (double) steps;
                    if (t > draw) {
                        break;
                    }
                    double lift = Math.sin(t * Math.PI) * (edge ? 0.28D : 0.15D);
                    Vec3 point = start.m_82549_(rayDirection.m_82490_(range * t)).m_82520_(0.0D, lift, 0.0D);
                    // Inner rays use core, except on every third step.
                    SimpleParticleType particle = !edge && step % 3 != 0 ? core : accent;
                    emit(particle, point, rayDirection.m_82490_(0.045D + t * 0.025D).m_82520_(0.0D, 0.012D, 0.0D));
                }
            }
        }
    }

    /**
     * Burst at center followed by 18 rotating shards flying outward and an expanding core ring
     * every other tick.
     */
    private static final class ImpactAnimation extends TimedAnimation {
        private final Vec3 center;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;
        private final double radius;

        private ImpactAnimation(ServerLevel level, Vec3 center, SimpleParticleType core, SimpleParticleType accent,
                                double radius, int duration) {
            super(level, duration);
            this.center = center;
            this.core = core;
            this.accent = accent;
            this.radius = radius;
        }

        @Override
        protected void render(double progress) {
            double eased = VfxHelper.easeOut(progress);
            // Both bursts fire only on the first frame.
            if (age == 0) {
                VfxHelper.burst(level, accent, center, 28, radius * 0.42D, 0.095D);
                VfxHelper.burst(level, core, center, 12, radius * 0.22D, 0.040D);
            }

            int shards = 18;
            for (int i = 0; i < shards; i++) {
                double angle = TAU * i / shards + age * 0.14D;
                // The sine term tilts each shard's direction up or down by up to 0.35, and the
                // tilt changes with age.
                double vertical = Math.sin(angle * 1.7D + age * 0.20D) * 0.35D;
                Vec3 radial = new Vec3(Math.cos(angle), vertical, Math.sin(angle)).m_82541_();
                // Shards spread from a quarter of the radius out to 1.15 times it as progress
                // eases.
                Vec3 point = center.m_82549_(radial.m_82490_(radius * (0.25D + eased * 0.90D)));
                SimpleParticleType particle = i % 2 == 0 ? core : accent;
                emit(particle, point, radial.m_82490_(0.072D).m_82520_(0.0D, 0.012D * pulse(progress), 0.0D));
            }

            if (age % 2 == 0) {
                // The floor keeps the ring at least 0.12 wide in the early frames.
                VfxHelper.ring(level, core, center.m_82520_(0.0D, 0.05D, 0.0D), Math.max(0.12D, radius * eased), 20, 0.045D);
            }
        }
    }

    /**
     * Double helix strung between two fixed points, its strands swelling wider mid-animation.
     */
    private static final class TetherAnimation extends TimedAnimation {
        private final Vec3 start;
        private final Vec3 end;
        private final SimpleParticleType core;
        private final SimpleParticleType accent;

        private TetherAnimation(ServerLevel level, Vec3 start, Vec3 end, SimpleParticleType core,
                                SimpleParticleType accent, int duration) {
            super(level, duration);
            this.start = start;
            this.end = end;
            this.core = core;
            this.accent = accent;
        }

        @Override
        protected void render(double progress) {
            Vec3 axis = end.m_82546_(start);
            // safeNormal supplies +Y here when the points coincide, where the beam and dash use
            // +Z.
            Vec3 direction = safeNormal(axis, new Vec3(0.0D, 1.0D, 0.0D));
            Vec3 normal = VfxHelper.perpendicular(direction);
            Vec3 binormal = direction.m_82537_(normal).m_82541_();
            // 16 intervals give 17 points, both ends included.
            int count = 16;
            for (int i = 0; i <= count; i++) {
                double t = (double) i / (double) count;
                Vec3 center = start.m_165921_(end, t);
                for (int strand = 0; strand < 2; strand++) {
                    double angle = age * 0.58D + t * TAU * 2.8D + strand * Math.PI;
                    // The strand radius goes from 0.08 at both ends of the animation to 0.15 at
                    // progress 0.5.
                    double radius = 0.080D + pulse(progress) * 0.070D;
                    Vec3 offset = normal.m_82490_(Math.cos(angle) * radius).m_82549_(binormal.m_82490_(Math.sin(angle) * radius));
                    // Core and accent alternate along each strand, and the two strands are out of
                    // step with each other.
                    SimpleParticleType particle = (i + strand) % 2 == 0 ? core : accent;
                    emit(particle, center.m_82549_(offset), direction.m_82490_(0.020D).m_82549_(offset.m_82490_(0.050D)));
                }
            }
        }
    }

    /**
     * Rounds preferred to the nearest int and clamps it into minimum..maximum, so (44.0, 18, 88)
     * gives 44 and (8.8, 18, 88) gives 18.
     */
    private static int samples(double preferred, int minimum, int maximum) {
        return Math.max(minimum, Math.min(maximum, (int) Math.round(preferred)));
    }

    private static double clamp01(double value) {
        return Math.max(0.0D, Math.min(1.0D, value));
    }

    /**
     * 0 at progress 0, 1 at 0.5 and back to 0 at 1; the input is clamped first, so out-of-range
     * progress reads as an end point.
     */
    private static double pulse(double progress) {
        return Math.sin(clamp01(progress) * Math.PI);
    }

    /**
     * Beam and dash pass +Z as the fallback and tether passes +Y, so a start equal to end still
     * gets an axis; the result goes through the same call whichever vector is used.
     */
    private static Vec3 safeNormal(Vec3 vector, Vec3 fallback) {
        if (vector.m_82556_() < 0.001D) {
            return fallback.m_82541_();
        }
        return vector.m_82541_();
    }
}
