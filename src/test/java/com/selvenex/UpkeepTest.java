/*
 * Checks the per-tick upkeep that acts while power timers run. Tests set timers, positions, motion
 * or health directly, advance ticks with wait, and read the results through getTimer and entity
 * state. The areas covered are countdown, regeneration, stealth, heat vision holds, x-ray glow,
 * radiation charge and burst, velocity, water pressure, suppression, blood lock, respawn and
 * queued particle shapes. Several tests leave x held, so x is released after every test.
 */
package com.selvenex;

import static com.selvenex.power.PlayerPowerData.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selvenex.power.PlayerPowerData;
import com.selvenex.power.PowerAnimationHandler;
import com.selvenex.power.VPower;
import com.selvenex.registry.ModParticles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class UpkeepTest extends WorldTest {
    @AfterEach
    void releaseX() {
        run("key x up");
    }

    @Test
    void everyTimerCountsDownOncePerTick() throws Exception {
        // The three cooldowns plus every public field named TIMER_*, read by reflection, so a new
        // timer constant is covered without editing this list.
        List<String> keys = new ArrayList<>(List.of(cooldownKey(1), cooldownKey(2), cooldownKey(3)));
        for (Field field : PlayerPowerData.class.getFields()) {
            if (field.getName().startsWith("TIMER_")) {
                keys.add((String) field.get(null));
            }
        }
        // Alex is given no power here, yet each key drops from 10 to 6 over four ticks: one step
        // per tick, power or not.
        keys.forEach(key -> setTimer(alex(), key, 10));
        run("wait 4");
        keys.forEach(key -> assertEquals(6, getTimer(alex(), key), key));
    }

    @Test
    void bothRegenerationsHealOncePerSecondLessOnFire() {
        run("/ca set Dev kimiko");
        dev().m_21153_(10.0F);
        setTimer(dev(), TIMER_NOIR_REGEN, 100);
        setTimer(dev(), TIMER_KIMIKO_REGEN, 100);
        run("wait 20");
        // Both regenerations together heal 2.5 over twenty ticks from 10; set on fire with
        // m_20254_(5), the next second heals only 2.5 * 0.35 = 0.875.
        assertEquals(12.5F, dev().m_21223_(), 1.0E-4F);
        dev().m_20254_(5);
        run("wait 20");
        assertEquals(12.5F + 2.5F * 0.35F, dev().m_21223_(), 1.0E-4F);
    }

    @Test
    void stealthKeepsInvisibleUntilItsTimerLapses() {
        run("/ca set Dev black_noir", "key x");
        // Clearing invisibility by hand doesn't last: after one tick m_20145_ is true again, and
        // it ends only once 148 more ticks run the timer out.
        dev().m_6842_(false);
        run("wait 1");
        assertTrue(dev().m_20145_());
        assertEquals(148, getTimer(dev(), TIMER_STEALTH));
        run("wait 148");
        assertFalse(dev().m_20145_());
    }

    @Test
    void heatVisionHeldUntilOverheat() {
        run("/ca set Dev homelander", "look 180 0");
        // x down sets a 170-tick hold; 168 ticks pass without overheating and the next one
        // overheats, zeroing the hold and setting both the overload timer and ability 2's cooldown
        // to 125.
        assertTrue(run("key x down").contains("Dev [action bar] Heat Vision charging. Hold aim until overheat."));
        assertEquals(170, getTimer(dev(), TIMER_HEAT_VISION));
        assertFalse(run("wait 168").contains("overheated"));
        assertTrue(run("wait 1").contains("Dev [action bar] Heat Vision overheated."));
        assertEquals(0, getTimer(dev(), TIMER_HEAT_VISION));
        assertEquals(125, getTimer(dev(), TIMER_HEAT_OVERLOAD));
        assertEquals(125, getTimer(dev(), cooldownKey(2)));
        // After an overheat, release prints nothing, and pressing again only repeats the
        // overheated message without starting a new hold.
        assertFalse(run("key x up").contains("released"));
        assertTrue(run("key x down").contains("Dev [action bar] Heat Vision overheated."));
        assertEquals(0, getTimer(dev(), TIMER_HEAT_VISION));
    }

    @Test
    void heatVisionReleasedEarlyCoolsDownForThreeSeconds() {
        run("/ca set Dev homelander", "look 180 0", "key x down", "wait 10");
        assertTrue(run("key x up").contains("Dev [action bar] Heat Vision released."));
        assertEquals(0, getTimer(dev(), TIMER_HEAT_VISION));
        // An early release sets a 75-tick cooldown, and pressing during it doesn't start charging.
        assertEquals(75, getTimer(dev(), cooldownKey(2)));
        assertFalse(run("key x down").contains("charging"));
        assertEquals(0, getTimer(dev(), TIMER_HEAT_VISION));
    }

    @Test
    void xrayFocusKeepsOthersGlowingWhileItRuns() {
        run("/ca set Dev homelander");
        setTimer(dev(), TIMER_XRAY_FOCUS, 30);
        // After the 30 focus ticks, Alex's glow has at most 45 ticks left, Host.mob glows and Dev
        // doesn't; once the glow is removed from Alex, 20 more ticks don't restore it.
        run("wait 30");
        assertTrue(alex().m_21124_(MobEffects.f_19619_).m_19557_() <= 45);
        assertTrue(Host.mob.m_21023_(MobEffects.f_19619_));
        assertFalse(dev().m_21023_(MobEffects.f_19619_));
        alex().m_21195_(MobEffects.f_19619_);
        run("wait 20");
        assertFalse(alex().m_21023_(MobEffects.f_19619_));
    }

    @Test
    void radiationChargeRootsThenBurstsOnce() {
        run("/ca set Dev soldier_boy", "key x");
        // x sets a 63-tick charge; a motion of 0, 0.5, -1 becomes y 0 and z -0.91 * 0.45 = -0.4095
        // after one tick.
        assertEquals(63, getTimer(dev(), TIMER_RADIATION_CHARGE));
        dev().m_20334_(0.0D, 0.5D, -1.0D);
        run("wait 1");
        assertEquals(0.0D, dev().m_20184_().f_82480_);
        assertEquals(-0.91D * 0.45D, dev().m_20184_().f_82481_, 1.0E-6D);
        // Alex stays at 20 for 61 ticks, the 62nd bursts to below 12 and zeroes the timer, and the
        // next tick changes nothing, so the burst fires once.
        run("wait 60");
        assertEquals(20.0F, alex().m_21223_());
        run("wait 1");
        float afterBurst = alex().m_21223_();
        assertTrue(afterBurst < 12.0F, "Alex at " + afterBurst);
        assertEquals(0, getTimer(dev(), TIMER_RADIATION_CHARGE));
        run("wait 1");
        assertEquals(afterBurst, alex().m_21223_());
    }

    @Test
    void velocityModeSpeedsUpAndCrashesIntoWalls() {
        run("/ca set Dev a_train");
        setTimer(dev(), TIMER_VELOCITY, 40);
        dev().m_20334_(0.0D, -0.1D, 0.5D);
        run("wait 1");
        // z motion 0.5 becomes 0.5 * 0.546 * 1.12 = 0.30576 after one tick.
        assertEquals(0.5D * 0.546D * 1.12D, dev().m_20184_().f_82481_, 1.0E-6D);
        // At z 9.5, a motion of 2 hits a wall: velocity ends, Dev takes 2 * 0.546 * 4.5 * 0.82 ≈
        // 4.03 to about 15.97, gets f_19604_ and bounces to a negative z motion.
        dev().m_6021_(0.5D, 1.0D, 9.5D);
        dev().m_20334_(0.0D, -0.1D, 2.0D);
        run("wait 1");
        assertEquals(0, getTimer(dev(), TIMER_VELOCITY));
        assertEquals(20.0F - 2.0F * 0.546F * 4.5F * 0.82F, dev().m_21223_(), 1.0E-4F);
        assertTrue(dev().m_21023_(MobEffects.f_19604_));
        assertTrue(dev().m_20184_().f_82481_ < 0.0D);
    }

    @Test
    void pressureAdaptationInWater() {
        // At -10.5 2 -1.5 one tick raises air from 100 to 300, sets y motion to exactly -0.035 and
        // x motion to 0.2 * 0.8 * 1.055 = 0.1688.
        run("/ca set Dev kimiko", "tp -10.5 2 -1.5");
        setTimer(dev(), TIMER_PRESSURE, 40);
        dev().m_20334_(0.2D, -0.5D, 0.0D);
        dev().m_20301_(100);
        run("wait 1");
        assertEquals(300, dev().m_20146_());
        assertEquals(-0.035D, dev().m_20184_().f_82480_, 1.0E-9D);
        assertEquals(0.2D * 0.8D * 1.055D, dev().m_20184_().f_82479_, 1.0E-6D);
    }

    @Test
    void suppressionCancelsFlightAndHeatVision() {
        run("/ca set Dev homelander", "look 180 0");
        setTimer(dev(), TIMER_FLIGHT, 100);
        run("key x down");
        assertTrue(dev().m_20068_());
        // One tick with TIMER_SUPPRESSED set ends flight, clears m_20068_ and stops the held heat
        // vision.
        setTimer(dev(), TIMER_SUPPRESSED, 40);
        run("wait 1");
        assertEquals(0, getTimer(dev(), TIMER_FLIGHT));
        assertFalse(dev().m_20068_());
        assertEquals(0, getTimer(dev(), TIMER_HEAT_VISION));
    }

    @Test
    void radiationBurstLiftsAPoweredPlayersStealth() {
        run("/ca set Dev soldier_boy", "/ca set Alex black_noir", "key x");
        setTimer(alex(), TIMER_STEALTH, 100);
        // 62 ticks after x is one tick past the burst, which clears Alex's stealth timer and
        // invisibility.
        run("wait 62");
        assertFalse(alex().m_20145_());
        assertEquals(0, getTimer(alex(), TIMER_STEALTH));
    }

    @Test
    void bloodLockHoldsATargetForItsTicks() {
        // A lock of 3 holds Host.mob at -3.5, 1 despite its motion; after two more ticks the key
        // reads 0, and the same push then moves it to -3.0 in one tick.
        Host.mob.getPersistentData().m_128405_(BLOOD_LOCK_KEY, 3);
        Host.mob.m_20334_(0.5D, 0.4D, 0.0D);
        run("wait 1");
        assertEquals(-3.5D, Host.mob.m_20185_());
        assertEquals(1.0D, Host.mob.m_20186_());
        run("wait 2");
        assertEquals(0, Host.mob.getPersistentData().m_128451_(BLOOD_LOCK_KEY));
        Host.mob.m_20334_(0.5D, 0.4D, 0.0D);
        run("wait 1");
        assertEquals(-3.0D, Host.mob.m_20185_(), 1.0E-9D);
    }

    @Test
    void respawnedPlayerKeepsPowerAndTimers() {
        // The old object is kept because dev() looks the player up by name and returns the
        // respawned one.
        ServerPlayer old = dev();
        run("/ca set Dev kimiko");
        setTimer(old, cooldownKey(3), 100);
        // One tick after dying, Dev is back at 20 with the same power, and cooldown 3 is at 99;
        // /ca state prints those 99 ticks as 5s.
        old.m_21153_(0.0F);
        run("wait 1");
        assertNotSame(old, dev());
        assertEquals(20.0F, dev().m_21223_());
        assertEquals(Optional.of(VPower.KIMIKO), getPower(dev()));
        assertEquals(99, getTimer(dev(), cooldownKey(3)));
        assertTrue(run("/ca state").contains("Dev | Power: Kimiko | Timers: A3=5s"));
    }

    @Test
    void queuedShapesSendParticlesForTheirDuration() {
        PowerAnimationHandler.shockwave(Host.level, new Vec3(0.5D, 1.0D, 0.5D), ModParticles.V_SPARK.get(),
                ModParticles.EYE_GLOW.get(), 2.0D, 3);
        // Three frames give three particle lines, and the fourth tick prints nothing.
        for (int frame = 0; frame < 3; frame++) {
            assertTrue(run("wait 1").matches("tick: particles \\{v_spark=\\d+, eye_glow=\\d+}.*"));
        }
        assertEquals("", run("wait 1"));
        // An aura on Host.mob prints on the next tick; once the mob's health is 0, ticks print
        // nothing.
        PowerAnimationHandler.aura(Host.level, Host.mob, ModParticles.V_SPARK.get(), ModParticles.EYE_GLOW.get(),
                5, 0.5D, 2.0D);
        assertFalse(run("wait 1").isEmpty());
        Host.mob.m_21153_(0.0F);
        assertEquals("", run("wait 1"));
    }
}
