/*
 * Checks the client side of the power effects by driving the test world and reading the client
 * state that Host exposes: afterimage frames drawn, heat-vision eye particles, camera-angle shake,
 * animation clips on each player, and the glow particle each registered type spawns. Private
 * particle fields are read by reflection under their own names, and time advances through "wait"
 * commands, so expected values follow from tick counts.
 */
package com.selvenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvenex.client.particle.VGlowParticle;
import com.selvenex.network.ModNetworking;
import com.selvenex.power.PlayerPowerData;
import com.selvenex.registry.ModParticles;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import standin.Host;

class ClientEffectsTest extends WorldTest {
    /**
     * Starts at the runtime class and moves up one superclass after each miss, returning the first
     * declaration found; setAccessible lets it read private fields.
     */
    private static Object field(Object target, String name) throws Exception {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException notHere) {
                // Declared further up.
            }
        }
    }

    private static float floatField(Object target, String name) throws Exception {
        return ((Number) field(target, name)).floatValue();
    }

    /**
     * Counts live particles of one type, comparing types by identity.
     */
    private static long live(SimpleParticleType type) {
        return Host.CLIENT.f_91061_.getParticles().stream().filter(live -> live.type() == type).count();
    }

    @Test
    void afterimagesAreDrawnAfterEntitiesAndExpire() {
        run("/ca set Dev a_train", "wait 30");
        Vec3 start = dev().m_20182_();
        run("key x");
        List<EntityRenderDispatcher.Drawn> drawn = Host.CLIENT.m_91290_().drawn;
        // For A-Train, key x must leave between one and four frames of Dev's client player in the
        // renderer's drawn list.
        assertTrue(drawn.size() >= 1 && drawn.size() <= 4, drawn::toString);
        Vec3 camera = Host.CLIENT.f_91063_.m_109153_().m_90583_();
        for (EntityRenderDispatcher.Drawn frame : drawn) {
            assertEquals(Host.clientPlayer("Dev"), frame.entity());
            // Frames are stored relative to the camera, so adding the camera position gives world
            // coordinates; no frame may lie more than 0.01 behind the start in z, and each scale
            // must stay close to one.
            Vec3 world = frame.cameraRelative().m_82549_(camera);
            assertTrue(world.f_82481_ >= start.f_82481_ - 0.01 && frame.scale() > 0.985F && frame.scale() <= 1.02F, world::toString);
        }
        run("wait 12");
        // Twelve ticks later every frame has expired.
        assertTrue(Host.CLIENT.m_91290_().drawn.isEmpty());
    }

    @Test
    void heatVisionStateStartsAndStopsTheEyeParticles() throws Exception {
        Host.CLIENT.f_91061_.clearParticles();
        ModNetworking.sendHeatVisionState(dev(), true);
        run("wait 1");
        assertEquals(2, live(ModParticles.EYE_GLOW.get()));
        assertEquals(2, live(ModParticles.LASER_CORE.get()));
        for (ParticleEngine.LiveParticle live : Host.CLIENT.f_91061_.getParticles()) {
            // Every particle's f_107213_ must be within 0.1 of Dev's eye height.
            assertEquals(dev().m_146892_().f_82480_, (double) field(live.particle(), "f_107213_"), 0.1);
        }
        ModNetworking.sendHeatVisionState(dev(), false);
        // Clearing right after switching off and then waiting three ticks shows that no new
        // particles spawn once the state is false.
        Host.CLIENT.f_91061_.clearParticles();
        run("wait 3");
        assertEquals(0, Host.CLIENT.f_91061_.getParticles().size());
    }


    @Test
    void cameraShakeMovesTheCameraAnglesAndFadesOut() {
        run("wait 30");
        assertEquals(0.0F, Host.cameraRoll);
        ModNetworking.sendCameraShake(dev(), 2.0F, 14);
        // Alex's stronger shake is sent to another player, so only Dev's shake, at strength 2.0
        // for 14 ticks, may move this camera.
        ModNetworking.sendCameraShake(Host.player("Alex"), 9.0F, 40);
        run("wait 1");
        assertNotEquals(0.0F, Host.cameraYaw);
        // The bounds scale with strength 2.0: pitch up to 2.0, yaw up to 0.72 × 2.0 = 1.44, and
        // roll up to 0.5 × 2.0 = 1.0.
        assertTrue(Math.abs(Host.cameraPitch) <= 2.0F && Math.abs(Host.cameraYaw) <= 1.44F && Math.abs(Host.cameraRoll) <= 1.0F);
        run("wait 10");
        // After 11 of the 14 ticks, yaw must be below 0.3 of its peak bound: 0.72 × 2.0 × 0.3 =
        // 0.432.
        assertTrue(Math.abs(Host.cameraYaw) < 0.72F * 2.0F * 0.3F);
        run("wait 3");
        // By tick 14 the shake has ended, and yaw and pitch are back to exactly zero.
        assertEquals(0.0F, Host.cameraYaw);
        assertEquals(0.0F, Host.cameraPitch);
    }

    @Test
    void heroAnimationsPlayWithFadeOnEachPlayersLayerAndStop() {
        run("/ca set Dev starlight", "key z");
        assertEquals("starlight_light_pulse fading in over 3", Host.playingClip(Host.clientPlayer("Dev")));
        // An unknown clip name leaves the current animation playing.
        ModNetworking.sendHeroAnimation(dev(), "no_such_clip", 5);
        assertEquals("starlight_light_pulse fading in over 3", Host.playingClip(Host.clientPlayer("Dev")));
        // A fade of 0 is reported as fading in over 1.
        ModNetworking.sendHeroAnimation(dev(), "kimiko_claw_combo", 0);
        assertEquals("kimiko_claw_combo fading in over 1", Host.playingClip(Host.clientPlayer("Dev")));
        run("/ca remove Dev");
        assertEquals("nothing", Host.playingClip(Host.clientPlayer("Dev")));

        run("/ca set Alex black_noir");
        PlayerPowerData.useAbility(alex(), 2);
        // Alex's animation plays on Alex's client player only, and Dev's stays stopped.
        assertEquals("black_noir_assassin_reflex fading in over 3", Host.playingClip(Host.clientPlayer("Alex")));
        assertEquals("nothing", Host.playingClip(Host.clientPlayer("Dev")));
    }

    @Test
    void eachParticleTypeSpawnsAGlowParticleThatFadesUntilRemoved() throws Exception {
        ParticleEngine engine = Host.CLIENT.f_91061_;
        for (RegistryObject<?> object : List.of(ModParticles.V_SPARK, ModParticles.LASER_CORE, ModParticles.EYE_GLOW,
                ModParticles.HEAT_RAY, ModParticles.PLASMA_ARC, ModParticles.LIGHT_BURST, ModParticles.BLOOD_MOTE,
                ModParticles.RADIATION_PULSE, ModParticles.WATER_SIGNAL, ModParticles.SHADOW_MOTE, ModParticles.IMPACT_SHARD,
                ModParticles.SPEED_TRAIL)) {
            SimpleParticleType type = (SimpleParticleType) object.get();
            engine.clearParticles();
            Particle particle = engine.m_107370_(type, Host.CLIENT.f_91073_, 0.5, 5.0, 0.5, 0.0, 0.02, 0.0);
            // Each listed type, tested on a freshly cleared engine, must spawn a VGlowParticle
            // with the glow sprite, a lifetime of at least 8, alpha above 0.8 and a positive size.
            assertInstanceOf(VGlowParticle.class, particle);
            assertEquals("minecraft:glow", ((TextureAtlasSprite) field(particle, "f_108321_")).name().toString());
            float alpha = floatField(particle, "f_107230_");
            float size = floatField(particle, "f_107663_");
            float lifetime = floatField(particle, "f_107225_");
            assertTrue(lifetime >= 8 && alpha > 0.8F && size > 0.0F, type.toString());
            // f_107219_ is true only for blood motes and impact shards.
            assertEquals(type == ModParticles.BLOOD_MOTE.get() || type == ModParticles.IMPACT_SHARD.get(),
                    field(particle, "f_107219_"), type.toString());

            run("wait 4");
            float fade = 1.0F - 4.0F / lifetime;
            float now = floatField(particle, "f_107230_");
            // After 4 ticks, alpha must lie between 0.8 and 1.0 times its start value times fade
            // squared; with a lifetime of 20, fade is 1 - 4/20 = 0.8, so the factor is 0.64, give
            // or take the small tolerance.
            assertTrue(now <= alpha * fade * fade + 1.0E-5F && now >= 0.8F * alpha * fade * fade - 1.0E-5F, type.toString());
            assertNotEquals(size, floatField(particle, "f_107663_"));
            // Waiting a full lifetime more must remove the particle.
            run("wait " + (int) lifetime);
            assertTrue(engine.getParticles().stream().noneMatch(live -> live.particle() == particle), type.toString());
        }
        Particle eye = engine.m_107370_(ModParticles.EYE_GLOW.get(), Host.CLIENT.f_91073_, 0, 5, 0, 0, 0, 0);
        // An eye glow starts with f_107227_ at 1.0 and f_107228_ at 0.02, and a laser core lives
        // at most 12 ticks.
        assertEquals(1.0F, floatField(eye, "f_107227_"));
        assertEquals(0.02F, floatField(eye, "f_107228_"));
        assertTrue(floatField(Host.CLIENT.f_91061_.m_107370_(ModParticles.LASER_CORE.get(), Host.CLIENT.f_91073_, 0, 5, 0, 0, 0, 0),
                "f_107225_") <= 12);
    }
}
