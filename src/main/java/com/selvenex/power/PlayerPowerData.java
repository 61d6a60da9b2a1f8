/*
 * Keeps each player's awakened power and a set of tick countdowns inside one nested compound in
 * the player's persistent data, and runs the server side of ability use. A request comes in
 * through useAbility or handleAbilityHold and must pass four checks: a power, no suppression, a
 * known ability number and no running cooldown. PowerAbilityHandler then performs the ability, and
 * the cooldown it returns is stored as a timer. The nested Events class counts every timer down by
 * one per server player tick and copies the compound onto the new entity on clone. It also ticks a
 * separate blood lock stored directly on any living entity. Timers are stored only while positive.
 */
package com.selvenex.power;

import com.selvenex.SelveNexMod;
import com.selvenex.network.ModNetworking;
import com.selvenex.registry.ModParticles;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class PlayerPowerData {
    /**
     * Name of the nested compound that holds the power id and all timers; every access goes
     * through getRootTag with this key.
     */
    private static final String ROOT_KEY = "compound_v_awakening";
    private static final String POWER_KEY = "power";
    private static final String COOLDOWN_PREFIX = "cooldown_";
    /**
     * Stored directly in an entity's persistent data rather than under ROOT_KEY, so it works on
     * any living entity and is neither cleared by clearCombatState nor copied by onPlayerClone.
     */
    public static final String BLOOD_LOCK_KEY = "compound_v_awakening_blood_lock";

    /**
     * Every timer key listed here is both cleared in clearCombatState and decremented in
     * tickTimers, so a new key has to be added to both or it will never reset or expire.
     * describeStatus shows only some of them.
     */
    public static final String TIMER_FLIGHT = "homelander_flight";
    public static final String TIMER_REFLEX = "maeve_reflex";
    public static final String TIMER_VELOCITY = "atrain_velocity";
    public static final String TIMER_PRESSURE = "deep_pressure";
    public static final String TIMER_STEALTH = "noir_stealth";
    public static final String TIMER_NOIR_REGEN = "noir_regen";
    public static final String TIMER_STORM_ARC = "stormfront_arc";
    public static final String TIMER_SUPPRESSED = "suppressed_ticks";
    public static final String TIMER_KIMIKO_REGEN = "kimiko_regen";
    public static final String TIMER_HEAT_VISION = "homelander_heat_vision";
    public static final String TIMER_HEAT_OVERLOAD = "homelander_heat_overload";
    public static final String TIMER_XRAY_FOCUS = "homelander_xray_focus";
    public static final String TIMER_LANDING_LOCK = "homelander_landing_lock";
    public static final String TIMER_STARLIGHT_CHARGED = "starlight_charged";
    public static final String TIMER_RADIATION_CHARGE = "soldier_boy_radiation_charge";
    public static final String TIMER_HEMOKINETIC_FOCUS = "neuman_hemokinetic_focus";

    private PlayerPowerData() {
    }

    public static Optional<VPower> getPower(Player player) {
        // An empty id means no power; otherwise the result is whatever VPower.byId returns for the
        // stored id.
        String id = getRootTag(player).m_128461_(POWER_KEY);
        return id.isEmpty() ? Optional.empty() : VPower.byId(id);
    }

    public static boolean hasPower(Player player) {
        return getPower(player).isPresent();
    }

    /**
     * Combat state is cleared before the new id is written, so no cooldown or effect timer from a
     * previous power carries over.
     */
    public static void setPower(Player player, VPower power) {
        clearCombatState(player);
        getRootTag(player).m_128359_(POWER_KEY, power.id());
        if (!player.m_9236_().f_46443_) {
            sendActionBar(player, "Power awakened: " + power.displayName() + ".", ChatFormatting.AQUA);
        }
    }

    public static void removePower(Player player) {
        getRootTag(player).m_128473_(POWER_KEY);
        clearCombatState(player);
        if (!player.m_9236_().f_46443_) {
            sendActionBar(player, "Compound V power removed.", ChatFormatting.RED);
        }
    }

    /**
     * If the target already has a power, only the source is told and nothing changes. Otherwise a
     * power is drawn from the level's random source, stored through setPower and returned.
     */
    public static Optional<VPower> awakenRandomPower(Player target, Player source, String catalystName) {
        Optional<VPower> existing = getPower(target);
        if (existing.isPresent()) {
            if (!target.m_9236_().f_46443_) {
                sendActionBar(source, target.m_7755_().getString() + " already carries " + existing.get().displayName() + ".", ChatFormatting.GRAY);
            }
            return Optional.empty();
        }

        Level level = target.m_9236_();
        VPower power = VPower.random(level.f_46441_);
        setPower(target, power);
        if (!level.f_46443_) {
            sendActionBar(target, catalystName + " awakened " + power.displayName() + ".", ChatFormatting.AQUA);
            // When a player injects themselves, source and target are the same player, so the
            // second message is skipped to avoid a duplicate.
            if (source != target) {
                sendActionBar(source, "Injected " + target.m_7755_().getString() + " with " + catalystName + ": " + power.displayName() + ".", ChatFormatting.AQUA);
            }
        }
        return Optional.of(power);
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows a message and returns:
     * no power, then suppression, then an unknown ability number, then a running cooldown.
     */
    public static void useAbility(ServerPlayer player, int ability) {
        Optional<VPower> power = getPower(player);
        if (power.isEmpty()) {
            player.m_5661_(Component.m_237113_("No Compound V power awakened.").m_130940_(ChatFormatting.RED), true);
            return;
        }

        int suppressedTicks = getTimer(player, TIMER_SUPPRESSED);
        if (suppressedTicks > 0) {
            player.m_5661_(Component.m_237113_("Your power is suppressed for " + seconds(suppressedTicks) + "s.").m_130940_(ChatFormatting.RED), true);
            return;
        }

        Optional<String> abilityName = power.get().abilityName(ability);
        if (abilityName.isEmpty()) {
            player.m_5661_(Component.m_237113_(power.get().displayName() + " has no Ability " + ability + ".").m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        int remaining = getTimer(player, cooldownKey(ability));
        if (remaining > 0) {
            player.m_5661_(Component.m_237113_(abilityName.get() + " recharging: " + seconds(remaining) + "s.").m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        // A return of zero or less leaves no cooldown, so the ability can be used again at once;
        // the name line is still shown.
        int cooldownTicks = PowerAbilityHandler.use(player, power.get(), ability);
        if (cooldownTicks > 0) {
            setTimer(player, cooldownKey(ability), cooldownTicks);
        }
        player.m_5661_(Component.m_237113_(power.get().displayName() + " - " + abilityName.get()).m_130940_(ChatFormatting.AQUA), true);
    }

    /**
     * Homelander's ability 2 reacts to both press and release. Every other ability fires once on
     * press, and its release is ignored.
     */
    public static void handleAbilityHold(ServerPlayer player, int ability, boolean down) {
        Optional<VPower> power = getPower(player);
        if (power.isPresent() && power.get() == VPower.HOMELANDER && ability == 2) {
            PowerAbilityHandler.handleHomelanderHeatVisionHold(player, down);
            return;
        }
        if (down) {
            useAbility(player, ability);
        }
    }

    public static int getTimer(Player player, String key) {
        // The value is clamped at zero, so a negative stored value counts as inactive.
        return Math.max(0, getRootTag(player).m_128451_(key));
    }

    public static boolean isTimerActive(Player player, String key) {
        return getTimer(player, key) > 0;
    }

    public static void setTimer(Player player, String key, int ticks) {
        CompoundTag root = getRootTag(player);
        // Values of zero or less remove the key instead of storing zero, which keeps expired
        // timers out of the root tag.
        if (ticks <= 0) {
            root.m_128473_(key);
        } else {
            root.m_128405_(key, ticks);
        }
    }

    public static void clearCooldowns(Player player) {
        // Abilities 1 to 3 are the only cooldown slots, matching the loop in tickTimers and the
        // A1–A3 labels in describeStatus.
        for (int ability = 1; ability <= 3; ability++) {
            setTimer(player, cooldownKey(ability), 0);
        }
    }

    public static void clearCombatState(Player player) {
        clearCooldowns(player);
        setTimer(player, TIMER_FLIGHT, 0);
        setTimer(player, TIMER_REFLEX, 0);
        setTimer(player, TIMER_VELOCITY, 0);
        setTimer(player, TIMER_PRESSURE, 0);
        setTimer(player, TIMER_STEALTH, 0);
        setTimer(player, TIMER_NOIR_REGEN, 0);
        setTimer(player, TIMER_STORM_ARC, 0);
        setTimer(player, TIMER_SUPPRESSED, 0);
        setTimer(player, TIMER_KIMIKO_REGEN, 0);
        setTimer(player, TIMER_HEAT_VISION, 0);
        setTimer(player, TIMER_HEAT_OVERLOAD, 0);
        setTimer(player, TIMER_XRAY_FOCUS, 0);
        setTimer(player, TIMER_LANDING_LOCK, 0);
        setTimer(player, TIMER_STARLIGHT_CHARGED, 0);
        setTimer(player, TIMER_RADIATION_CHARGE, 0);
        setTimer(player, TIMER_HEMOKINETIC_FOCUS, 0);
        // Packets can only go to server players, so this reset is skipped for a client-side player
        // object.
        if (player instanceof ServerPlayer serverPlayer) {
            ModNetworking.sendHeatVisionState(serverPlayer, false);
            ModNetworking.stopHeroAnimation(serverPlayer, 4);
        }
        // The two ability fields are forced to false, and m_6885_ is called, only when both
        // m_7500_ and m_5833_ are false; otherwise those fields are left as they are.
        if (!player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
        // These two calls run in every case, whatever the checks above decided.
        player.m_20242_(false);
        player.m_6842_(false);
    }

    public static String describeStatus(Player player) {
        String power = getPower(player).map(VPower::displayName).orElse("None");
        List<String> states = new ArrayList<>();
        addTimerState(player, states, "A1", cooldownKey(1));
        addTimerState(player, states, "A2", cooldownKey(2));
        addTimerState(player, states, "A3", cooldownKey(3));
        addTimerState(player, states, "Flight", TIMER_FLIGHT);
        addTimerState(player, states, "Reflex", TIMER_REFLEX);
        addTimerState(player, states, "Velocity", TIMER_VELOCITY);
        addTimerState(player, states, "Aquatic", TIMER_PRESSURE);
        addTimerState(player, states, "Stealth", TIMER_STEALTH);
        addTimerState(player, states, "Suppressed", TIMER_SUPPRESSED);
        addTimerState(player, states, "Heat Vision", TIMER_HEAT_VISION);
        addTimerState(player, states, "Overheat", TIMER_HEAT_OVERLOAD);
        addTimerState(player, states, "X-Ray", TIMER_XRAY_FOCUS);
        addTimerState(player, states, "Starlight Charge", TIMER_STARLIGHT_CHARGED);
        addTimerState(player, states, "Radiation Charge", TIMER_RADIATION_CHARGE);
        addTimerState(player, states, "Hemokinetic Focus", TIMER_HEMOKINETIC_FOCUS);
        // Example: an ability 1 cooldown of 45 ticks and flight at 200 ticks give "Power: <name> |
        // Timers: A1=3s, Flight=10s". With no running timers the text ends "Timers: None".
        return "Power: " + power + " | Timers: " + (states.isEmpty() ? "None" : String.join(", ", states));
    }

    public static String cooldownKey(int ability) {
        // Ability 2 gives the key "cooldown_2". There is no range check, so any int forms a key.
        return COOLDOWN_PREFIX + ability;
    }

    public static void sendActionBar(Player player, String text, ChatFormatting color) {
        // Anything other than a server player gets no message.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5661_(Component.m_237113_(text).m_130940_(color), true);
        }
    }

    private static CompoundTag getRootTag(Player player) {
        CompoundTag persisted = player.getPersistentData();
        // On first access an empty compound is created and stored, so even read-only calls add the
        // root key to the player's data.
        if (!persisted.m_128441_(ROOT_KEY)) {
            persisted.m_128365_(ROOT_KEY, new CompoundTag());
        }
        return persisted.m_128469_(ROOT_KEY);
    }

    /**
     * Runs once per server player tick, so a timer set to 200 lasts 200 ticks before its key is
     * removed.
     */
    private static void tickTimers(ServerPlayer player) {
        for (int ability = 1; ability <= 3; ability++) {
            decrementTimer(player, cooldownKey(ability));
        }
        decrementTimer(player, TIMER_FLIGHT);
        decrementTimer(player, TIMER_REFLEX);
        decrementTimer(player, TIMER_VELOCITY);
        decrementTimer(player, TIMER_PRESSURE);
        decrementTimer(player, TIMER_STEALTH);
        decrementTimer(player, TIMER_NOIR_REGEN);
        decrementTimer(player, TIMER_STORM_ARC);
        decrementTimer(player, TIMER_SUPPRESSED);
        decrementTimer(player, TIMER_KIMIKO_REGEN);
        decrementTimer(player, TIMER_HEAT_VISION);
        decrementTimer(player, TIMER_HEAT_OVERLOAD);
        decrementTimer(player, TIMER_XRAY_FOCUS);
        decrementTimer(player, TIMER_LANDING_LOCK);
        decrementTimer(player, TIMER_STARLIGHT_CHARGED);
        decrementTimer(player, TIMER_RADIATION_CHARGE);
        decrementTimer(player, TIMER_HEMOKINETIC_FOCUS);
    }

    private static void decrementTimer(Player player, String key) {
        int remaining = getTimer(player, key);
        // Timers that are absent or already at zero stay untouched. A timer at 1 steps to 0, and
        // setTimer then removes its key.
        if (remaining <= 0) {
            return;
        }
        setTimer(player, key, remaining - 1);
    }

    private static int seconds(int ticks) {
        // Rounds up to whole seconds with a floor of 1: 21 ticks give 2, 20 give 1, and even 1
        // tick shows as 1 rather than 0.
        return Math.max(1, (int) Math.ceil(ticks / 20.0));
    }

    private static void addTimerState(Player player, List<String> states, String label, String key) {
        int remaining = getTimer(player, key);
        if (remaining > 0) {
            states.add(label + "=" + seconds(remaining) + "s");
        }
    }

    private static void tickBloodLock(LivingEntity entity) {
        // Runs only when the level's f_46443_ flag is false, the same guard this class uses before
        // sending messages.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        var data = entity.getPersistentData();
        int remaining = data.m_128451_(BLOOD_LOCK_KEY);
        if (remaining <= 0) {
            return;
        }
        // Decrements once per living tick. The last locked tick writes 0, and the key stays at 0
        // rather than being removed.
        data.m_128405_(BLOOD_LOCK_KEY, remaining - 1);
        entity.m_20256_(Vec3.f_82478_);
        entity.f_19789_ = 0.0F;
        // Particles spawn only on a ServerLevel and when f_19797_ is a multiple of 4, so at most
        // one spiral every four ticks.
        if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 4 == 0) {
            PowerAnimationHandler.spiral(level, entity, ModParticles.BLOOD_MOTE.get(), ModParticles.SHADOW_MOTE.get(), 8, 0.45, entity.m_20206_() + 0.6);
        }
    }

    @Mod.EventBusSubscriber(modid = SelveNexMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Events {
        private Events() {
        }

        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            // The whole root compound, with the power and all timers, moves to the new entity.
            // getRootTag adds an empty root to the old entity if it had none, and an empty result
            // is not written to the new one.
            CompoundTag original = getRootTag(event.getOriginal()).m_6426_();
            if (!original.m_128456_()) {
                event.getEntity().getPersistentData().m_128365_(ROOT_KEY, original);
            }
        }

        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // Only the END phase is processed, so each tick decrements timers once instead of once
            // per phase.
            if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
                return;
            }
            if (event.player instanceof ServerPlayer serverPlayer) {
                // Timers are decremented before PowerAbilityHandler.tickPlayer runs, so a timer
                // that stood at 1 is already gone when the handler checks it.
                tickTimers(serverPlayer);
                PowerAbilityHandler.tickPlayer(serverPlayer);
            }
        }

        @SubscribeEvent
        public static void onLivingTick(LivingEvent.LivingTickEvent event) {
            // Fires for every living entity, players included; tickBloodLock returns early when no
            // lock is set.
            tickBloodLock(event.getEntity());
        }

        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            // All damage changes from powers are made in PowerAbilityHandler.modifyHurt.
            PowerAbilityHandler.modifyHurt(event);
        }
    }
}
