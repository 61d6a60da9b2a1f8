/*
 * Fixed set of powers, each with a display name, per-ability cooldowns and ability names, looked
 * up by 1-based ability number. Ids are the lower-cased constant names, and byId, ids and random
 * all read one cached copy of values().
 */
package com.selvenex.power;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.util.RandomSource;

public enum VPower {
    /**
     * Cooldowns pair with ability names by position; every constant lists as many cooldowns as
     * abilities.
     */
    HOMELANDER("Homelander", new int[] { 220, 90, 360 }, "Flight", "Heat Vision", "X-Ray Focus"),
    QUEEN_MAEVE("Queen Maeve", new int[] { 100, 160, 260 }, "Titan Strike", "Guard Break", "Combat Reflex"),
    A_TRAIN("A-Train", new int[] { 220, 160 }, "Velocity Burst", "Afterimage Dash"),
    STARLIGHT("Starlight", new int[] { 120, 140, 300 }, "Light Pulse", "Radiant Blast", "Power Drain"),
    THE_DEEP("The Deep", new int[] { 140, 320 }, "Aquatic Command", "Pressure Adaptation"),
    BLACK_NOIR("Black Noir", new int[] { 110, 260, 360 }, "Silent Rush", "Assassin Reflex", "Regenerative Focus"),
    STORMFRONT("Stormfront", new int[] { 130, 260, 340 }, "Plasma Bolt", "Arc Flight", "Storm Surge"),
    SOLDIER_BOY("Soldier Boy", new int[] { 160, 900, 700 }, "Shield Charge", "Radiation Burst", "Power Suppression"),
    VICTORIA_NEUMAN("Victoria Neuman", new int[] { 180, 260, 420 }, "Blood Lock", "Pressure Spike", "Hemokinetic Focus"),
    KIMIKO("Kimiko", new int[] { 120, 120, 600 }, "Feral Leap", "Claw Combo", "Rapid Regeneration");

    /**
     * Cached because values() returns a new copy of the array on each call.
     */
    private static final VPower[] VALUES = values();
    private final String displayName;
    private final int[] cooldowns;
    private final String[] abilities;

    VPower(String displayName, int[] cooldowns, String... abilities) {
        this.displayName = displayName;
        this.cooldowns = cooldowns;
        this.abilities = abilities;
    }

    /**
     * A_TRAIN gives a_train; Locale.ROOT keeps the result the same under any default locale.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Ability numbers start at 1; 0, negatives and numbers past the last ability give empty.
     */
    public Optional<String> abilityName(int ability) {
        if (ability < 1 || ability > abilities.length) {
            return Optional.empty();
        }
        return Optional.of(abilities[ability - 1]);
    }

    public int abilityCount() {
        return abilities.length;
    }

    /**
     * Out-of-range ability numbers get 40 rather than an error.
     */
    public int cooldownTicks(int ability) {
        if (ability < 1 || ability > cooldowns.length) {
            return 40;
        }
        return cooldowns[ability - 1];
    }

    public static VPower random(RandomSource random) {
        return VALUES[random.m_188503_(VALUES.length)];
    }

    public static Optional<VPower> byId(String id) {
        // Matching is exact and case-sensitive, so only lower-case ids such as soldier_boy are
        // found.
        return Arrays.stream(VALUES).filter(power -> power.id().equals(id)).findFirst();
    }

    public static List<String> ids() {
        return Arrays.stream(VALUES).map(VPower::id).toList();
    }
}
