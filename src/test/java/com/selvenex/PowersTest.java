/*
 * Runs each power's abilities end to end. A test sets Dev's power with /ca, teleports and aims
 * Dev, presses ability keys and waits, then checks health, effects, motion, timers and action-bar
 * text in what run returned. Expected health is written as 20 minus each hit, so every factor in
 * those sums is a damage amount or scaling the power must apply. Each test starts from a fresh
 * world with Dev, Alex and Host.mob.
 */
package com.selvenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvenex.power.PlayerPowerData;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;

class PowersTest extends WorldTest {
    private static void health(float expected, LivingEntity entity) {
        // Compares within 0.01 because the expected values are float sums and products; the
        // failure message includes the entity's m_7755_ text.
        assertEquals(expected, entity.m_21223_(), 0.01F, entity.m_7755_().getString() + "'s health");
    }

    private static int timer(String key) {
        return PlayerPowerData.getTimer(dev(), key);
    }

    /**
     * Each expected line is only a substring of the whole output, so order and extra lines don't
     * matter; a failure prints the full output.
     */
    private static void has(String printed, String... lines) {
        for (String line : lines) {
            assertTrue(printed.contains(line), () -> "no \"" + line + "\" in:\n" + printed);
        }
    }

    private static int blocksBroken(String printed) {
        // Adds the last space-separated token of every line starting with "tick:", for example 4
        // and 3 give 7; a token that isn't an integer throws NumberFormatException.
        return printed.lines().filter(line -> line.startsWith("tick:"))
                .mapToInt(line -> Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1))).sum();
    }

    @Test
    void homelander() {
        String out = run("/ca set Dev homelander", "key x down", "wait 4", "key x up");
        has(out, "Dev [action bar] Heat Vision charging", "Dev [action bar] Heat Vision released.");
        // 20 - 3.8 - 6.0 leaves Alex at 10.2 after the four-tick hold.
        health(20.0F - 3.8F - 6.0F, alex());
        assertTrue(alex().m_6060_());
        // Releasing before overheat leaves ability 2 on a 75-tick cooldown, matching
        // heatVisionReleasedEarlyCoolsDownForThreeSeconds.
        assertEquals(75, timer(PlayerPowerData.cooldownKey(2)));
        has(run("key c"), "Dev [action bar] X-Ray Focus detected 2 living signatures.");
        assertTrue(alex().m_21023_(MobEffects.f_19619_) && dev().m_21023_(MobEffects.f_19611_));
        out = run("tp 8.5 3 -8.5", "key z");
        has(out, "Dev [action bar] Homelander - Flight");
        // Taking off from 8.5 3 -8.5 must print tick lines whose counts add up to more than zero.
        assertTrue(blocksBroken(out) > 0, out);
        assertTrue(dev().m_20068_() && dev().m_20186_() > 5.0D && timer(PlayerPowerData.TIMER_FLIGHT) > 500);
        run("tp -3.5 3 2.5");
        // With motion zeroed and m_20260_(true) at -3.5 3 2.5, twelve ticks must print the explode
        // sound and set TIMER_LANDING_LOCK, and Host.mob is left at 20 - 8 - 6 = 6.
        dev().m_20256_(Vec3.f_82478_);
        dev().m_20260_(true);
        has(run("wait 12"), "entity.generic.explode");
        assertTrue(timer(PlayerPowerData.TIMER_LANDING_LOCK) > 0);
        health(20.0F - 8.0F - 6.0F, Host.mob);
    }

    @Test
    void queenMaeve() {
        // Alex is given homelander as well; facing yaw 90, z leaves Host.mob at 3.5 (20 - 11 -
        // 5.5) while Alex is unhurt.
        run("/ca set Dev queen_maeve", "/ca set Alex homelander", "look 90 0", "key z");
        health(20.0F - 11.0F - 5.5F, Host.mob);
        health(20.0F, alex());
        run("key c");
        assertTrue(timer(PlayerPowerData.TIMER_REFLEX) > 80 && dev().m_21023_(MobEffects.f_19606_));
        dev().m_6469_(alex().m_269291_().m_269075_(alex()), 10.0F);
        // With reflex running, Alex's 10-point hit must leave Dev at least 20 - 2.64 - 6 - 0.01 =
        // 11.35, because 10 * 0.48 * 0.55 = 2.64.
        assertTrue(dev().m_21223_() >= 20.0F - 10.0F * 0.48F * 0.55F - 6.0F - 0.01F);
        // By now Alex has taken 3.5 * 0.38 + 5.5, which leaves 13.17.
        float alexHealth = 20.0F - 3.5F * 0.38F - 5.5F;
        health(alexHealth, alex());
        // Alex raises f_42740_ from the off hand; Dev's x hit then takes 8 * 0.38 + 5.5 = 8.54,
        // leaving 4.63, stops m_21254_ and puts the item on cooldown.
        alex().m_150109_().m_6836_(Inventory.OFFHAND_SLOT, new ItemStack(Items.f_42740_));
        alex().m_6672_(InteractionHand.OFF_HAND);
        run("look 0 0", "key x");
        health(alexHealth - 8.0F * 0.38F - 5.5F, alex());
        assertTrue(alex().m_21023_(MobEffects.f_19613_) && alex().m_21023_(MobEffects.f_19597_));
        assertTrue(!alex().m_21254_() && alex().m_36335_().m_41519_(Items.f_42740_));
    }

    @Test
    void aTrain() {
        run("/ca set Dev a_train", "tp -3.5 1 3", "key x");
        // Starting from z 3, x leaves m_20189_ at 11.1 and Host.mob at 14 (20 - 4 - 2), while Alex
        // is untouched.
        assertEquals(11.1D, dev().m_20189_(), 0.01D);
        health(20.0F - 4.0F - 2.0F, Host.mob);
        health(20.0F, alex());
        run("tp 0.5 1 0.5", "key z");
        // From 0.5 1 0.5, z leaves Alex at 20 - 7.5 - 2 - 6 = 4.5.
        health(20.0F - 7.5F - 2.0F - 6.0F, alex());
        assertTrue(timer(PlayerPowerData.TIMER_VELOCITY) > 80);
        assertTrue(dev().m_20189_() > 5.0D);
    }

    @Test
    void starlight() {
        run("/ca set Dev starlight", "tp 4.5 1 4.5", "key z");
        // 6.8 * 1.35 = 9.18 and 4 / 9.18 ≈ 0.436, so Alex loses about 6.5 * 0.564 ≈ 3.67 plus 2.5,
        // leaving about 13.83.
        health(20.0F - 6.5F * (1.0F - 4.0F / (6.8F * 1.35F)) - 2.5F, alex());
        health(20.0F, Host.mob);
        assertTrue(alex().m_21023_(MobEffects.f_19610_));
        // c at 14.5 1 -14.5 stores charge for more than 270 ticks.
        String out = run("tp 14.5 1 -14.5", "key c");
        has(out, "Dev [action bar] Power Drain stored electrical light.");
        assertTrue(timer(PlayerPowerData.TIMER_STARLIGHT_CHARGED) > 270);
        out = run("tp 0.5 1 0.5", "look 45 0", "key x");
        has(out, "Dev [action bar] Stored light released.");
        // The release leaves Host.mob at 20 - 13.5 - 2.5 = 4 and clears the stored charge.
        health(20.0F - 10.0F * 1.35F - 2.5F, Host.mob);
        assertEquals(0, timer(PlayerPowerData.TIMER_STARLIGHT_CHARGED));
    }

    @Test
    void theDeep() {
        String out = run("/ca set Dev the_deep", "key z");
        has(out, "Dev [action bar] Aquatic Command is weakened in dry air.");
        // At the start spot the action bar says the power is weakened, and Alex and Host.mob both
        // end at 16.
        health(20.0F - 2.5F - 1.5F, alex());
        health(20.0F - 2.5F - 1.5F, Host.mob);
        // From -10.5 1 -1.5, after a cooldown reset, z then x leave Alex at 20 - 4 - 7 - 1.5 = 7.5
        // with m_20185_ below 0.5.
        run("tp -10.5 1 -1.5", "/ca cooldowns reset", "key z", "key x");
        health(20.0F - 4.0F - 7.0F - 1.5F, alex());
        assertTrue(alex().m_20185_() < 0.5D);
        assertTrue(timer(PlayerPowerData.TIMER_PRESSURE) > 600 && dev().m_21023_(MobEffects.f_19608_)
                && dev().m_21023_(MobEffects.f_19593_) && dev().m_21023_(MobEffects.f_19606_));
    }

    @Test
    void blackNoir() {
        run("/ca set Dev black_noir", "key x");
        assertTrue(dev().m_20145_() && timer(PlayerPowerData.TIMER_STEALTH) > 140
                && dev().m_21023_(MobEffects.f_19596_) && dev().m_21023_(MobEffects.f_19600_));
        run("key z");
        // z puts m_20189_ at 3.2 and leaves Alex at 20 - 9.5 - 3.5 - 2.5 = 4.5.
        assertEquals(3.2D, dev().m_20189_(), 0.01D);
        health(20.0F - 9.5F - 3.5F - 2.5F, alex());
        // Turned to yaw 180 after a reset, z leaves m_20189_ below 2.
        run("/ca cooldowns reset", "look 180 0", "key z");
        assertTrue(dev().m_20189_() < 2.0D);
        dev().m_21153_(10.0F);
        run("key c");
        // From 10, the tick run for the c press already heals 1.5, and TIMER_NOIR_REGEN is left
        // above 170.
        health(11.5F, dev());
        assertTrue(timer(PlayerPowerData.TIMER_NOIR_REGEN) > 170);
    }

    @Test
    void stormfront() {
        run("/ca set Dev stormfront", "tp -9 1 4.5", "key c");
        // c from -9 1 4.5 leaves Host.mob at 8.5 and slowed with f_19597_, while Alex is unhurt.
        health(20.0F - 8.5F - 3.0F, Host.mob);
        assertTrue(Host.mob.m_21023_(MobEffects.f_19597_));
        health(20.0F, alex());
        run("tp 0.5 1 2.5", "key z");
        // z from 0.5 1 2.5 leaves Alex at 6.5 and Dev at full health.
        health(20.0F - 10.5F - 3.0F, alex());
        health(20.0F, dev());
        run("key x");
        assertTrue(dev().m_20068_() && dev().m_20186_() > 2.0D && timer(PlayerPowerData.TIMER_STORM_ARC) > 230);
    }

    @Test
    void soldierBoy() {
        run("/ca set Dev soldier_boy", "/ca set Alex homelander", "look 90 0", "key z");
        // Host.mob ends at 6, Alex is unhurt, and Dev's m_20185_ ends below -1.
        health(20.0F - 9.0F - 5.0F, Host.mob);
        health(20.0F, alex());
        assertTrue(dev().m_20185_() < -1.0D);
        run("wait 20", "tp 0.5 1 0.5", "look 0 0", "key x");
        // x starts the charge and gives Dev f_19597_ at amplifier 2.
        assertTrue(timer(PlayerPowerData.TIMER_RADIATION_CHARGE) > 60
                && dev().m_21124_(MobEffects.f_19597_).m_19564_() == 2);
        String out = run("wait 64");
        has(out, "Alex [action bar] Soldier Boy's radiation suppressed your power.");
        // 12 * 1.4 = 16.8 and 1 - 4 / 16.8 ≈ 0.762, so 18 * 0.762 * 0.38 ≈ 5.21 plus 5 leaves Alex
        // at about 9.79 after the burst.
        float alexHealth = 20.0F - 18.0F * (1.0F - 4.0F / (12.0F * 1.4F)) * 0.38F - 5.0F;
        health(alexHealth, alex());
        out = run("key c");
        has(out, "Alex [action bar] Your Compound V power has been suppressed.");
        // c then takes 3.75 + 5 = 8.75, leaving about 1.04.
        health(alexHealth - 5.0F * 0.75F - 5.0F, alex());
        assertTrue(alex().m_21023_(MobEffects.f_19613_));
        int suppressed = PlayerPowerData.getTimer(alex(), PlayerPowerData.TIMER_SUPPRESSED);
        assertTrue(suppressed > 250 && suppressed <= 260, "suppressed " + suppressed);
    }

    @Test
    void victoriaNeuman() {
        run("/ca set Dev victoria_neuman", "key z");
        // z leaves Alex at 17 with f_19597_ amplifier 2 and a lock of 51 to 56 ticks.
        health(20.0F - 2.0F - 1.0F, alex());
        assertEquals(2, alex().m_21124_(MobEffects.f_19597_).m_19564_());
        int lock = alex().getPersistentData().m_128451_(PlayerPowerData.BLOOD_LOCK_KEY);
        assertTrue(lock > 50 && lock <= 56, "lock " + lock);
        // With focus on after a reset, z takes 4.5 to 12.5, raises the amplifier to 4 and the lock
        // to 75 to 80 ticks.
        run("key c", "/ca cooldowns reset", "key z");
        assertTrue(timer(PlayerPowerData.TIMER_HEMOKINETIC_FOCUS) > 170);
        health(17.0F - 3.5F - 1.0F, alex());
        assertEquals(4, alex().m_21124_(MobEffects.f_19597_).m_19564_());
        lock = alex().getPersistentData().m_128451_(PlayerPowerData.BLOOD_LOCK_KEY);
        assertTrue(lock > 74 && lock <= 80, "lock " + lock);
        run("look 45 0", "key x");
        // x at yaw 45 leaves Host.mob at 5 with f_19604_; after a reset, a second x leaves m_6084_
        // false.
        health(20.0F - 14.0F - 1.0F, Host.mob);
        assertTrue(Host.mob.m_21023_(MobEffects.f_19604_));
        run("/ca cooldowns reset", "key x");
        assertFalse(Host.mob.m_6084_());
    }

    @Test
    void kimiko() {
        run("/ca set Dev kimiko", "look 90 0", "key x");
        // 20 - 3.8 - 3.2 - 2.8 - 3 * 3.2 leaves Host.mob at 0.6.
        health(20.0F - 3.8F - 3.2F - 2.8F - 3 * 3.2F, Host.mob);
        assertTrue(Host.mob.m_21023_(MobEffects.f_19615_));
        health(20.0F, alex());
        dev().m_21153_(10.0F);
        run("key c");
        // From 10, the c press heals 4 to 14.
        health(14.0F, dev());
        assertTrue(timer(PlayerPowerData.TIMER_KIMIKO_REGEN) > 170);
        run("look 0 0", "key z");
        // z at yaw 0 leaves Alex at 20 - 7 - 3.2 = 9.8 and Dev's m_20186_ above 1.5.
        health(20.0F - 7.0F - 3.2F, alex());
        assertTrue(dev().m_20186_() > 1.5D);
    }
}
