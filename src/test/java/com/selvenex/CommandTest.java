/*
 * Runs the /ca command tree as an operator and checks its chat output, its return values and the
 * power data it changes: help, listing, setting, rolling, removing, clearing, state and cooldown
 * resets, plus refusal of non-operators, unknown players and tab suggestions. Replies are matched
 * as "name [chat] text" lines in the test world's log.
 */
package com.selvenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvenex.power.PlayerPowerData;
import com.selvenex.power.VPower;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class CommandTest extends WorldTest {
    /**
     * Counts the printed lines that start with the prefix, here one player's chat lines.
     */
    private static long lines(String printed, String prefix) {
        return printed.lines().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    void caCommandsManagePowersAndCooldowns() {
        String help = run("/ca", "/ca help");
        // /ca and /ca help together print 16 chat lines to Dev.
        assertEquals(16, lines(help, "Dev [chat] "));
        assertTrue(help.contains("Dev [chat] /ca cooldowns reset [player]"));

        String list = run("/ca list");
        // The "-> 10" is the command's return value, matching the ten powers listed.
        assertTrue(list.contains("/ca list -> 10"));
        assertTrue(list.contains("Powers: homelander, queen_maeve, a_train, starlight, the_deep, black_noir, stormfront, "
                + "soldier_boy, victoria_neuman, kimiko"));

        // Power ids match regardless of case.
        assertTrue(run("/ca set Dev HOMELANDER").contains("Dev [chat] Set Dev to Homelander."));
        assertEquals(Optional.of(VPower.HOMELANDER), PlayerPowerData.getPower(dev()));
        assertTrue(run("/ca get").contains("Dev [chat] Dev power: Homelander"));
        assertTrue(run("/ca get Alex").contains("Dev [chat] Alex power: None"));
        String unknown = run("/ca set Dev nobody");
        // An unknown id returns 0 and leaves the current power as it was.
        assertTrue(unknown.contains("/ca set Dev nobody -> 0") && unknown.contains("Unknown power 'nobody'. Use /ca list."));
        assertEquals(Optional.of(VPower.HOMELANDER), PlayerPowerData.getPower(dev()));

        assertTrue(run("/ca random Alex").contains("Dev [chat] Rolled Alex into "));
        assertTrue(PlayerPowerData.hasPower(alex()));
        assertTrue(run("/ca remove Alex").contains("Removed Alex's power."));
        run("/ca set Alex kimiko");
        // clear, like remove, leaves Alex with no power.
        run("/ca clear Alex");
        assertTrue(PlayerPowerData.getPower(alex()).isEmpty());

        run("key z");
        // After key z, the state lists an ability timer A1; the reset clears it but leaves the
        // Flight timer.
        assertTrue(run("/ca state").contains("Dev [chat] Dev | Power: Homelander | Timers: A1="));
        assertTrue(run("/ca cooldowns reset").contains("Reset ability cooldowns for Dev."));
        assertEquals(0, PlayerPowerData.getTimer(dev(), PlayerPowerData.cooldownKey(1)));
        assertTrue(run("/ca state").contains("Dev | Power: Homelander | Timers: Flight="));
        run("/ca set Alex kimiko");
        PlayerPowerData.setTimer(alex(), PlayerPowerData.cooldownKey(3), 100);
        run("/ca cooldowns reset Alex");
        // A reset on a named player clears that player's ability cooldown, leaving no timers.
        assertTrue(run("/ca state Alex").contains("Alex | Power: Kimiko | Timers: None"));
    }

    @Test
    void caRefusesNonOperatorsUnknownPlayersAndSuggestsPowerIds() {
        String refused = run("as Alex /ca list");
        // For a non-operator, /ca is unknown and returns 0.
        assertTrue(refused.contains("/ca list -> 0") && refused.contains("Alex [chat] Unknown or incomplete command"));
        assertTrue(run("/ca get Nobody").contains("Dev [chat] No player was found"));
        // Suggestions are sorted by id, unlike the list order, and are filtered by the typed
        // prefix.
        assertTrue(run("/ca set Dev ?").contains("suggestions: a_train, black_noir, homelander, kimiko, queen_maeve, "
                + "soldier_boy, starlight, stormfront, the_deep, victoria_neuman"));
        assertTrue(run("/ca set Dev st?").contains("suggestions: starlight, stormfront"));
        assertTrue(run("/ca ?").contains("suggestions: clear, cooldowns, get, help, list, random, remove, set, state"));
    }
}
