/*
 * Drives the ability keys through the test world's "key" command and direct calls, checking the
 * replies, their colour and the cooldown timers. The cases cover pressing with no power,
 * recharging, the order of the suppression and missing-ability checks, and holding the x key.
 */
package com.selvenex;

import static com.selvenex.power.PlayerPowerData.cooldownKey;
import static com.selvenex.power.PlayerPowerData.getTimer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvenex.power.PlayerPowerData;
import com.selvenex.power.VPower;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.MutableComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AbilityKeysTest extends WorldTest {
    /**
     * Releases x after every test so a held key cannot leak into the next one.
     */
    @AfterEach
    void releaseX() {
        run("key x up");
    }

    @Test
    void pressRunsTheAbilityThenRecharges() {
        PlayerPowerData.useAbility(dev(), 1);
        // With no power, the first reply to the sender is coloured red.
        assertEquals(ChatFormatting.RED, ((MutableComponent) dev().received.get(0).text()).getColor());
        assertTrue(run("key z").contains("Dev [action bar] No Compound V power awakened."));
        run("/ca set Dev queen_maeve");
        assertTrue(run("key c").contains("Dev [action bar] Queen Maeve - Combat Reflex"));
        // One run of "key c" leaves the timer two ticks below the full cooldown, so two ticks pass
        // during the command.
        assertEquals(VPower.QUEEN_MAEVE.cooldownTicks(3) - 2, getTimer(dev(), cooldownKey(3)));
        // The refused second press does not restart the cooldown; the timer keeps falling and is
        // now four ticks below full.
        assertTrue(run("key c").contains("Dev [action bar] Combat Reflex recharging: 13s."));
        assertEquals(VPower.QUEEN_MAEVE.cooldownTicks(3) - 4, getTimer(dev(), cooldownKey(3)));
    }

    @Test
    void suppressionIsCheckedBeforeTheMissingAbility() {
        run("/ca set Dev a_train");
        assertTrue(run("key c").contains("Dev [action bar] A-Train has no Ability 3."));
        assertEquals(0, getTimer(dev(), cooldownKey(3)));
        PlayerPowerData.setTimer(dev(), PlayerPowerData.TIMER_SUPPRESSED, 40);
        String out = run("key c", "key z");
        // A split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of suppression messages: one each for c and z.
        assertEquals(2, out.split("Dev \\[action bar] Your power is suppressed for 2s\\.", -1).length - 1, out);
        assertEquals(0, getTimer(dev(), cooldownKey(1)));
    }

    @Test
    void heldXFiresOnceOnPressForOtherPowers() {
        run("/ca set Dev black_noir");
        assertTrue(run("key x down").contains("Dev [action bar] Black Noir - Assassin Reflex"));
        assertEquals(VPower.BLACK_NOIR.cooldownTicks(2), getTimer(dev(), cooldownKey(2)));
        // After the cooldown reset, releasing x runs nothing, so the held key fired only on the
        // press.
        assertFalse(run("wait 5", "/ca cooldowns reset", "key x up").contains("Assassin Reflex"));
        assertEquals(0, getTimer(dev(), cooldownKey(2)));
    }
}
