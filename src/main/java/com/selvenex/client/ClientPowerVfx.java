/*
 * Draws client-side power effects from three server packets, all kept in static state: afterimage
 * frames laid along a path, players with heat vision and one camera-shake timer. Packet handlers
 * only add or reset that state. The end-of-tick handler ages frames and emits their trail
 * particles, spawns eye particles for heat-vision players and counts the shake down. The
 * camera-angle handler and the after-entities render pass only read the state, offsetting the view
 * and drawing a scaled copy of each player at every live frame position.
 */
package com.selvenex.client;

import com.selvenex.SelveNexMod;
import com.selvenex.network.AfterimageS2CPacket;
import com.selvenex.network.CameraShakeS2CPacket;
import com.selvenex.network.HeatVisionStateS2CPacket;
import com.selvenex.registry.ModParticles;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SelveNexMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientPowerVfx {
    /**
     * Frames are appended by addAfterimages, aged and removed in onClientTick once age reaches
     * lifetime, and drawn by onRenderLevel.
     */
    private static final List<AfterimageFrame> AFTERIMAGES = new ArrayList<>();
    private static final Map<Integer, Integer> HEAT_VISION = new HashMap<>();
    private static boolean renderingAfterimage;
    private static int cameraShakeTicks;
    private static int cameraShakeAge;
    private static float cameraShakeStrength;

    private ClientPowerVfx() {
    }

    public static void addAfterimages(AfterimageS2CPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91073_.m_6815_(packet.entityId()) == null) {
            return;
        }

        // The frame count is clamped to 3..12, e.g. a request for 20 frames gives 12 and a request
        // for 1 gives 3.
        int frames = Math.max(3, Math.min(12, packet.frames()));
        for (int index = 0; index < frames; ++index) {
            // Progress runs from 0 at the first frame to 1 at the last, e.g. 4 frames sit at 0,
            // 1/3, 2/3 and 1 of the way from start to end.
            double progress = frames == 1 ? 1.0 : (double) index / (double) (frames - 1);
            // The frame added below starts at age -i and lives max(6, lifetime - i) ticks; with
            // lifetime 10, frame 3 waits 3 ticks then shows for 7, so frames up to index 4 end at
            // tick 10 and later ones get 6 visible ticks.
            Vec3 position = packet.start().m_165921_(packet.end(), progress);
            // A negative starting age delays the frame by that many ticks.
            AFTERIMAGES.add(new AfterimageFrame(packet.entityId(), position, -index, Math.max(6, packet.lifetime() - index)));
        }
    }

    public static void setHeatVision(HeatVisionStateS2CPacket packet) {
        if (packet.active()) {
            HEAT_VISION.put(packet.entityId(), 8);
        } else {
            HEAT_VISION.remove(packet.entityId());
        }
    }

    public static void addCameraShake(CameraShakeS2CPacket packet) {
        // Duration and strength take the larger of the current and new values, so a weak 3-tick
        // shake arriving with 5 ticks left keeps 5 ticks and the stronger amplitude; resetting age
        // restarts the wave phase.
        cameraShakeTicks = Math.max(cameraShakeTicks, Math.max(1, packet.duration()));
        cameraShakeAge = 0;
        cameraShakeStrength = Math.max(cameraShakeStrength, packet.strength());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        Iterator<AfterimageFrame> iterator = AFTERIMAGES.iterator();
        while (iterator.hasNext()) {
            AfterimageFrame frame = iterator.next();
            // Age rises before the checks, so a frame that started at -2 first emits on the second
            // tick; at age equal to lifetime its fade is 0, so it emits nothing and is removed.
            frame.age++;
            if (level != null && frame.age >= 0) {
                emitAfterimageWake(level, frame);
            }
            if (frame.age >= frame.lifetime) {
                iterator.remove();
            }
        }
        if (!HEAT_VISION.isEmpty()) {
            HEAT_VISION.replaceAll((id, ticks) -> Math.min(8, ticks + 1));
            renderClientHeatVisionEyes();
        }
        if (cameraShakeTicks > 0) {
            cameraShakeTicks--;
            cameraShakeAge++;
            // Strength is zeroed only when the timer runs out, so the max in addCameraShake starts
            // fresh for the next shake.
            if (cameraShakeTicks == 0) {
                cameraShakeStrength = 0.0F;
            }
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (cameraShakeTicks <= 0 || cameraShakeStrength <= 0.0F) {
            return;
        }

        // Offsets fade linearly over the last 10 ticks: 4 ticks left gives 0.4, and 10 or more
        // gives full strength.
        float fade = Math.min(1.0F, cameraShakeTicks / 10.0F);
        // Phase advances 0.85 per tick of age with no partial tick, so angles step once per tick;
        // punch mixes two sines weighted 0.72 and 0.28, so its size stays within 1.
        float phase = cameraShakeAge * 0.85F;
        float punch = (float) (Math.sin(phase) * 0.72F + Math.sin(phase * 2.35F) * 0.28F);
        event.setPitch(event.getPitch() + punch * cameraShakeStrength * fade);
        event.setYaw(event.getYaw() + (float) Math.cos(phase * 0.7F) * cameraShakeStrength * 0.72F * fade);
        event.setRoll(event.getRoll() + (float) Math.sin(phase * 1.4F) * cameraShakeStrength * 0.50F * fade);
    }

    private static void renderClientHeatVisionEyes() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            // Leaving the world clears every entry, so no id carries over into the next level.
            HEAT_VISION.clear();
            return;
        }

        Iterator<Map.Entry<Integer, Integer>> iterator = HEAT_VISION.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            Entity entity = minecraft.f_91073_.m_6815_(entry.getKey());
            // An id whose entity is missing, not a Player, or fails m_6084_ is removed, which ends
            // its effect.
            if (!(entity instanceof Player player) || !player.m_6084_()) {
                iterator.remove();
                continue;
            }

            Vec3 look = player.m_20252_(1.0F).m_82541_();
            // The sideways axis comes from the look vector and world up; looking nearly straight
            // up or down makes it almost zero length, so a fixed X axis is used before
            // normalizing.
            Vec3 right = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
            if (right.m_82556_() < 0.001D) {
                right = new Vec3(1.0D, 0.0D, 0.0D);
            }
            right = right.m_82541_();
            RandomSource random = minecraft.f_91073_.f_46441_;
            // The eye midpoint sits 0.23 ahead along the look and 0.035 below eye height, and each
            // eye is 0.14 to one side, 0.28 apart.
            Vec3 eyeCenter = player.m_146892_().m_82549_(look.m_82490_(0.23D)).m_82520_(0.0D, -0.035D, 0.0D);
            Vec3 leftEye = eyeCenter.m_82546_(right.m_82490_(0.14D));
            Vec3 rightEye = eyeCenter.m_82549_(right.m_82490_(0.14D));
            addEyeParticle(minecraft.f_91073_, random, leftEye, look, right);
            addEyeParticle(minecraft.f_91073_, random, rightEye, look, right);
        }
    }

    private static void addEyeParticle(ClientLevel level, RandomSource random, Vec3 eye, Vec3 look, Vec3 right) {
        Vec3 jitter = right.m_82490_((random.m_188500_() - 0.5D) * 0.028D)
                .m_82520_(0.0D, (random.m_188500_() - 0.35D) * 0.022D, 0.0D)
                .m_82549_(look.m_82490_(random.m_188500_() * 0.025D));
        Vec3 point = eye.m_82549_(jitter);
        level.m_7106_(ModParticles.EYE_GLOW.get(), point.f_82479_, point.f_82480_, point.f_82481_, 0.0D, 0.004D, 0.0D);
        level.m_7106_(ModParticles.LASER_CORE.get(), point.f_82479_, point.f_82480_, point.f_82481_,
                look.f_82479_ * 0.026D, look.f_82480_ * 0.026D, look.f_82481_ * 0.026D);
        // Each eye always gets a rising glow and a core moving along the look; about half the time
        // a heat-ray particle is added as well.
        if (random.m_188499_()) {
            level.m_7106_(ModParticles.HEAT_RAY.get(), point.f_82479_, point.f_82480_, point.f_82481_,
                    look.f_82479_ * 0.018D, look.f_82480_ * 0.018D + 0.002D, look.f_82481_ * 0.018D);
        }
    }

    private static void emitAfterimageWake(ClientLevel level, AfterimageFrame frame) {
        Entity entity = level.m_6815_(frame.entityId);
        if (!(entity instanceof Player player) || !player.m_6084_()) {
            return;
        }

        // Fade goes from 1 toward 0 over the frame's life, e.g. age 3 of 12 gives 0.75, and it
        // also scales the backward drift.
        double fade = 1.0D - (double) frame.age / Math.max(1, frame.lifetime);
        if (fade <= 0.0D) {
            return;
        }

        RandomSource random = level.f_46441_;
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        // Spawns three trail particles per frame per tick around the fixed frame position, and the
        // first also gets a spark at 60% speed; the drift follows the player's current look, not
        // the look when the frame was made.
        for (int i = 0; i < 3; ++i) {
            Vec3 offset = new Vec3(
                    (random.m_188500_() - 0.5D) * 0.52D,
                    0.25D + random.m_188500_() * player.m_20206_() * 0.72D,
                    (random.m_188500_() - 0.5D) * 0.52D
            );
            Vec3 point = frame.position.m_82549_(offset);
            Vec3 velocity = look.m_82490_(-0.035D * fade)
                    .m_82520_((random.m_188500_() - 0.5D) * 0.018D, 0.010D + random.m_188500_() * 0.025D, (random.m_188500_() - 0.5D) * 0.018D);
            level.m_7106_(ModParticles.SPEED_TRAIL.get(), point.f_82479_, point.f_82480_, point.f_82481_, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
            if (i == 0) {
                level.m_7106_(ModParticles.V_SPARK.get(), point.f_82479_, point.f_82480_, point.f_82481_, velocity.f_82479_ * 0.6D, velocity.f_82480_ * 0.6D, velocity.f_82481_ * 0.6D);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The guard prevents re-entry while afterimages themselves are being rendered.
        if (renderingAfterimage || event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || AFTERIMAGES.isEmpty()) {
            return;
        }

        Camera camera = minecraft.f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();
        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        renderingAfterimage = true;
        for (AfterimageFrame frame : AFTERIMAGES) {
            if (frame.age < 0) {
                continue;
            }
            Entity entity = minecraft.f_91073_.m_6815_(frame.entityId);
            if (!(entity instanceof Player player) || !player.m_6084_()) {
                continue;
            }
            double fade = 1.0D - (double) frame.age / Math.max(1, frame.lifetime);
            if (fade <= 0.0D) {
                continue;
            }
            poseStack.m_85836_();
            // The pose stack here is relative to the camera, so the frame position is shifted by
            // the camera position and the player is drawn at zero offset.
            poseStack.m_85837_(frame.position.f_82479_ - cameraPos.f_82479_,
                    frame.position.f_82480_ - cameraPos.f_82480_,
                    frame.position.f_82481_ - cameraPos.f_82481_);
            // Scale runs from 1.02 on a fresh frame down to 0.985 as it fades.
            poseStack.m_85841_((float) (0.985D + fade * 0.035D), (float) (0.985D + fade * 0.035D), (float) (0.985D + fade * 0.035D));
            // The live player is drawn with its current yaw at the recorded position, and all
            // copies share one buffer source that is finished after the loop.
            dispatcher.m_114384_(player, 0.0D, 0.0D, 0.0D,
                    player.m_146908_(), event.getPartialTick(), poseStack, buffer, 15728880);
            poseStack.m_85849_();
        }
        buffer.m_109911_();
        renderingAfterimage = false;
    }

    private static final class AfterimageFrame {
        private final int entityId;
        private final Vec3 position;
        private final int lifetime;
        private int age;

        private AfterimageFrame(int entityId, Vec3 position, int age, int lifetime) {
            this.entityId = entityId;
            this.position = position;
            this.age = age;
            this.lifetime = lifetime;
        }
    }
}
