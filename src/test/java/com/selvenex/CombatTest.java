/*
 * Measures the health lost to each "attack" command to pin down how powers change damage: a
 * defender's factor, an attacker's flat bonus added afterwards, and the reflex, stealth and
 * velocity timers. A plain hit on the mob costs 1.0, which the bonus cases build on.
 */
package com.selvenex;

import static com.selvenex.power.PlayerPowerData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

import standin.Host;

class CombatTest extends WorldTest {
    private static float hit(LivingEntity target, String name) {
        float before = target.m_21223_();
        run("attack " + name);
        return before - target.m_21223_();
    }

    @Test
    void defenderPowerScalesDamage() {
        run("/ca set Alex homelander");
        // Homelander takes 0.38 of the hit, and suppression raises that to 0.75, not to the full
        // hit.
        assertEquals(0.38F, hit(alex(), "Alex"), 1.0E-4F);
        setTimer(alex(), TIMER_SUPPRESSED, 40);
        assertEquals(0.75F, hit(alex(), "Alex"), 1.0E-4F);
        run("/ca set Alex the_deep");
        assertEquals(0.88F, hit(alex(), "Alex"), 1.0E-4F);
        // At this spot, The Deep's factor drops from 0.88 to 0.55.
        alex().m_6021_(-10.5D, 1.0D, -1.5D);
        assertEquals(0.55F, hit(alex(), "Alex"), 1.0E-4F);
    }

    @Test
    void attackerBonusIsAddedAfterDefenceUnlessSuppressed() {
        run("/ca set Alex homelander", "/ca set Dev homelander");
        // The 6.0 bonus is added after the 0.38 defence rather than scaled by it, and suppressing
        // the attacker removes it.
        assertEquals(0.38F + 6.0F, hit(alex(), "Alex"), 1.0E-4F);
        setTimer(dev(), TIMER_SUPPRESSED, 40);
        assertEquals(0.38F, hit(alex(), "Alex"), 1.0E-4F);
    }

    @Test
    void reflexStrikesBackOnlyWithinReach() {
        run("/ca set Alex queen_maeve");
        setTimer(alex(), TIMER_REFLEX, 40);
        assertEquals(0.48F * 0.55F, hit(alex(), "Alex"), 1.0E-4F);
        // The reflex counter costs Dev 3.5 plus 5.5, leaving 11.0; once Dev is moved out of reach,
        // Dev loses nothing more.
        assertEquals(20.0F - 3.5F - 5.5F, dev().m_21223_(), 1.0E-4F);
        dev().m_6021_(0.5D, 1.0D, -0.1D);
        hit(alex(), "Alex");
        assertEquals(11.0F, dev().m_21223_(), 1.0E-4F);
    }

    @Test
    void stealthStrikeHitsHarderAtOrBelowFortyFivePercent() {
        run("/ca set Dev black_noir");
        setTimer(dev(), TIMER_STEALTH, 40);
        assertEquals(1.0F + 3.5F + 2.5F, hit(Host.mob, "mob"), 1.0E-4F);
        Host.mob.m_21153_(9.0F);
        // At full health the stealth strike deals 1.0 + 3.5 + 2.5 = 7.0; against 9.0 health it
        // kills outright.
        hit(Host.mob, "mob");
        assertEquals(0.0F, Host.mob.m_21223_());
    }

    @Test
    void velocityBonusNeedsSpeed() {
        run("/ca set Dev a_train");
        setTimer(dev(), TIMER_VELOCITY, 40);
        dev().m_20334_(0.0D, 0.0D, 1.2D);
        // A z velocity of 1.2 adds 3.6 on top of 1.0 + 2.0, while at 0.6 there is no extra.
        assertEquals(1.0F + 2.0F + 3.6F, hit(Host.mob, "mob"), 1.0E-4F);
        dev().m_20334_(0.0D, 0.0D, 0.6D);
        assertEquals(1.0F + 2.0F, hit(Host.mob, "mob"), 1.0E-4F);
    }
}
