/*
 * Runs each power's abilities, the per-tick upkeep of timed effects, and the damage changes in
 * hurt events for players holding a VPower. use() sends a slot to one handler per power, plays a
 * shared cue and returns the slot's cooldown. tickPlayer reads PlayerPowerData timers every tick
 * and drives flight, regeneration, stealth, heat vision and charge effects. modifyHurt scales
 * damage taken by powered defenders and adds bonuses for powered attackers. Ability state lives
 * only in PlayerPowerData timers, so an ability started by a handler is continued or ended by a
 * tick helper that checks the same timer key. Shared helpers pick targets by ray or box, push
 * entities, break blocks under a hardness cap, and send visuals and animations through
 * PowerAnimationHandler and ModNetworking.
 */
package com.selvenex.power;

import com.selvenex.network.ModNetworking;
import com.selvenex.registry.ModParticles;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Holds only static members; the private constructor below stops instances.
 */
public final class PowerAbilityHandler {
    /**
     * Forward length of A-Train's and Kimiko's dash trails, and the smallest Power Drain radius
     * when stored light energy is below 12.
     */
    private static final double SHORT_RANGE = 5.2D;
    /**
     * Reach of Starlight's radiant blast, heatRay, and each tick of Homelander's held heat vision,
     * including the four-target search.
     */
    private static final double RAY_RANGE = 28.0D;
    /**
     * 20 * 60 = 1200 ticks, given by applyStarlightBlindness to every entity hit with LIGHT_BURST.
     */
    private static final int STARLIGHT_BLINDNESS_TICKS = 20 * 60;
    /**
     * Hardness cap for Soldier Boy's shield charge, IMPACT_SHARD attacks and Homelander's landing
     * slam; breakBlock leaves any block harder than 4.5 standing.
     */
    private static final float BLOCK_BREAK_HARDNESS = 4.5F;
    /**
     * Takeoff impulse parts passed to applyFlightImpulse; Homelander's 1.55 forward and 1.85 up
     * are larger than Stormfront's 1.10 and 1.35.
     */
    private static final double HOMELANDER_TAKEOFF_FORWARD = 1.55D;
    private static final double HOMELANDER_TAKEOFF_UP = 1.85D;
    private static final double STORMFRONT_TAKEOFF_FORWARD = 1.10D;
    private static final double STORMFRONT_TAKEOFF_UP = 1.35D;

    private PowerAbilityHandler() {
    }

    /**
     * Returns 0 without doing anything when the player's level is not a ServerLevel, so the caller
     * gets no cooldown. Otherwise the power handler runs, then powerCue, and the return value is
     * power.cooldownTicks(slot). A slot that no handler lists falls into that handler's empty
     * default, yet the cue still plays and a cooldown is still returned.
     */
    public static int use(ServerPlayer player, VPower power, int slot) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return 0;
        }

        // A statement switch, so it compiles without a default; a VPower constant missing here
        // would skip straight to the cue.
        switch (power) {
            case HOMELANDER -> useHomelander(level, player, slot);
            case QUEEN_MAEVE -> useQueenMaeve(level, player, slot);
            case A_TRAIN -> useATrain(level, player, slot);
            case STARLIGHT -> useStarlight(level, player, slot);
            case THE_DEEP -> useTheDeep(level, player, slot);
            case BLACK_NOIR -> useBlackNoir(level, player, slot);
            case STORMFRONT -> useStormfront(level, player, slot);
            case SOLDIER_BOY -> useSoldierBoy(level, player, slot);
            case VICTORIA_NEUMAN -> useVictoriaNeuman(level, player, slot);
            case KIMIKO -> useKimiko(level, player, slot);
        }

        // The cue plays after every dispatched slot, including Homelander's slot 2, even when the
        // hold handler returned early because of overheat, cooldown or suppression.
        powerCue(level, player, power, slot);
        return power.cooldownTicks(slot);
    }

    /**
     * Called once per tick for each server player. Players without a power return at once, so none
     * of their timers are read here. Flight is settled first, then passive effects, each timed
     * effect, heat vision, and last the flight visuals and control.
     */
    public static void tickPlayer(ServerPlayer player) {
        Optional<VPower> maybePower = PlayerPowerData.getPower(player);
        if (maybePower.isEmpty()) {
            return;
        }

        // Either flight timer counts: Homelander's TIMER_FLIGHT or Stormfront's TIMER_STORM_ARC.
        boolean activeFlight = PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_FLIGHT)
                || PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STORM_ARC);
        // The cancel check runs before updateFlight, so suppression or any of the other
        // shouldCancelFlight checks drops the no-gravity flag in the same tick, and clearing
        // activeFlight skips the flight visuals and control below.
        if (activeFlight && shouldCancelFlight(player)) {
            cancelFlight(player);
            activeFlight = false;
        }
        // Runs every tick, also with no flight, so the m_20242_ flag set by a takeoff is cleared
        // on the first tick after both flight timers end.
        updateFlight(player, activeFlight);

        VPower power = maybePower.get();
        // The Deep at all times, and any power under the pressure timer, has m_20301_ set from
        // m_6062_ every tick.
        if (power == VPower.THE_DEEP || PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_PRESSURE)) {
            player.m_20301_(player.m_6062_());
        }
        // f_19789_ is zeroed every tick for these three powers only; applyFlightImpulse zeroes it
        // too, at takeoff.
        if (power == VPower.HOMELANDER || power == VPower.STORMFRONT || power == VPower.SOLDIER_BOY) {
            player.f_19789_ = 0.0F;
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_VELOCITY)) {
            tickVelocity(player);
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_PRESSURE)) {
            tickPressure(player);
        }
        // While the stealth timer runs, tickStealth sets m_6842_(true) each tick. After it lapses
        // only a Black Noir player with m_20145_ still true is reset; other powers' flags are left
        // as they are.
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STEALTH)) {
            tickStealth(player);
        } else if (power == VPower.BLACK_NOIR && player.m_20145_()) {
            player.m_6842_(false);
        }
        // Black Noir heals 1.0 and Kimiko 1.5 per call, but tickRegeneration heals only on ticks
        // divisible by 20.
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_NOIR_REGEN)) {
            tickRegeneration(player, 1.0F, ModParticles.SHADOW_MOTE.get());
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_KIMIKO_REGEN)) {
            tickRegeneration(player, 1.5F, ModParticles.BLOOD_MOTE.get());
        }
        // Purely visual; the tick modulus limits the reflex aura to one tick in eight.
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_REFLEX) && player.f_19797_ % 8 == 0) {
            PowerAnimationHandler.aura(player.m_284548_(), player, ModParticles.IMPACT_SHARD.get(),
                    ModParticles.V_SPARK.get(), 8, 0.55D, player.m_20206_() + 0.10D);
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_XRAY_FOCUS)) {
            tickXRayFocus(player);
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STARLIGHT_CHARGED)
                && player.f_19797_ % 8 == 0) {
            PowerAnimationHandler.aura(player.m_284548_(), player, ModParticles.LIGHT_BURST.get(),
                    ModParticles.V_SPARK.get(), 8, 0.50D, player.m_20206_() + 0.35D);
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_RADIATION_CHARGE)) {
            tickRadiationCharge(player);
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEMOKINETIC_FOCUS)
                && player.f_19797_ % 6 == 0) {
            PowerAnimationHandler.spiral(player.m_284548_(), player, ModParticles.BLOOD_MOTE.get(),
                    ModParticles.SHADOW_MOTE.get(), 8, 0.38D, player.m_20206_() + 0.35D);
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_SUPPRESSED) && player.f_19797_ % 8 == 0) {
            PowerAnimationHandler.spiral(player.m_284548_(), player, ModParticles.RADIATION_PULSE.get(),
                    ModParticles.SHADOW_MOTE.get(), 8, 0.34D, player.m_20206_() + 0.0D);
        }
        // The heat-vision timer only ticks for Homelander, so the same timer on another power does
        // nothing here. Suppression forces the beam off as a key event would.
        if (power == VPower.HOMELANDER && PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEAT_VISION)) {
            if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_SUPPRESSED)) {
                handleHomelanderHeatVisionHold(player, false);
            } else {
                tickHomelanderHeatVision(player);
            }
        }
        // Flight control sits inside this gate, so thrust, speed limits, block breaking and
        // landing checks in tickFlightControl run on one tick in three, not every tick.
        if (activeFlight && player.f_19797_ % 3 == 0) {
            SimpleParticleType arc = PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STORM_ARC)
                    ? ModParticles.PLASMA_ARC.get()
                    : ModParticles.V_SPARK.get();
            // Homelander's flight aura radius is 0.72 and Stormfront's 0.38.
            double flightRadius = power == VPower.HOMELANDER ? 0.72D : 0.38D;
            PowerAnimationHandler.aura(player.m_284548_(), player, arc, accentFor(arc), 8, flightRadius,
                    player.m_20206_() + 0.35D);
            animateFlightStream(player, power, arc);
            tickFlightControl(player, power);
        }
        // Every 22nd flight tick the loop animation is sent again, but not while TIMER_HEAT_VISION
        // is active. Stormfront gets the arc loop; any other flying power gets Homelander's loop.
        if (activeFlight && player.f_19797_ % 22 == 0
                && !PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEAT_VISION)) {
            animate(player, power == VPower.STORMFRONT ? "stormfront_arc_loop" : "homelander_flight_loop", 2);
        }
    }

    /**
     * Handles both sides of one hurt event on a local amount, then writes it back once at zero or
     * above. The defender's multiplier is applied first and the attacker's flat bonus after it, so
     * the bonus is not reduced by defense. Example: Homelander (0.38) hit for 10 by Queen Maeve
     * (+5.5) gives 10 * 0.38 = 3.8, then 3.8 + 5.5 = 9.3.
     */
    public static void modifyHurt(LivingHurtEvent event) {
        float amount = event.getAmount();
        LivingEntity entity = event.getEntity();
        if (entity instanceof Player defender) {
            Optional<VPower> maybePower = PlayerPowerData.getPower(defender);
            if (maybePower.isPresent()) {
                amount *= defenseMultiplier(defender, maybePower.get());
                // Queen Maeve's reflex counter: while TIMER_REFLEX runs, a living m_7639_ that is
                // not the defender and is within 4.5 by m_20270_ takes 3.5 and is pushed back. The
                // incoming hit still lands, already scaled.
                if (maybePower.get() == VPower.QUEEN_MAEVE
                        && PlayerPowerData.isTimerActive(defender, PlayerPowerData.TIMER_REFLEX)
                        && event.getSource().m_7639_() instanceof LivingEntity attacker
                        && attacker != defender
                        && defender.m_20270_(attacker) <= 4.5F) {
                    attacker.m_6469_(defender.m_269291_().m_269075_(defender), 3.5F);
                    pushAway(attacker, defender.m_20182_(), 0.75D, 0.12D);
                    if (defender.m_9236_() instanceof ServerLevel level) {
                        PowerAnimationHandler.impact(level, attacker.m_20182_().m_82520_(0.0D,
                                        attacker.m_20206_() * 0.55D, 0.0D), ModParticles.IMPACT_SHARD.get(),
                                ModParticles.V_SPARK.get(), 0.75D, 5);
                        playSound(level, defender.m_20182_(), SoundEvents.f_12346_, 0.85F, 0.72F);
                    }
                }
                // The defense burst plays only when the hurt entity's f_19797_ is even, which
                // halves the bursts from a steady stream of hits.
                if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 2 == 0) {
                    SimpleParticleType particle = defenseParticle(maybePower.get());
                    PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D,
                                    entity.m_20206_() * 0.55D, 0.0D), particle, accentFor(particle),
                            0.7D, 5);
                }
            }
        }
        // The attacker stage applies when the source's m_7639_ is a player. A suppressed attacker
        // writes the defender-scaled amount and returns, so no melee, stealth or speed bonus is
        // added.
        if (event.getSource().m_7639_() instanceof Player attackerPlayer) {
            Optional<VPower> maybePower = PlayerPowerData.getPower(attackerPlayer);
            if (PlayerPowerData.isTimerActive(attackerPlayer, PlayerPowerData.TIMER_SUPPRESSED)) {
                event.setAmount(Math.max(0.0F, amount));
                return;
            }
            if (maybePower.isPresent()) {
                // meleeBonus is added for every hurt event whose m_7639_ is this powered player,
                // whatever the source type.
                amount += meleeBonus(maybePower.get());
                if (maybePower.get() == VPower.BLACK_NOIR
                        && PlayerPowerData.isTimerActive(attackerPlayer, PlayerPowerData.TIMER_STEALTH)) {
                    // Stealth strike: +5.0 when the target's m_21223_ is at most 45% of m_21233_,
                    // else +2.5. Example: m_21233_ 20 gives a threshold of 9, so m_21223_ 8 earns
                    // +5.0 and 12 earns +2.5.
                    amount += entity.m_21223_() <= entity.m_21233_() * 0.45F ? 5.0F : 2.5F;
                    if (entity.m_9236_() instanceof ServerLevel level) {
                        PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D,
                                        entity.m_20206_() * 0.55D, 0.0D), ModParticles.SHADOW_MOTE.get(),
                                ModParticles.BLOOD_MOTE.get(), 0.85D, 6);
                    }
                }
                if (maybePower.get() == VPower.A_TRAIN
                        && PlayerPowerData.isTimerActive(attackerPlayer, PlayerPowerData.TIMER_VELOCITY)) {
                    double speed = attackerPlayer.m_20184_().m_165924_();
                    // Speed bonus: horizontal speed from m_165924_ above 0.65 adds speed * 3
                    // clamped to [1.5, 6.0]. Speed 1.2 adds 3.6; speed 2.5 gives 7.5, clamped to
                    // 6.0.
                    if (speed > 0.65D) {
                        amount += (float) Mth.m_14008_(speed * 3.0D, 1.5D, 6.0D);
                    }
                }
            }
        }
        // Clamped at zero so that no negative amount is written back.
        event.setAmount(Math.max(0.0F, amount));
    }

    /**
     * Slot 1 is flight takeoff, slot 2 starts the held heat-vision beam, slot 3 starts X-ray
     * focus; other slots do nothing.
     */
    private static void useHomelander(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                // 20 * 26 = 520 ticks; tickPlayer keeps no-gravity and runs flight control while
                // this timer is active.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_FLIGHT, 20 * 26);
                // Set here rather than waiting for updateFlight on the next tick, so the takeoff
                // impulse is not cut short by the flag being off.
                player.m_20242_(true);
                applyFlightImpulse(player, VPower.HOMELANDER, HOMELANDER_TAKEOFF_FORWARD,
                        HOMELANDER_TAKEOFF_UP);
                animate(player, "homelander_flight_takeoff", 4);
                shake(player, 1.45F, 14);
                playSound(level, player.m_20182_(), SoundEvents.f_11886_, 0.90F, 0.65F);
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.15D, 0.0D),
                        ModParticles.V_SPARK.get(), ModParticles.EYE_GLOW.get(), SHORT_RANGE, 22);
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.75D, 0.0D),
                        ModParticles.HEAT_RAY.get(), ModParticles.LASER_CORE.get(), 2.8D, 14);
                PowerAnimationHandler.aura(level, player, ModParticles.V_SPARK.get(),
                        ModParticles.EYE_GLOW.get(), 44, 0.95D, player.m_20206_() + 0.8D);
                PowerAnimationHandler.spiral(level, player, ModParticles.HEAT_RAY.get(),
                        ModParticles.LASER_CORE.get(), 30, 0.50D, player.m_20206_() + 0.55D);
                flightImpulseBurst(player, VPower.HOMELANDER, true);
                // Takeoff breaks up to 10 blocks of hardness 2.0 or less within 1.7 of a point
                // just above the feet.
                shatterBlocksAt(level, player, player.m_20182_().m_82520_(0.0D, 0.15D, 0.0D), 1.7D, 10,
                        2.0F);
            }
            // Only the press is handled here; the release calls handleHomelanderHeatVisionHold
            // with down false.
            case 2 -> handleHomelanderHeatVisionHold(player, true);
            case 3 -> {
                // 20 * 12 = 240 ticks of focus for tickXRayFocus, while the effect below lasts 260
                // ticks, outliving the focus timer by 20.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_XRAY_FOCUS, 20 * 12);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 20 * 13, 0, false, false, true));
                animate(player, "xray_focus_start", 3);
                shake(player, 0.45F, 10);
                // The first 32-radius sweep happens now; tickXRayFocus then renews the same effect
                // every 20 ticks.
                senseBurst(level, player, 32.0D, ModParticles.EYE_GLOW.get());
                playSound(level, player.m_20182_(), SoundEvents.f_11736_, 0.65F, 1.45F);
            }
            default -> {
            }
        }
    }

    /**
     * Handles a press (down true) and a release (down false) of the heat-vision key. The checks
     * run in order: suppression ends the beam on either event, then release, then the press is
     * gated by overheat and by the slot-2 cooldown. Only the first press of a beam starts the
     * timer and sends the start cues.
     */
    public static void handleHomelanderHeatVisionHold(ServerPlayer player, boolean down) {
        // Suppression zeroes the beam timer and tells the client the beam is off, without setting
        // any cooldown or stopping the animation.
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_SUPPRESSED)) {
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_HEAT_VISION, 0);
            ModNetworking.sendHeatVisionState(player, false);
            return;
        }

        // A release acts only while the beam runs: it ends the beam, sets the slot-2 cooldown to
        // 20 * 3 + 15 = 75 ticks and stops animation channel 4. A release with no beam running
        // does nothing.
        if (!down) {
            if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEAT_VISION)) {
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_HEAT_VISION, 0);
                PlayerPowerData.setTimer(player, PlayerPowerData.cooldownKey(2), 20 * 3 + 15);
                ModNetworking.sendHeatVisionState(player, false);
                ModNetworking.stopHeroAnimation(player, 4);
                PlayerPowerData.sendActionBar(player, "Heat Vision released.", ChatFormatting.RED);
            }
            return;
        }

        // The overload timer set by tickHomelanderHeatVision blocks new presses for its 125 ticks.
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEAT_OVERLOAD)) {
            PlayerPowerData.sendActionBar(player, "Heat Vision overheated.", ChatFormatting.DARK_RED);
            return;
        }

        // A pending cooldown blocks starting a beam, but a press while a beam already runs passes
        // this check and only reaches the wasActive test below.
        int cooldown = PlayerPowerData.getTimer(player, PlayerPowerData.cooldownKey(2));
        if (cooldown > 0 && !PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEAT_VISION)) {
            return;
        }

        // Only a fresh press sets the 20 * 8 + 10 = 170-tick timer; presses during an active beam
        // do not extend it, so the beam overheats 170 ticks after it starts.
        boolean wasActive = PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEAT_VISION);
        if (!wasActive) {
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_HEAT_VISION, 20 * 8 + 10);
        }

        if (!wasActive) {
            // The client state, animation, message, sound and aura are sent once per beam, not on
            // repeated presses.
            ModNetworking.sendHeatVisionState(player, true);
            animate(player, "heat_vision_start", 3);
            PlayerPowerData.sendActionBar(player, "Heat Vision charging. Hold aim until overheat.", ChatFormatting.RED);
            playSound(player.m_284548_(), player.m_20182_(), SoundEvents.f_11739_, 0.85F, 0.55F);
            PowerAnimationHandler.aura(player.m_284548_(), player, ModParticles.EYE_GLOW.get(),
                    ModParticles.LASER_CORE.get(), 18, 0.36D, player.m_20206_() + 0.15D);
        }
    }

    /**
     * Slot 1 is a cone strike, slot 2 a single-target guard break, slot 3 a timed combat reflex.
     */
    private static void useQueenMaeve(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                playSound(level, player.m_20182_(), SoundEvents.f_11913_, 0.75F, 0.55F);
                animate(player, "maeve_titan_strike", 2);
                shake(player, 1.4F, 14);
                // Radius 6.0, minimum dot 0.32 (about 71 degrees either side of the look), 11
                // damage, knockback 1.55; IMPACT_SHARD sets the block cap to 4.5 through
                // blockBreakHardnessFor.
                coneImpact(level, player, 6.0D, 0.32D, 11.0F, 1.55D, ModParticles.IMPACT_SHARD.get());
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.08D, 0.0D),
                        ModParticles.IMPACT_SHARD.get(), ModParticles.RADIATION_PULSE.get(), 4.3D, 14);
            }
            case 2 -> guardBreak(level, player);
            case 3 -> {
                // 20 * 4 + 10 = 90 ticks of reflex, read by modifyHurt for the counter and the
                // 0.55 defense factor, and by tickPlayer for the aura.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_REFLEX, 20 * 4 + 10);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 5, 0, false, false, true));
                animate(player, "maeve_combat_reflex", 3);
                playSound(level, player.m_20182_(), SoundEvents.f_11679_, 0.80F, 0.72F);
                PowerAnimationHandler.aura(level, player, ModParticles.IMPACT_SHARD.get(),
                        ModParticles.V_SPARK.get(), 28, 0.72D, player.m_20206_() + 0.25D);
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.15D, 0.0D),
                        ModParticles.IMPACT_SHARD.get(), ModParticles.V_SPARK.get(), 2.8D, 12);
            }
            default -> {
            }
        }
    }

    /**
     * Slot 1 is a velocity burst with a forward hit, slot 2 the afterimage teleport dash.
     */
    private static void useATrain(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                // 20 * 4 + 15 = 95 ticks; tickVelocity boosts speed and checks for crashes, and
                // modifyHurt adds the speed bonus while it runs.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_VELOCITY, 20 * 4 + 15);
                Vec3 forward = horizontalLook(player);
                Vec3 startDash = player.m_20182_();
                player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 20 * 7, 0, false, false, true));
                // Replaces the current velocity with 5.35 along the flat look plus 0.06 up, rather
                // than adding to it.
                player.m_20256_(forward.m_82490_(5.35D).m_82520_(0.0D, 0.06D, 0.0D));
                // Each velocity change in this file is followed by f_19812_ = true; keep the two
                // together when editing.
                player.f_19812_ = true;
                animate(player, "atrain_velocity_burst", 2);
                shake(player, 0.65F, 8);
                playSound(level, startDash, SoundEvents.f_12317_, 1.0F, 1.85F);
                // The trail runs from 6 behind startDash to SHORT_RANGE ahead of it; both ends
                // come from the position saved before the velocity change.
                ModNetworking.sendAfterimages(player,
                        startDash.m_82549_(forward.m_82490_(-6.0D)),
                        startDash.m_82549_(forward.m_82490_(SHORT_RANGE)),
                        3,
                        7);
                PowerAnimationHandler.dash(level, startDash.m_82549_(forward.m_82490_(-6.0D)),
                        startDash.m_82549_(forward.m_82490_(SHORT_RANGE)), ModParticles.SPEED_TRAIL.get(),
                        ModParticles.V_SPARK.get(), 6, 0.08D);
                // Breaks along the same forward line at 0.35 height, up to 8 blocks of hardness
                // 1.6 or less.
                shatterBlocksLine(level, player, startDash.m_82520_(0.0D, 0.35D, 0.0D),
                        startDash.m_82549_(forward.m_82490_(SHORT_RANGE)).m_82520_(0.0D, 0.35D, 0.0D), 0.65D,
                        8, 1.6F);
                // The hit is centred 3.2 ahead of the player with radius 2.3 and deals 7.5.
                damageNearbyAt(level, player, player.m_20182_().m_82549_(forward.m_82490_(3.2D)),
                        2.3D, 7.5F, ModParticles.SPEED_TRAIL.get());
            }
            case 2 -> afterimageDash(level, player);
            default -> {
            }
        }
    }

    /**
     * Slots 1 and 2 deal damage raised by a stored charge and then spend it; slot 3 stores it.
     */
    private static void useStarlight(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                playSound(level, player.m_20182_(), SoundEvents.f_144243_, 0.90F, 1.80F);
                animate(player, "starlight_light_pulse", 3);
                shake(player, 0.7F, 10);
                // starlightDamage is read before consumeStarlightCharge clears the timer; swapping
                // the two calls would lose the 1.35 factor. Charged, 6.5 becomes 8.775.
                radialBurst(level, player, 6.8D, starlightDamage(player, 6.5F), 0.95D,
                        ModParticles.LIGHT_BURST.get());
                consumeStarlightCharge(player);
            }
            case 2 -> {
                playSound(level, player.m_20182_(), SoundEvents.f_11739_, 0.8F, 1.65F);
                animate(player, "starlight_radiant_blast", 3);
                // Charged, the blast's 10.0 becomes 13.5; LIGHT_BURST also blinds the target in
                // rayAttack.
                rayAttack(level, player, RAY_RANGE, starlightDamage(player, 10.0F), 0.42D,
                        ModParticles.LIGHT_BURST.get());
                consumeStarlightCharge(player);
            }
            // Power Drain sets TIMER_STARLIGHT_CHARGED, which slots 1 and 2 then use up.
            case 3 -> starlightPowerDrain(level, player);
            default -> {
            }
        }
    }

    /**
     * Both slots are stronger in an aquatic surrounding, as decided by isAquaticEnvironment, and
     * send a grey notice when they are not.
     */
    private static void useTheDeep(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                // Aquatic doubles the radius (11.0 against 5.5) and raises damage from 2.5 to 7.0.
                boolean aquatic = isAquaticEnvironment(level, player);
                double radius = aquatic ? 11.0D : 5.5D;
                float damage = aquatic ? 7.0F : 2.5F;
                Vec3 origin = player.m_20182_().m_82520_(0.0D, 0.8D, 0.0D);
                animate(player, "deep_aquatic_command", 3);
                for (LivingEntity entity : nearby(level, player, radius)) {
                    // The pull points from the entity toward origin, 0.8 above the player, with
                    // length 0.72 or 0.28; its vertical part is dropped and a fixed lift of 0.26
                    // or 0.08 added instead.
                    Vec3 pull = origin.m_82546_(entity.m_20182_()).m_82541_().m_82490_(aquatic ? 0.72D : 0.28D);
                    entity.m_20256_(entity.m_20184_().m_82520_(pull.f_82479_, aquatic ? 0.26D : 0.08D,
                            pull.f_82481_));
                    entity.f_19812_ = true;
                    // Targets for which m_20072_ is true take 2.0 more, so 9.0 in aquatic mode.
                    entity.m_6469_(player.m_269291_().m_269075_(player), entity.m_20072_() ? damage + 2.0F : damage);
                    PowerAnimationHandler.tether(level, entity.m_20182_().m_82520_(0.0D,
                                    entity.m_20206_() * 0.55D, 0.0D), origin,
                            ModParticles.WATER_SIGNAL.get(), ModParticles.V_SPARK.get(), aquatic ? 20 : 10);
                }
                if (!aquatic) {
                    PlayerPowerData.sendActionBar(player, "Aquatic Command is weakened in dry air.",
                            ChatFormatting.GRAY);
                }
                playSound(level, player.m_20182_(), aquatic ? SoundEvents.f_11800_ : SoundEvents.f_11778_,
                        aquatic ? 0.90F : 0.45F, aquatic ? 0.85F : 0.55F);
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.20D, 0.0D),
                        ModParticles.WATER_SIGNAL.get(), ModParticles.V_SPARK.get(),
                        aquatic ? 6.4D : 2.6D, aquatic ? 20 : 10);
            }
            case 2 -> {
                boolean aquatic = isAquaticEnvironment(level, player);
                // Pressure lasts 20 * 31 = 620 ticks aquatic or 20 * 9 = 180 dry; the first effect
                // runs 40 ticks longer than the timer in both cases (660 and 220).
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_PRESSURE, aquatic ? 20 * 31 : 20 * 9);
                // Same refill tickPlayer repeats each tick while the pressure timer runs.
                player.m_20301_(player.m_6062_());
                animate(player, "deep_pressure_adaptation", 3);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, aquatic ? 20 * 33 : 20 * 11, 0,
                        false, false, true));
                if (aquatic) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 20 * 33, 0, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 11, 0, false, false, true));
                } else {
                    PlayerPowerData.sendActionBar(player,
                            "Pressure Adaptation is limited outside water or rain.", ChatFormatting.GRAY);
                }
                playSound(level, player.m_20182_(), SoundEvents.f_11767_, aquatic ? 0.85F : 0.45F,
                        aquatic ? 0.8F : 1.25F);
                PowerAnimationHandler.spiral(level, player, ModParticles.WATER_SIGNAL.get(),
                        ModParticles.V_SPARK.get(), aquatic ? 42 : 18, aquatic ? 0.64D : 0.34D,
                        player.m_20206_() + 0.8D);
            }
            default -> {
            }
        }
    }

    /**
     * Slot 1 is the silent rush, slot 2 stealth, slot 3 timed regeneration.
     */
    private static void useBlackNoir(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> silentRush(level, player);
            case 2 -> {
                // 20 * 7 + 10 = 150 ticks, equal to both effects below. tickStealth sets m_6842_
                // again each tick, and tickPlayer clears it after the timer ends; modifyHurt adds
                // the stealth strike and the 0.72 defense factor meanwhile.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_STEALTH, 20 * 7 + 10);
                player.m_6842_(true);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 7 + 10, 1, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 7 + 10, 0, false, false, true));
                animate(player, "black_noir_assassin_reflex", 3);
                playSound(level, player.m_20182_(), SoundEvents.f_215764_, 0.50F, 0.55F);
                PowerAnimationHandler.spiral(level, player, ModParticles.SHADOW_MOTE.get(),
                        ModParticles.SPEED_TRAIL.get(), 24, 0.62D, player.m_20206_() + 0.25D);
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.15D, 0.0D),
                        ModParticles.SHADOW_MOTE.get(), ModParticles.SPEED_TRAIL.get(), 1.8D, 9);
            }
            case 3 -> {
                // 180 ticks of regeneration; with tickRegeneration giving 1.0 on every 20th tick
                // while below m_21233_, that adds about nine heals to the immediate 1.5.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_NOIR_REGEN, 20 * 9);
                player.m_5634_(1.5F);
                animate(player, "black_noir_regenerative_focus", 3);
                playSound(level, player.m_20182_(), SoundEvents.f_215762_, 0.70F, 1.30F);
                PowerAnimationHandler.aura(level, player, ModParticles.SHADOW_MOTE.get(),
                        ModParticles.BLOOD_MOTE.get(), 30, 0.50D, player.m_20206_() + 0.35D);
            }
            default -> {
            }
        }
    }

    /**
     * Slot 1 is a plasma bolt, slot 2 arc flight, slot 3 the storm surge.
     */
    private static void useStormfront(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                playSound(level, player.m_20182_(), SoundEvents.f_12521_, 0.75F, 1.45F);
                animate(player, "stormfront_plasma_bolt", 2);
                // Range 26, damage 10.5, knockback 0.80; PLASMA_ARC makes rayAttack chain 35% to
                // entities near the impact point.
                rayAttack(level, player, 26.0D, 10.5F, 0.80D, ModParticles.PLASMA_ARC.get());
            }
            case 2 -> {
                // 20 * 12 = 240 ticks; tickPlayer treats TIMER_STORM_ARC as flight, so flight
                // control and Stormfront's contact damage run while it lasts.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_STORM_ARC, 20 * 12);
                player.m_20242_(true);
                applyFlightImpulse(player, VPower.STORMFRONT, STORMFRONT_TAKEOFF_FORWARD,
                        STORMFRONT_TAKEOFF_UP);
                animate(player, "stormfront_arc_takeoff", 3);
                shake(player, 1.05F, 12);
                playSound(level, player.m_20182_(), SoundEvents.f_12519_, 0.90F, 1.20F);
                PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.35D, 0.0D),
                        ModParticles.PLASMA_ARC.get(), ModParticles.LIGHT_BURST.get(), 3.5D, 14);
                PowerAnimationHandler.aura(level, player, ModParticles.PLASMA_ARC.get(),
                        ModParticles.LIGHT_BURST.get(), 34, 0.82D, player.m_20206_() + 0.45D);
                flightImpulseBurst(player, VPower.STORMFRONT, true);
            }
            case 3 -> {
                playSound(level, player.m_20182_(), SoundEvents.f_12090_, 1.0F, 1.25F);
                shake(player, 1.35F, 16);
                stormSurge(level, player);
            }
            default -> {
            }
        }
    }

    /**
     * Slot 1 is the shield charge, slot 2 the radiation charge that releases on its own, slot 3
     * the suppression beam.
     */
    private static void useSoldierBoy(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                Vec3 look = horizontalLook(player);
                // Sets velocity to 2.35 along the flat look plus 0.10 up, replacing the current
                // motion.
                player.m_20256_(look.m_82490_(2.35D).m_82520_(0.0D, 0.10D, 0.0D));
                player.f_19812_ = true;
                animate(player, "soldier_boy_shield_charge", 2);
                shake(player, 0.95F, 10);
                playSound(level, player.m_20182_(), SoundEvents.f_12346_, 1.0F, 0.48F);
                PowerAnimationHandler.dash(level, player.m_20182_().m_82549_(look.m_82490_(-1.5D)),
                        player.m_20182_().m_82549_(look.m_82490_(6.4D)), ModParticles.IMPACT_SHARD.get(),
                        ModParticles.RADIATION_PULSE.get(), 14, 0.34D);
                // Breaks along a line from 0.45 above the feet to 6.4 ahead, up to 18 blocks of
                // hardness 4.5 or less.
                shatterBlocksLine(level, player, player.m_20182_().m_82520_(0.0D, 0.45D, 0.0D),
                        player.m_20182_().m_82549_(look.m_82490_(6.4D)).m_82520_(0.0D, 0.45D, 0.0D),
                        0.90D, 18, BLOCK_BREAK_HARDNESS);
                // A wide cone: minimum dot 0.18 (about 80 degrees either side), radius 6.2, 9
                // damage, knockback 1.90.
                coneImpact(level, player, 6.2D, 0.18D, 9.0F, 1.90D, ModParticles.IMPACT_SHARD.get());
            }
            case 2 -> {
                // 64 ticks, matching the effect below; tickRadiationCharge holds the player, grows
                // the visuals as the timer falls, and releases radiationBurst once it reaches 1.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_RADIATION_CHARGE, 64);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 64, 2, false, false, true));
                animate(player, "soldier_boy_radiation_charge", 4);
                shake(player, 0.8F, 18);
                playSound(level, player.m_20182_(), SoundEvents.f_215772_, 1.0F, 0.55F);
                PowerAnimationHandler.spiral(level, player, ModParticles.RADIATION_PULSE.get(),
                        ModParticles.LIGHT_BURST.get(), 64, 0.75D, player.m_20206_() + 1.0D);
            }
            case 3 -> {
                // Looks up to 18 ahead, padding each candidate's box by 0.45.
                Optional<LivingEntity> target = findLookTarget(player, 18.0D, 0.45D);
                animate(player, "soldier_boy_power_suppression", 3);
                target.ifPresent(entity -> {
                    entity.m_6469_(player.m_269291_().m_269075_(player), 5.0F);
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 11, 1, false, true, true));
                    // Only powered players are suppressed: 20 * 13 = 260 ticks, both flight timers
                    // zeroed and m_20242_ turned off. Unlike radiationBurst, this leaves
                    // TIMER_STEALTH running.
                    if (entity instanceof Player targetPlayer && PlayerPowerData.hasPower(targetPlayer)) {
                        PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_SUPPRESSED, 20 * 13);
                        PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_FLIGHT, 0);
                        PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_STORM_ARC, 0);
                        targetPlayer.m_20242_(false);
                        if (targetPlayer instanceof ServerPlayer sp) {
                            ModNetworking.stopHeroAnimation(sp, 4);
                        }
                        PlayerPowerData.sendActionBar(targetPlayer, "Your Compound V power has been suppressed.",
                                ChatFormatting.RED);
                    }
                    PowerAnimationHandler.spiral(level, entity, ModParticles.RADIATION_PULSE.get(),
                            ModParticles.SHADOW_MOTE.get(), 28, 0.52D, entity.m_20206_() + 0.7D);
                });
                playSound(level, player.m_20182_(), SoundEvents.f_11738_, 0.90F, 0.52F);
                // The beam ends at 55% of the target's height, or at the blocked or full-length
                // ray end when nothing was found.
                PowerAnimationHandler.beam(level, player.m_146892_(),
                        target.map(entity -> entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D))
                                .orElse(rayEnd(player, 18.0D)),
                        ModParticles.RADIATION_PULSE.get(), ModParticles.SHADOW_MOTE.get(), 18, 0.22D);
            }
            default -> {
            }
        }
    }

    /**
     * Slot 1 is the blood lock, slot 2 the pressure spike, slot 3 a focus timer that strengthens
     * both.
     */
    private static void useVictoriaNeuman(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                // Focus widens the search (24 range and 0.75 padding against 18 and 0.55) and
                // raises every number in the lock below.
                boolean focused = PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEMOKINETIC_FOCUS);
                Optional<LivingEntity> target = findLookTarget(player, focused ? 24.0D : 18.0D,
                        focused ? 0.75D : 0.55D);
                animate(player, "neuman_blood_lock", 3);
                target.ifPresent(entity -> {
                    // Writes 80 when focused, otherwise 56, under BLOOD_LOCK_KEY in the target's
                    // persistent data, replacing any earlier value.
                    entity.getPersistentData().m_128405_(PlayerPowerData.BLOOD_LOCK_KEY, focused ? 80 : 56);
                    entity.m_6469_(player.m_269291_().m_269075_(player), focused ? 3.5F : 2.0F);
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, focused ? 100 : 70,
                            focused ? 4 : 2, false, true, true));
                    playSound(level, entity.m_20182_(), SoundEvents.f_215762_, 0.75F, 1.75F);
                    PowerAnimationHandler.spiral(level, entity, ModParticles.BLOOD_MOTE.get(),
                            ModParticles.SHADOW_MOTE.get(), focused ? 52 : 36, 0.55D,
                            entity.m_20206_() + 0.7D);
                    PowerAnimationHandler.tether(level, player.m_146892_(),
                            entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.62D, 0.0D),
                            ModParticles.BLOOD_MOTE.get(), ModParticles.SHADOW_MOTE.get(),
                            focused ? 34 : 24);
                });
            }
            case 2 -> pressureSpike(level, player);
            case 3 -> {
                // 20 * 9 = 180 ticks, read by slot 1, pressureSpike, and the spiral in tickPlayer.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_HEMOKINETIC_FOCUS, 20 * 9);
                animate(player, "neuman_hemokinetic_focus", 3);
                playSound(level, player.m_20182_(), SoundEvents.f_215750_, 0.55F, 1.65F);
                PowerAnimationHandler.aura(level, player, ModParticles.BLOOD_MOTE.get(),
                        ModParticles.SHADOW_MOTE.get(), 36, 0.45D, player.m_20206_() + 0.45D);
            }
            default -> {
            }
        }
    }

    /**
     * Slot 1 is a leap with a cone hit, slot 2 the claw combo, slot 3 timed regeneration.
     */
    private static void useKimiko(ServerLevel level, ServerPlayer player, int slot) {
        switch (slot) {
            case 1 -> {
                Vec3 look = horizontalLook(player);
                // Sets velocity to 1.95 along the flat look plus 0.84 up.
                player.m_20256_(look.m_82490_(1.95D).m_82520_(0.0D, 0.84D, 0.0D));
                player.f_19812_ = true;
                animate(player, "kimiko_feral_leap", 2);
                playSound(level, player.m_20182_(), SoundEvents.f_12313_, 0.95F, 0.72F);
                PowerAnimationHandler.dash(level, player.m_20182_(),
                        player.m_20182_().m_82549_(look.m_82490_(SHORT_RANGE)).m_82520_(0.0D, 1.2D, 0.0D),
                        ModParticles.BLOOD_MOTE.get(), ModParticles.IMPACT_SHARD.get(), 12, 0.26D);
                // Radius 5.0, minimum dot 0.22, 7 damage, knockback 1.05 at the moment of the
                // leap, from the starting spot.
                coneImpact(level, player, 5.0D, 0.22D, 7.0F, 1.05D, ModParticles.BLOOD_MOTE.get());
            }
            case 2 -> kimikoClawCombo(level, player);
            case 3 -> {
                // 180 ticks of regeneration at 1.5 per heal, after an immediate 4.0.
                PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_KIMIKO_REGEN, 20 * 9);
                player.m_5634_(4.0F);
                animate(player, "kimiko_rapid_regeneration", 3);
                playSound(level, player.m_20182_(), SoundEvents.f_11957_, 0.60F, 1.55F);
                PowerAnimationHandler.spiral(level, player, ModParticles.BLOOD_MOTE.get(),
                        ModParticles.IMPACT_SHARD.get(), 38, 0.62D, player.m_20206_() + 0.45D);
            }
            default -> {
            }
        }
    }

    /**
     * A single beam shot: the target is found within RAY_RANGE with 0.35 padding, and the beam
     * ends at 58% of its height or at the ray end. A hit target is set burning for fireSeconds
     * before it is damaged and pushed.
     */
    private static void heatRay(ServerLevel level, ServerPlayer player, SimpleParticleType particle,
            float damage, int fireSeconds) {
        Optional<LivingEntity> target = findLookTarget(player, RAY_RANGE, 0.35D);
        Vec3 end = target.map(entity -> entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.58D, 0.0D))
                .orElse(rayEnd(player, RAY_RANGE));
        // The beam starts 0.45 ahead of the eye along the look.
        PowerAnimationHandler.beam(level, player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_(0.45D)),
                end, particle, ModParticles.V_SPARK.get(), 10, 0.18D);
        target.ifPresent(entity -> {
            entity.m_20254_(fireSeconds);
            entity.m_6469_(player.m_269291_().m_269075_(player), damage);
            pushAway(entity, player.m_20182_(), 0.35D, 0.05D);
            PowerAnimationHandler.impact(level, end, particle, ModParticles.V_SPARK.get(), 1.15D, 9);
        });
    }

    /**
     * Hits the entity in view within 7 (padding 0.72) for 8, removes two effects, adds two, and
     * pushes it 1.15 away. With no target, only an impact shows 2.2 ahead at 0.9 height.
     */
    private static void guardBreak(ServerLevel level, ServerPlayer player) {
        Optional<LivingEntity> target = findLookTarget(player, 7.0D, 0.72D);
        SimpleParticleType impact = ModParticles.IMPACT_SHARD.get();
        SimpleParticleType radial = ModParticles.RADIATION_PULSE.get();
        animate(player, "maeve_guard_break", 2);
        target.ifPresentOrElse(entity -> {
            entity.m_6469_(player.m_269291_().m_269075_(player), 8.0F);
            entity.m_21195_(MobEffects.f_19606_);
            entity.m_21195_(MobEffects.f_19617_);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 6, 1, false, true, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 2 + 15, 1, false, true, true));
            // A player target with m_21254_ true gets m_5810_ called and Items.f_42740_ placed on
            // a 20 * 4 + 10 = 90-tick item cooldown.
            if (entity instanceof Player targetPlayer && targetPlayer.m_21254_()) {
                targetPlayer.m_5810_();
                targetPlayer.m_36335_().m_41524_(Items.f_42740_, 20 * 4 + 10);
            }
            pushAway(entity, player.m_20182_(), 1.15D, 0.18D);
            playSound(level, entity.m_20182_(), SoundEvents.f_12347_, 1.0F, 0.55F);
            PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    impact, radial, 1.25D, 10);
        }, () -> PowerAnimationHandler.impact(level,
                player.m_20182_().m_82549_(horizontalLook(player).m_82490_(2.2D)).m_82520_(0.0D, 0.90D, 0.0D),
                impact, radial, 0.85D, 7));
    }

    /**
     * Multiplies by 1.35 while the charge timer runs: 6.5 becomes 8.775 and 10.0 becomes 13.5.
     */
    private static float starlightDamage(ServerPlayer player, float base) {
        return PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STARLIGHT_CHARGED) ? base * 1.35F : base;
    }

    /**
     * Does nothing and sends no message when there is no charge.
     */
    private static void consumeStarlightCharge(ServerPlayer player) {
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STARLIGHT_CHARGED)) {
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_STARLIGHT_CHARGED, 0);
            PlayerPowerData.sendActionBar(player, "Stored light released.", ChatFormatting.YELLOW);
        }
    }

    /**
     * Gathers light energy around the player and picks a tier. Energy 28 or more: radius 9.0, 6.5
     * damage, 5.0 healing. From 12: radius 7.0, 4.5 damage, 2.5 healing. Below 12: SHORT_RANGE,
     * 2.5 damage, 1.0 healing. Even the weakest tier stores a charge.
     */
    private static void starlightPowerDrain(ServerLevel level, ServerPlayer player) {
        int energy = lightEnergyScore(level, player.m_20183_(), 6);
        double radius = energy >= 28 ? 9.0D : energy >= 12 ? 7.0D : SHORT_RANGE;
        float damage = energy >= 28 ? 6.5F : energy >= 12 ? 4.5F : 2.5F;
        // The stored charge lasts 20 * 14 = 280 ticks from energy 12, otherwise 20 * 6 = 120.
        PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_STARLIGHT_CHARGED, energy >= 12 ? 20 * 14 : 20 * 6);
        player.m_5634_(energy >= 28 ? 5.0F : energy >= 12 ? 2.5F : 1.0F);
        animate(player, "starlight_power_drain", 3);
        playSound(level, player.m_20182_(), SoundEvents.f_11737_, 0.8F, energy >= 12 ? 1.7F : 0.9F);
        // The burst uses LIGHT_BURST, so each entity hit is also blinded.
        radialBurst(level, player, radius, damage, 0.42D, ModParticles.LIGHT_BURST.get());
        PowerAnimationHandler.spiral(level, player, ModParticles.LIGHT_BURST.get(), ModParticles.V_SPARK.get(),
                34, 0.80D, player.m_20206_() + 0.8D);
        PlayerPowerData.sendActionBar(player,
                energy >= 12
                        ? "Power Drain stored electrical light."
                        : "Power Drain found weak ambient energy.",
                energy >= 12 ? ChatFormatting.YELLOW : ChatFormatting.GRAY);
    }

    /**
     * Every valid entity in the 8.5 box around the player takes 8.5, gets an 80-tick effect at
     * level 1, and is pushed from a centre 0.75 above the feet. Up to 30 blocks of hardness 3.5 or
     * less break within 4.2.
     */
    private static void stormSurge(ServerLevel level, ServerPlayer player) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 0.75D, 0.0D);
        animate(player, "stormfront_storm_surge", 3);
        PowerAnimationHandler.shockwave(level, center, ModParticles.PLASMA_ARC.get(),
                ModParticles.LIGHT_BURST.get(), 8.5D, 22);
        PowerAnimationHandler.aura(level, player, ModParticles.PLASMA_ARC.get(),
                ModParticles.LIGHT_BURST.get(), 24, 1.1D, player.m_20206_() + 0.55D);
        shatterBlocksAt(level, player, player.m_20182_().m_82520_(0.0D, 0.35D, 0.0D), 4.2D, 30, 3.5F);
        for (LivingEntity entity : nearby(level, player, 8.5D)) {
            entity.m_6469_(player.m_269291_().m_269075_(player), 8.5F);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 4, 1, false, true, true));
            pushAway(entity, center, 0.70D, 0.12D);
            PowerAnimationHandler.tether(level, center,
                    entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.58D, 0.0D),
                    ModParticles.PLASMA_ARC.get(), ModParticles.LIGHT_BURST.get(), 14);
        }
    }

    /**
     * Hits the entity in view; below a health threshold it deals much more. The threshold is
     * m_21233_ times 0.32 focused or 0.22 unfocused. Example unfocused, m_21233_ 20: threshold
     * 4.4, so m_21223_ 4 takes 10 + 18 = 28, or 10 + 8 = 18 if it is a player.
     */
    private static void pressureSpike(ServerLevel level, ServerPlayer player) {
        boolean focused = PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_HEMOKINETIC_FOCUS);
        Optional<LivingEntity> target = findLookTarget(player, focused ? 24.0D : 18.0D,
                focused ? 0.72D : 0.50D);
        animate(player, "neuman_pressure_spike", 2);
        target.ifPresentOrElse(entity -> {
            float threshold = entity.m_21233_() * (focused ? 0.32F : 0.22F);
            // Base damage is 14.0 focused and 10.0 otherwise, before the threshold bonus.
            float damage = focused ? 14.0F : 10.0F;
            if (entity.m_21223_() <= threshold) {
                damage += entity instanceof Player ? 8.0F : 18.0F;
                PowerAnimationHandler.shockwave(level, entity.m_20182_().m_82520_(0.0D,
                                entity.m_20206_() * 0.62D, 0.0D), ModParticles.BLOOD_MOTE.get(),
                        ModParticles.SHADOW_MOTE.get(), 1.8D, 10);
                playSound(level, entity.m_20182_(), SoundEvents.f_11913_, 0.50F, 1.65F);
            } else {
                playSound(level, entity.m_20182_(), SoundEvents.f_215762_, 0.85F, 0.72F);
            }
            entity.m_6469_(player.m_269291_().m_269075_(player), damage);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 20 * 5 + 10, 0, false, true, true));
            PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.62D, 0.0D),
                    ModParticles.BLOOD_MOTE.get(), ModParticles.SHADOW_MOTE.get(), 0.85D, 8);
        }, () -> PowerAnimationHandler.beam(level, player.m_146892_(),
                rayEnd(player, focused ? 24.0D : 18.0D), ModParticles.BLOOD_MOTE.get(),
                ModParticles.SHADOW_MOTE.get(), 10, 0.08D));
    }

    /**
     * A forward flat cone of three hits; the visual cone and block breaking (radius 4.2, dot 0.42)
     * are narrower than the hit test (5.0 box, dot 0.35).
     */
    private static void kimikoClawCombo(ServerLevel level, ServerPlayer player) {
        Vec3 forward = horizontalLook(player);
        Vec3 source = player.m_20182_().m_82520_(0.0D, 0.9D, 0.0D);
        animate(player, "kimiko_claw_combo", 2);
        playSound(level, player.m_20182_(), SoundEvents.f_12317_, 1.0F, 0.65F);
        PowerAnimationHandler.cone(level, source, forward, ModParticles.BLOOD_MOTE.get(),
                ModParticles.IMPACT_SHARD.get(), 4.8D, 0.8796459430051422D, 14);
        shatterBlocksCone(level, player, source, forward, 4.2D, 0.42D, 8, 1.8F);
        for (LivingEntity entity : nearby(level, player, 5.0D)) {
            Vec3 toTarget = new Vec3(entity.m_20185_() - player.m_20185_(), 0.0D,
                    entity.m_20189_() - player.m_20189_());
            // The 0.001 check skips entities straight above or below the player, whose flat offset
            // has no direction to compare with forward.
            if (toTarget.m_82556_() > 0.001D && toTarget.m_82541_().m_82526_(forward) >= 0.35D) {
                // Three separate m_6469_ calls of 3.8, 3.2 and 2.8, not one 9.8 call; how many
                // take effect depends on how the target handles hurts in quick succession.
                entity.m_6469_(player.m_269291_().m_269075_(player), 3.8F);
                entity.m_6469_(player.m_269291_().m_269075_(player), 3.2F);
                entity.m_6469_(player.m_269291_().m_269075_(player), 2.8F);
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 20 * 4 + 10, 0, false, true, true));
                pushAway(entity, player.m_20182_(), 0.45D, 0.08D);
                PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                        ModParticles.BLOOD_MOTE.get(), ModParticles.IMPACT_SHARD.get(), 0.75D, 7);
            }
        }
    }

    /**
     * Fires a beam from 0.45 ahead of the eye to the entity in view (padding 0.45) or the ray end.
     * Blocks are broken along the whole beam even on a hit, up to 16 under the particle's cap. A
     * hit target takes damage, is blinded only for LIGHT_BURST, is pushed and shows an impact.
     */
    private static void rayAttack(ServerLevel level, ServerPlayer player, double range, float damage,
            double knockback, SimpleParticleType particle) {
        Optional<LivingEntity> target = findLookTarget(player, range, 0.45D);
        Vec3 end = target.map(entity -> entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.58D, 0.0D))
                .orElse(rayEnd(player, range));
        SimpleParticleType secondary = accentFor(particle);
        Vec3 start = player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_(0.45D));
        PowerAnimationHandler.beam(level, start, end, particle, secondary, 12, 0.24D);
        shatterBlocksLine(level, player, start, end, 0.55D, 16, blockBreakHardnessFor(particle));
        target.ifPresent(entity -> {
            entity.m_6469_(player.m_269291_().m_269075_(player), damage);
            applyStarlightBlindness(particle, entity);
            pushAway(entity, player.m_20182_(), knockback, 0.12D);
            PowerAnimationHandler.impact(level, end, particle, secondary, 1.05D, 9);
            // Only plasma chains. entitiesAround filters only on m_6084_ and the excluded primary
            // target, not with validTarget, so the caster is skipped here.
            if (particle == ModParticles.PLASMA_ARC.get()) {
                for (LivingEntity nearby : entitiesAround(level, end, 2.6D, entity)) {
                    if (nearby == player) {
                        continue;
                    }
                    // Each chained entity takes 35% of the main damage; the 10.5 plasma bolt
                    // chains for 3.675.
                    nearby.m_6469_(player.m_269291_().m_269075_(player), damage * 0.35F);
                    PowerAnimationHandler.tether(level, end,
                            nearby.m_20182_().m_82520_(0.0D, nearby.m_20206_() * 0.55D, 0.0D),
                            particle, secondary, 10);
                }
            }
        });
    }

    /**
     * Damages every valid entity in the box around the player with distance falloff, and breaks
     * blocks within min(4.8, radius * 0.55); for radius 6.8 that is 3.74.
     */
    private static void radialBurst(ServerLevel level, ServerPlayer player, double radius, float damage,
            double knockback, SimpleParticleType particle) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 0.35D, 0.0D);
        SimpleParticleType secondary = accentFor(particle);
        PowerAnimationHandler.shockwave(level, center, particle, secondary, radius, 18);
        PowerAnimationHandler.aura(level, player, particle, secondary, 16, 0.72D,
                player.m_20206_() + 0.25D);
        shatterBlocksAt(level, player, center, Math.min(4.8D, radius * 0.55D), 24,
                blockBreakHardnessFor(particle));
        for (LivingEntity entity : nearby(level, player, radius)) {
            // Falloff uses radius * 1.35 and a 2.0 floor. With radius 6.8 and 6.5 damage, an
            // m_20270_ value of 3 gives 6.5 * (1 - 3 / 9.18) = 4.38, and 8 gives 0.84, raised to
            // 2.0. The box corners lie farther than the radius, where the floor always applies.
            float scaled = (float) Math.max(2.0D, damage * (1.0D - entity.m_20270_(player) / (radius * 1.35D)));
            entity.m_6469_(player.m_269291_().m_269075_(player), scaled);
            applyStarlightBlindness(particle, entity);
            pushAway(entity, center, knockback, 0.22D);
            PowerAnimationHandler.tether(level, center,
                    entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    particle, secondary, 12);
        }
    }

    /**
     * Entities are taken from a box of radius + 1 around the player and filtered by the flat dot
     * product with the look; past that box there is no distance check. The visual cone uses its
     * own fixed spread, apart from minDot.
     */
    private static void coneImpact(ServerLevel level, ServerPlayer player, double radius, double minDot,
            float damage, double knockback, SimpleParticleType particle) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 0.85D, 0.0D);
        Vec3 look = horizontalLook(player);
        SimpleParticleType secondary = accentFor(particle);
        PowerAnimationHandler.cone(level, center, look, particle, secondary, radius, 1.0053096491487339D, 10);
        shatterBlocksCone(level, player, center, look, radius, minDot, 18,
                blockBreakHardnessFor(particle));
        for (LivingEntity entity : nearby(level, player, radius + 1.0D)) {
            Vec3 to = entity.m_20182_().m_82546_(player.m_20182_());
            Vec3 flat = new Vec3(to.f_82479_, 0.0D, to.f_82481_).m_82541_();
            // minDot 0.32 lets through targets within about 71 degrees of the look on either side.
            if (flat.m_82526_(look) >= minDot) {
                entity.m_6469_(player.m_269291_().m_269075_(player), damage);
                pushAway(entity, player.m_20182_(), knockback, 0.18D);
                PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                        particle, secondary, 0.90D, 7);
            }
        }
    }

    /**
     * Hits the entity in view within range (padding 0.60), pushes it with 0.25 lift, and breaks up
     * to 10 blocks within 1.6 of its feet. A miss shows an impact 2.0 ahead.
     */
    private static void targetedImpact(ServerLevel level, ServerPlayer player, double range, float damage,
            double knockback, SimpleParticleType particle) {
        Optional<LivingEntity> target = findLookTarget(player, range, 0.60D);
        SimpleParticleType secondary = accentFor(particle);
        target.ifPresentOrElse(entity -> {
            entity.m_6469_(player.m_269291_().m_269075_(player), damage);
            pushAway(entity, player.m_20182_(), knockback, 0.25D);
            PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    particle, secondary, 1.25D, 9);
            shatterBlocksAt(level, player, entity.m_20182_().m_82520_(0.0D, 0.25D, 0.0D), 1.6D, 10,
                    blockBreakHardnessFor(particle));
        }, () -> PowerAnimationHandler.impact(level,
                player.m_20182_().m_82549_(horizontalLook(player).m_82490_(2.0D)).m_82520_(0.0D, 0.85D, 0.0D),
                particle, secondary, 0.85D, 7));
    }

    /**
     * Damages and pulls every valid entity toward a point 0.75 above the player, then heals
     * min(6.0, count * 1.15): three entities heal 3.45, six would give 6.9 and are capped at 6.0.
     * No entity means no healing.
     */
    private static void drainBurst(ServerLevel level, ServerPlayer player, double radius, float damage,
            SimpleParticleType particle) {
        int stolen = 0;
        Vec3 center = player.m_20182_().m_82520_(0.0D, 0.75D, 0.0D);
        SimpleParticleType secondary = accentFor(particle);
        PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.12D, 0.0D),
                particle, secondary, radius, 16);
        for (LivingEntity entity : nearby(level, player, radius)) {
            entity.m_6469_(player.m_269291_().m_269075_(player), damage);
            applyStarlightBlindness(particle, entity);
            Vec3 pull = center.m_82546_(entity.m_20182_()).m_82541_().m_82490_(0.45D);
            entity.m_20256_(entity.m_20184_().m_82520_(pull.f_82479_, 0.12D, pull.f_82481_));
            entity.f_19812_ = true;
            PowerAnimationHandler.tether(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    center, particle, secondary, 18);
            stolen++;
        }
        if (stolen > 0) {
            player.m_5634_(Math.min(6.0F, stolen * 1.15F));
        }
        PowerAnimationHandler.aura(level, player, particle, secondary, 20, 0.76D,
                player.m_20206_() + 0.25D);
    }

    /**
     * Soldier Boy's release. Breaks up to 72 blocks of hardness 7.0 or less within min(6.0, radius
     * * 0.5), and damages every valid entity with a 3.0 floor. From tickRadiationCharge (radius
     * 12, damage 18) the falloff at m_20270_ 6 is 18 * (1 - 6 / 16.8) = 11.57.
     */
    private static void radiationBurst(ServerLevel level, ServerPlayer player, double radius, float damage,
            int suppressionTicks) {
        Vec3 center = player.m_20182_().m_82520_(0.0D, 0.8D, 0.0D);
        PowerAnimationHandler.spiral(level, player, ModParticles.RADIATION_PULSE.get(),
                ModParticles.LIGHT_BURST.get(), 24, 0.95D, player.m_20206_() + 0.9D);
        PowerAnimationHandler.shockwave(level, center, ModParticles.RADIATION_PULSE.get(),
                ModParticles.LIGHT_BURST.get(), radius, 26);
        PowerAnimationHandler.shockwave(level, center.m_82520_(0.0D, 0.25D, 0.0D),
                ModParticles.SHADOW_MOTE.get(), ModParticles.RADIATION_PULSE.get(), radius * 0.72D,
                22);
        shatterBlocksAt(level, player, player.m_20182_().m_82520_(0.0D, 0.35D, 0.0D), Math.min(6.0D, radius * 0.5D),
                72, 7.0F);
        for (LivingEntity entity : nearby(level, player, radius)) {
            float scaled = (float) Math.max(3.0D, damage * (1.0D - entity.m_20270_(player) / (radius * 1.4D)));
            entity.m_6469_(player.m_269291_().m_269075_(player), scaled);
            // Knockback is fixed at 1.20 horizontal and 0.25 lift, whatever the distance.
            pushAway(entity, center, 1.20D, 0.25D);
            // Powered players are suppressed for suppressionTicks, lose both flight timers and
            // their stealth. Other entities only take damage and knockback.
            if (entity instanceof Player targetPlayer && PlayerPowerData.hasPower(targetPlayer)) {
                PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_SUPPRESSED, suppressionTicks);
                PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_FLIGHT, 0);
                PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_STORM_ARC, 0);
                PlayerPowerData.setTimer(targetPlayer, PlayerPowerData.TIMER_STEALTH, 0);
                targetPlayer.m_20242_(false);
                targetPlayer.m_6842_(false);
                if (targetPlayer instanceof ServerPlayer sp) {
                    ModNetworking.stopHeroAnimation(sp, 4);
                }
                PlayerPowerData.sendActionBar(targetPlayer, "Soldier Boy's radiation suppressed your power.",
                        ChatFormatting.RED);
            }
        }
    }

    /**
     * Gives each valid entity within radius a 240-tick effect and reports how many were found in
     * the action bar. The shockwave radius is min(8.0, radius * 0.4), so 32 gives 8.0.
     */
    private static void senseBurst(ServerLevel level, ServerPlayer player, double radius,
            SimpleParticleType particle) {
        List<LivingEntity> entities = nearby(level, player, radius);
        SimpleParticleType secondary = accentFor(particle);
        for (LivingEntity entity : entities) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20 * 12, 0, false, false, true));
            PowerAnimationHandler.spiral(level, entity, particle, secondary, 24, 0.42D,
                    entity.m_20206_() + 0.7D);
        }
        player.m_5661_(Component.m_237113_("X-Ray Focus detected "
                        + entities.size() + " living signatures.")
                .m_130940_(ChatFormatting.AQUA), true);
        PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 1.1D, 0.0D), particle,
                secondary, Math.min(8.0D, radius * 0.4D), 18);
        PowerAnimationHandler.aura(level, player, particle, secondary, 18, 0.62D,
                player.m_20206_() + 0.35D);
    }

    /**
     * Every 20 ticks a 45-tick effect is given again to all within 32, so entities in range keep
     * it while focus lasts, and it ends within 45 ticks after. The eye glow shows every 5th tick.
     */
    private static void tickXRayFocus(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        if (player.f_19797_ % 20 == 0) {
            for (LivingEntity entity : nearby(level, player, 32.0D)) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 45, 0, false, false, true));
            }
        }
        if (player.f_19797_ % 5 == 0) {
            Vec3 look = player.m_146892_().m_82549_(player.m_20252_(1.0F).m_82490_(0.22D));
            VfxHelper.burst(level, ModParticles.EYE_GLOW.get(), look, 3, 0.04D, 0.004D);
        }
    }

    /**
     * While the timer is above 1 the player is held: the velocity's horizontal parts are
     * multiplied by 0.45 and the vertical part set to zero. The aura grows as 0.35 + (64 - timer)
     * * 0.012, so timer 64 gives 0.35 and timer 4 gives 1.07.
     */
    private static void tickRadiationCharge(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        int timer = PlayerPowerData.getTimer(player, PlayerPowerData.TIMER_RADIATION_CHARGE);
        Vec3 chest = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.72D, 0.0D)
                .m_82549_(player.m_20252_(1.0F).m_82490_(0.24D));
        if (timer > 1) {
            player.m_20256_(player.m_20184_().m_82542_(0.45D, 0.0D, 0.45D));
            player.f_19812_ = true;
            if (player.f_19797_ % 3 == 0) {
                double growth = 0.35D + (64 - timer) * 0.012D;
                PowerAnimationHandler.aura(level, player, ModParticles.RADIATION_PULSE.get(),
                        ModParticles.LIGHT_BURST.get(), 4, growth,
                        player.m_20206_() + 0.8D);
                VfxHelper.burst(level, ModParticles.RADIATION_PULSE.get(), chest, 5, growth * 0.28D,
                        0.015D);
            }
            return;
        }

        // The timer is zeroed before the release, so the burst happens once; radius 12, damage 18,
        // 20 * 18 = 360 ticks of suppression.
        PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_RADIATION_CHARGE, 0);
        playSound(level, player.m_20182_(), SoundEvents.f_11913_, 1.0F, 0.42F);
        animate(player, "soldier_boy_radiation_release", 1);
        shake(player, 2.2F, 24);
        radiationBurst(level, player, 12.0D, 18.0F, 20 * 18);
    }

    /**
     * Teleports toward the blocked ray end 24 ahead, stepped back 0.9 along the flat look, to a
     * spot safeDashEnd finds free. The height is kept at least m_141937_() + 1. Damage lands at
     * the start (radius 2.2, 4.0) and at the arrival (radius 2.4, 5.5), so an entity inside both
     * areas is hit twice.
     */
    private static void afterimageDash(ServerLevel level, ServerPlayer player) {
        Vec3 origin = player.m_20182_();
        Vec3 aim = horizontalLook(player);
        Vec3 wanted = rayEnd(player, 24.0D).m_82546_(aim.m_82490_(0.9D));
        Vec3 target = safeDashEnd(level, player, wanted);
        animate(player, "atrain_afterimage_dash", 1);
        player.m_6021_(target.f_82479_,
                Math.max(level.m_141937_() + 1.0D, target.f_82480_), target.f_82481_);
        player.f_19812_ = true;
        playSound(level, origin, SoundEvents.f_12317_, 0.9F, 2.0F);
        ModNetworking.sendAfterimages(player, origin, player.m_20182_(), 4, 8);
        PowerAnimationHandler.dash(level, origin.m_82520_(0.0D, 0.45D, 0.0D),
                player.m_20182_().m_82520_(0.0D, 0.45D, 0.0D), ModParticles.SPEED_TRAIL.get(),
                ModParticles.V_SPARK.get(), 6, 0.08D);
        damageNearbyAt(level, player, origin, 2.2D, 4.0F, ModParticles.SPEED_TRAIL.get());
        damageNearbyAt(level, player, player.m_20182_(), 2.4D, 5.5F, ModParticles.SPEED_TRAIL.get());
    }

    /**
     * With a target within 9 (padding 0.60), teleports 1.3 back from it along the full look,
     * vertical part included, then strikes for 9.5. Without one, it only dashes at 1.45 along the
     * flat look.
     */
    private static void silentRush(ServerLevel level, ServerPlayer player) {
        Optional<LivingEntity> target = findLookTarget(player, 9.0D, 0.60D);
        Vec3 start = player.m_20182_();
        animate(player, "black_noir_silent_rush", 1);
        if (target.isPresent()) {
            LivingEntity entity = target.get();
            Vec3 side = entity.m_20182_().m_82546_(player.m_20252_(1.0F).m_82490_(1.30D));
            player.m_6021_(side.f_82479_, side.f_82480_, side.f_82481_);
            entity.m_6469_(player.m_269291_().m_269075_(player), 9.5F);
            // The push is computed from the player's new position, next to the target.
            pushAway(entity, player.m_20182_(), 0.60D, 0.08D);
            PowerAnimationHandler.dash(level, start.m_82520_(0.0D, 0.45D, 0.0D),
                    entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    ModParticles.SHADOW_MOTE.get(), ModParticles.SPEED_TRAIL.get(), 16, 0.44D);
            PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    ModParticles.SHADOW_MOTE.get(), ModParticles.IMPACT_SHARD.get(), 1.0D, 8);
        } else {
            Vec3 direction = horizontalLook(player);
            player.m_20256_(direction.m_82490_(1.45D).m_82520_(0.0D, 0.05D, 0.0D));
            PowerAnimationHandler.dash(level, start.m_82520_(0.0D, 0.45D, 0.0D),
                    start.m_82549_(direction.m_82490_(5.5D)).m_82520_(0.0D, 0.45D, 0.0D),
                    ModParticles.SHADOW_MOTE.get(), ModParticles.SPEED_TRAIL.get(), 14, 0.40D);
        }
        player.f_19812_ = true;
    }

    /**
     * Finds the nearest entity whose box, grown by radius, meets the segment from the eye to
     * rayEnd; an eye inside the grown box counts as a hit at distance 0. The segment stops at the
     * first block, so entities behind it are not found. Starting bestDistance at the segment's
     * length and comparing squared distances on both sides keeps every choice on the segment.
     */
    private static Optional<LivingEntity> findLookTarget(ServerPlayer player, double range, double radius) {
        ServerLevel level = player.m_284548_();
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        Vec3 ray = rayEnd(player, range);
        // The search box spans the player's box swept along the full look range, grown by radius +
        // 1.2 to hold every candidate the grown-box test could accept.
        AABB searchBox = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(radius + 1.2D);
        LivingEntity closest = null;
        double bestDistance = start.m_82557_(ray);
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, searchBox, validTarget(player))) {
            AABB box = entity.m_20191_().m_82400_(radius);
            Optional<Vec3> hit = box.m_82371_(start, ray);
            if (box.m_82390_(start)) {
                hit = Optional.of(start);
            }
            if (hit.isPresent()) {
                double distance = start.m_82557_(hit.get());
                if (distance < bestDistance) {
                    bestDistance = distance;
                    closest = entity;
                }
            }
        }
        return Optional.ofNullable(closest);
    }

    /**
     * Same segment test as findLookTarget, but every hit is kept, sorted by m_20280_ to the player
     * rather than by position along the ray, and cut to the nearest maxTargets. A cut list is
     * copied from subList.
     */
    private static List<LivingEntity> findLookTargets(ServerPlayer player, double range, double radius,
            int maxTargets) {
        ServerLevel level = player.m_284548_();
        Vec3 start = player.m_146892_();
        Vec3 ray = rayEnd(player, range);
        Vec3 axis = ray.m_82546_(start);
        AABB searchBox = player.m_20191_().m_82369_(axis).m_82400_(radius + 1.2D);
        List<LivingEntity> hits = new ArrayList<>();
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, searchBox, validTarget(player))) {
            AABB box = entity.m_20191_().m_82400_(radius);
            Optional<Vec3> hit = box.m_82371_(start, ray);
            if (box.m_82390_(start)) {
                hit = Optional.of(start);
            }
            if (hit.isPresent()) {
                hits.add(entity);
            }
        }
        hits.sort(Comparator.comparingDouble(entity -> entity.m_20280_(player)));
        if (hits.size() > maxTargets) {
            return new ArrayList<>(hits.subList(0, maxTargets));
        }
        return hits;
    }

    /**
     * Clips from the eye along the look against block colliders only, ignoring fluids, and returns
     * the hit point or the full-length end when nothing is hit.
     */
    private static Vec3 rayEnd(ServerPlayer player, double range) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(range));
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();
    }

    /**
     * A box around the player's own box grown by radius on every side, not a sphere, so corner
     * entities can lie farther than radius.
     */
    private static List<LivingEntity> nearby(ServerLevel level, ServerPlayer player, double radius) {
        return level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(radius), validTarget(player));
    }

    private static List<LivingEntity> entitiesAround(ServerLevel level, Vec3 center, double radius,
            LivingEntity exclude) {
        return level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius),
                entity -> entity.m_6084_() && entity != exclude);
    }

    /**
     * A cube of half-size radius around center, filtered by validTarget so the caster is left out;
     * each entity is pushed away from center.
     */
    private static void damageNearbyAt(ServerLevel level, ServerPlayer player, Vec3 center,
            double radius, float damage, SimpleParticleType particle) {
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, new AABB(center, center)
                .m_82400_(radius), validTarget(player))) {
            entity.m_6469_(player.m_269291_().m_269075_(player), damage);
            pushAway(entity, center, 0.60D, 0.16D);
            PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                    particle, accentFor(particle), 0.75D, 6);
        }
    }

    /**
     * Requires m_6084_, excludes the caster, and excludes entities with m_5833_ true.
     */
    private static Predicate<LivingEntity> validTarget(ServerPlayer player) {
        return entity -> entity.m_6084_() && entity != player && !entity.m_5833_();
    }

    /**
     * Adds to the current velocity rather than replacing it. Only the flat direction from the
     * source is used; an entity directly above or below it is pushed along +Z, and the vertical
     * part is always the fixed value given.
     */
    private static void pushAway(Entity entity, Vec3 from, double horizontal, double vertical) {
        Vec3 direction = entity.m_20182_().m_82546_(from);
        Vec3 flat = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        if (flat.m_82556_() < 0.001D) {
            flat = new Vec3(0.0D, 0.0D, 1.0D);
        }
        Vec3 push = flat.m_82541_().m_82490_(horizontal);
        entity.m_20256_(entity.m_20184_().m_82520_(push.f_82479_, vertical, push.f_82481_));
        entity.f_19812_ = true;
    }

    /**
     * Looking straight up or down leaves no flat direction, so +Z is returned.
     */
    private static Vec3 horizontalLook(Player player) {
        Vec3 look = player.m_20252_(1.0F);
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (flat.m_82556_() < 0.001D) {
            return new Vec3(0.0D, 0.0D, 1.0D);
        }
        return flat.m_82541_();
    }

    /**
     * With flight desired the flag is set every tick. Otherwise it is only cleared when m_5833_ is
     * false and m_20068_ is true, so players with m_5833_ keep the flag.
     */
    private static void updateFlight(ServerPlayer player, boolean desired) {
        if (desired) {
            player.m_20242_(true);
            return;
        }

        if (!player.m_5833_() && player.m_20068_()) {
            player.m_20242_(false);
        }
    }

    /**
     * Any one of suppression or the four checks on the player's state ends flight.
     */
    private static boolean shouldCancelFlight(ServerPlayer player) {
        return PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_SUPPRESSED)
                || player.m_20159_()
                || player.m_5803_()
                || player.m_20077_()
                || player.m_21255_();
    }

    /**
     * Ends both flight timers together, whichever power was flying, and stops animation channel 4.
     */
    private static void cancelFlight(ServerPlayer player) {
        PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_FLIGHT, 0);
        PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_STORM_ARC, 0);
        player.m_20242_(false);
        player.f_19812_ = true;
        ModNetworking.stopHeroAnimation(player, 4);
    }

    /**
     * Keeps 35% of the current velocity and adds the impulse. Looking upward adds lift of look y *
     * 0.55 for Homelander or * 0.40 for others; looking down adds nothing. Example: Homelander
     * with look y 0.5 gets 1.85 + 0.275 = 2.125 up and 1.55 along the flat look.
     */
    private static void applyFlightImpulse(ServerPlayer player, VPower power, double forward, double up) {
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        Vec3 direction = horizontal.m_82556_() > 0.001D ? horizontal.m_82541_() : horizontalLook(player);
        double pitchLift = Math.max(0.0D, look.f_82480_)
                * (power == VPower.HOMELANDER ? 0.55D : 0.40D);
        Vec3 impulse = direction.m_82490_(forward).m_82520_(0.0D, up + pitchLift, 0.0D);
        player.m_20256_(player.m_20184_().m_82490_(0.35D).m_82549_(impulse));
        player.m_20242_(true);
        player.f_19789_ = 0.0F;
        player.f_19812_ = true;
    }

    /**
     * Visual only. A launch uses a longer trail, a larger shockwave and an extra spiral; cruise
     * bursts come from animateFlightStream. The trail points along the velocity when its squared
     * length is above 0.01, otherwise along the look.
     */
    private static void flightImpulseBurst(ServerPlayer player, VPower power, boolean launch) {
        ServerLevel level = player.m_284548_();
        SimpleParticleType primary = power == VPower.STORMFRONT
                ? ModParticles.PLASMA_ARC.get()
                : ModParticles.V_SPARK.get();
        SimpleParticleType secondary = power == VPower.STORMFRONT
                ? ModParticles.LIGHT_BURST.get()
                : ModParticles.EYE_GLOW.get();
        Vec3 velocity = player.m_20184_();
        Vec3 direction = velocity.m_82556_() > 0.01D
                ? velocity.m_82541_()
                : player.m_20252_(1.0F).m_82541_();
        Vec3 chest = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.62D, 0.0D);
        Vec3 exhaustStart = chest.m_82546_(direction.m_82490_(launch ? 2.8D : 2.1D));
        double radius = launch
                ? (power == VPower.HOMELANDER ? 3.2D : 2.4D)
                : (power == VPower.HOMELANDER ? 1.7D : 1.25D);
        PowerAnimationHandler.dash(level, exhaustStart, chest, primary, secondary,
                launch ? 12 : 6, power == VPower.HOMELANDER ? 0.50D : 0.38D);
        PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.20D, 0.0D),
                primary, secondary, radius, launch ? 14 : 7);
        if (launch) {
            PowerAnimationHandler.spiral(level, player, primary, secondary, 20,
                    power == VPower.HOMELANDER ? 0.72D : 0.58D, player.m_20206_() + 0.55D);
        }
    }

    /**
     * Multiplies horizontal velocity by 1.12 each tick while flat speed is between 0.08 and 2.05,
     * so speed compounds (1.0, 1.12, 1.254 and so on) until it passes 2.05. The crash check uses
     * the velocity read before this boost.
     */
    private static void tickVelocity(ServerPlayer player) {
        Vec3 velocity = player.m_20184_();
        double speed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_
                + velocity.f_82481_ * velocity.f_82481_);
        if (speed > 0.08D && speed < 2.05D) {
            player.m_20334_(velocity.f_82479_ * 1.12D, velocity.f_82480_, velocity.f_82481_ * 1.12D);
            player.f_19812_ = true;
        }
        // A crash needs flat speed above 0.9 and a block within 1.15 along the full velocity
        // direction. It ends the velocity timer, deals clamp(speed * 4.5, 4, 12) to the runner
        // (speed 2.0 gives 9.0), and bounces them back at 18% with 0.16 lift.
        if (speed > 0.90D && hitSolidAhead(player, velocity.m_82541_(), 1.15D)) {
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_VELOCITY, 0);
            player.m_6469_(player.m_269291_().m_269515_(), (float) Mth.m_14008_(speed * 4.5D, 4.0D, 12.0D));
            player.m_20256_(velocity.m_82490_(-0.18D).m_82520_(0.0D, 0.16D, 0.0D));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 70, 0, false, true, true));
            playSound(player.m_284548_(), player.m_20182_(), SoundEvents.f_12323_, 1.0F, 0.70F);
            PowerAnimationHandler.shockwave(player.m_284548_(), player.m_20182_().m_82520_(0.0D, 0.35D, 0.0D),
                    ModParticles.SPEED_TRAIL.get(), ModParticles.IMPACT_SHARD.get(), 3.0D, 12);
            return;
        }

        // Every 5th tick an afterimage is sent from 2.2 velocity lengths behind the player.
        if (player.f_19797_ % 5 == 0) {
            Vec3 old = player.m_20182_().m_82546_(player.m_20184_().m_82490_(2.2D));
            ModNetworking.sendAfterimages(player, old, player.m_20182_(), 1, 5);
            PowerAnimationHandler.dash(player.m_284548_(), old, player.m_20182_().m_82520_(0.0D, 0.15D, 0.0D),
                    ModParticles.SPEED_TRAIL.get(), ModParticles.V_SPARK.get(), 3, 0.06D);
        }
    }

    /**
     * In an aquatic surrounding, horizontal velocity is multiplied by 1.055 each tick and downward
     * speed is kept no faster than 0.035, so the player sinks slowly; dry land gets only the aura.
     */
    private static void tickPressure(ServerPlayer player) {
        if (isAquaticEnvironment(player.m_284548_(), player)) {
            Vec3 velocity = player.m_20184_();
            player.m_20334_(velocity.f_82479_ * 1.055D, Math.max(velocity.f_82480_, -0.035D),
                    velocity.f_82481_ * 1.055D);
            player.f_19812_ = true;
        }
        if (player.f_19797_ % 5 == 0) {
            PowerAnimationHandler.aura(player.m_284548_(), player, ModParticles.WATER_SIGNAL.get(),
                    ModParticles.V_SPARK.get(), 8, 0.42D, player.m_20206_() + 0.10D);
        }
    }

    /**
     * Sets m_6842_(true) every tick for as long as the stealth timer runs, with a shadow aura
     * every 4th tick.
     */
    private static void tickStealth(ServerPlayer player) {
        player.m_6842_(true);
        if (player.f_19797_ % 4 == 0) {
            PowerAnimationHandler.aura(player.m_284548_(), player, ModParticles.SHADOW_MOTE.get(),
                    ModParticles.SPEED_TRAIL.get(), 8, 0.48D, player.m_20206_() + 0.0D);
        }
    }

    /**
     * Heals only on ticks divisible by 20 and only below m_21233_. When m_6060_ is true the heal
     * drops to 35%, so Kimiko's 1.5 becomes 0.525.
     */
    private static void tickRegeneration(ServerPlayer player, float amount, SimpleParticleType particle) {
        if (player.f_19797_ % 20 != 0 || player.m_21223_() >= player.m_21233_()) {
            return;
        }
        float healed = player.m_6060_() ? amount * 0.35F : amount;
        player.m_5634_(healed);
        PowerAnimationHandler.aura(player.m_284548_(), player, particle, accentFor(particle),
                16, 0.55D, player.m_20206_() + 0.20D);
    }

    /**
     * One tick of the held beam. Two eye points sit 0.135 either side of a spot 0.22 ahead of the
     * eye; the side axis is look × up, replaced by +X when looking straight up or down. Up to four
     * targets are found nearest first, and both beams end at the first of them or at the ray end.
     */
    private static void tickHomelanderHeatVision(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 eyes = player.m_146892_().m_82549_(look.m_82490_(0.22D));
        Vec3 side = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (side.m_82556_() < 0.001D) {
            side = new Vec3(1.0D, 0.0D, 0.0D);
        }
        side = side.m_82541_();
        Vec3 leftEye = eyes.m_82546_(side.m_82490_(0.135D)).m_82520_(0.0D, -0.025D, 0.0D);
        Vec3 rightEye = eyes.m_82549_(side.m_82490_(0.135D)).m_82520_(0.0D, -0.025D, 0.0D);
        List<LivingEntity> targets = findLookTargets(player, RAY_RANGE, 0.24D, 4);
        Optional<LivingEntity> target = targets.isEmpty()
                ? Optional.<LivingEntity>empty()
                : Optional.of(targets.get(0));
        Vec3 end = target.map(lockedTarget -> lockedTarget.m_20182_()
                        .m_82520_(0.0D, lockedTarget.m_20206_() * 0.58D, 0.0D))
                .orElse(rayEnd(player, RAY_RANGE));

        VfxHelper.burst(level, ModParticles.EYE_GLOW.get(), leftEye, 2, 0.025D, 0.0D);
        VfxHelper.burst(level, ModParticles.EYE_GLOW.get(), rightEye, 2, 0.025D, 0.0D);
        PowerAnimationHandler.beam(level, leftEye, end, ModParticles.LASER_CORE.get(),
                ModParticles.HEAT_RAY.get(), 3, 0.065D);
        PowerAnimationHandler.beam(level, rightEye, end, ModParticles.LASER_CORE.get(),
                ModParticles.HEAT_RAY.get(), 3, 0.065D);
        if (player.f_19797_ % 7 == 0) {
            playSound(level, player.m_20182_(), SoundEvents.f_11737_, 0.35F, 0.48F);
        }

        // Every 5th tick the first target takes 3.8 and each later one 2.0, each set burning for
        // 2. The beam stops at the first later target whose m_21233_ is above 14: with targets of
        // 20, 10 and 30 in that order, the first two are hit and the third is not.
        if (player.f_19797_ % 5 == 0) {
            int struck = 0;
            for (LivingEntity entity : targets) {
                if (struck > 0 && entity.m_21233_() > 14.0F) {
                    break;
                }
                entity.m_20254_(2);
                entity.m_6469_(player.m_269291_().m_269075_(player), struck == 0 ? 3.8F : 2.0F);
                pushAway(entity, player.m_20182_(), 0.08D, 0.01D);
                PowerAnimationHandler.impact(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.58D, 0.0D),
                        ModParticles.HEAT_RAY.get(), ModParticles.LASER_CORE.get(), 0.65D, 4);
                struck++;
            }
            // Also every 5th tick: up to 5 blocks of hardness 3.5 or less break along the beam,
            // and tryIgniteWeakBlock may place a block at its end.
            shatterBlocksLine(level, player, eyes, end, 0.42D, 5, 3.5F);
            tryIgniteWeakBlock(level, end, player);
        }

        // Overheat on the tick the timer reaches 1 or below: overload and the slot-2 cooldown are
        // both set to 20 * 6 + 5 = 125 ticks, longer than the 75 a manual release sets.
        if (PlayerPowerData.getTimer(player, PlayerPowerData.TIMER_HEAT_VISION) <= 1) {
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_HEAT_VISION, 0);
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_HEAT_OVERLOAD, 20 * 6 + 5);
            PlayerPowerData.setTimer(player, PlayerPowerData.cooldownKey(2), 20 * 6 + 5);
            ModNetworking.sendHeatVisionState(player, false);
            animate(player, "heat_vision_overheat", 2);
            PlayerPowerData.sendActionBar(player, "Heat Vision overheated.", ChatFormatting.DARK_RED);
            playSound(level, player.m_20182_(), SoundEvents.f_11937_, 0.75F, 0.60F);
        }
    }

    /**
     * Draws the trail from a point behind the player up to a point 0.45 above the feet. Behind
     * lies 3.4 (Homelander) or 2.7 back along the movement, or 1.8 straight down when the
     * velocity's squared length is 0.015 or less. Two side lines offset by the wing vector frame
     * it.
     */
    private static void animateFlightStream(ServerPlayer player, VPower power, SimpleParticleType particle) {
        Vec3 movement = player.m_20184_();
        Vec3 center = player.m_20182_().m_82520_(0.0D, 0.45D, 0.0D);
        Vec3 direction = movement.m_82556_() > 0.015D
                ? movement.m_82541_()
                : player.m_20252_(1.0F).m_82541_();
        Vec3 behind = movement.m_82556_() > 0.015D
                ? center.m_82546_(direction.m_82490_(power == VPower.HOMELANDER ? 3.4D : 2.7D))
                : center.m_82520_(0.0D, -1.8D, 0.0D);
        Vec3 wing = direction.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (wing.m_82556_() < 0.001D) {
            wing = new Vec3(1.0D, 0.0D, 0.0D);
        }
        wing = wing.m_82541_().m_82490_(power == VPower.HOMELANDER ? 0.34D : 0.28D);
        SimpleParticleType secondary = accentFor(particle);
        PowerAnimationHandler.dash(player.m_284548_(), behind, center, particle, secondary, 8,
                power == VPower.HOMELANDER ? 0.42D : 0.34D);
        PowerAnimationHandler.tether(player.m_284548_(), behind.m_82549_(wing), center.m_82549_(wing.m_82490_(0.55D)),
                secondary, particle, 5);
        PowerAnimationHandler.tether(player.m_284548_(), behind.m_82546_(wing), center.m_82546_(wing.m_82490_(0.55D)),
                particle, secondary, 5);
        // Called only on every 3rd tick, so with the %6 check a cruise burst fires on ticks
        // divisible by 6 while m_20142_ is true.
        if (player.m_20142_() && player.f_19797_ % 6 == 0) {
            flightImpulseBurst(player, power, false);
        }
    }

    /**
     * Steers flight from the player's input fields. Thrust points along look * forward plus strafe
     * * side * 0.82, with extra descent when m_6144_ is true in the air. With no input, velocity
     * is damped by 0.84 horizontally and 0.78 vertically. Horizontal speed is then scaled to its
     * limit with direction kept, and vertical speed clamped.
     */
    private static void tickFlightControl(ServerPlayer player, VPower power) {
        ServerLevel level = player.m_284548_();
        Vec3 velocity = player.m_20184_();
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 horizontalLook = horizontalLook(player);
        // The flat look turned 90 degrees about the vertical axis, giving the sideways axis for
        // strafing.
        Vec3 strafe = new Vec3(-horizontalLook.f_82481_, 0.0D, horizontalLook.f_82479_);
        double forwardInput = Mth.m_14036_(player.f_20902_, -1.0F, 1.0F);
        double sideInput = Mth.m_14036_(player.f_20900_, -1.0F, 1.0F);
        // A boost needs m_20142_ and forward input above 0.15. It scales thrust by 1.55, adds
        // extra push along the look, and raises the horizontal limit: Homelander goes from 2.55 to
        // 3.9525.
        boolean boosting = player.m_20142_() && forwardInput > 0.15D;
        double acceleration = power == VPower.HOMELANDER ? 0.215D : 0.170D;
        double boost = boosting ? 1.55D : 1.0D;
        double maxHorizontal = (power == VPower.HOMELANDER ? 2.55D : 1.95D) * boost;
        double maxVertical = power == VPower.HOMELANDER ? 1.45D : 1.12D;
        Vec3 desired = look.m_82490_(forwardInput).m_82549_(strafe.m_82490_(sideInput * 0.82D));
        if (player.m_6144_() && !player.m_20096_()) {
            desired = desired.m_82520_(0.0D, power == VPower.HOMELANDER ? -1.25D : -0.90D, 0.0D);
        }

        Vec3 next = velocity;
        if (desired.m_82556_() > 0.001D) {
            Vec3 thrust = desired.m_82541_().m_82490_(acceleration * boost);
            if (boosting) {
                thrust = thrust.m_82549_(look.m_82490_(power == VPower.HOMELANDER ? 0.085D : 0.060D));
            }
            next = next.m_82549_(thrust);
        } else {
            next = next.m_82542_(0.84D, 0.78D, 0.84D);
            // Small leftover vertical speed is snapped to zero, so a flyer with no input hovers
            // instead of drifting.
            if (Math.abs(next.f_82480_) < 0.04D) {
                next = new Vec3(next.f_82479_, 0.0D, next.f_82481_);
            }
        }

        double horizontal = next.m_165924_();
        if (horizontal > maxHorizontal) {
            // Scales only the flat parts: at horizontal speed 3.0 against a limit of 2.55 the
            // factor is 0.85.
            double scale = maxHorizontal / horizontal;
            next = new Vec3(next.f_82479_ * scale, next.f_82480_, next.f_82481_ * scale);
        }
        next = new Vec3(next.f_82479_, Mth.m_14008_(next.f_82480_, -maxVertical, maxVertical), next.f_82481_);
        player.m_20256_(next);
        player.m_20242_(true);
        player.f_19812_ = true;

        // Breaks blocks ahead when the velocity's squared length passes 1.15 (Homelander) or 0.82.
        // Together with the every-3rd-tick call this runs on ticks divisible by 12.
        if (next.m_82556_() > (power == VPower.HOMELANDER ? 1.15D : 0.82D) && player.f_19797_ % 4 == 0) {
            Vec3 bodyStart = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.48D, 0.0D);
            Vec3 bodyEnd = bodyStart.m_82549_(next.m_82541_()
                    .m_82490_(power == VPower.HOMELANDER ? 2.7D : 2.1D));
            shatterBlocksLine(level, player, bodyStart, bodyEnd, power == VPower.HOMELANDER ? 0.85D : 0.65D,
                    power == VPower.HOMELANDER ? 10 : 7,
                    power == VPower.HOMELANDER ? 3.8F : 2.8F);
        }

        // Homelander's landing slam fires when m_20096_ and m_6144_ are both true; the 28-tick
        // TIMER_LANDING_LOCK keeps it from firing again on the next control ticks.
        if (power == VPower.HOMELANDER && player.m_20096_() && player.m_6144_()
                && !PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_LANDING_LOCK)) {
            PlayerPowerData.setTimer(player, PlayerPowerData.TIMER_LANDING_LOCK, 28);
            animate(player, "homelander_landing_slam", 1);
            shake(player, 1.6F, 16);
            playSound(level, player.m_20182_(), SoundEvents.f_11913_, 0.85F, 0.48F);
            PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.12D, 0.0D),
                    ModParticles.IMPACT_SHARD.get(), ModParticles.EYE_GLOW.get(), 5.5D, 16);
            shatterBlocksAt(level, player, player.m_20182_().m_82520_(0.0D, 0.15D, 0.0D), 3.4D, 28,
                    BLOCK_BREAK_HARDNESS);
            damageNearbyAt(level, player, player.m_20182_(), 4.6D, 8.0F, ModParticles.IMPACT_SHARD.get());
        }

        // Stormfront's contact arc: every valid entity within the 2.2 box takes 2.2, on ticks
        // divisible by 6.
        if (power == VPower.STORMFRONT && player.f_19797_ % 6 == 0) {
            for (LivingEntity entity : nearby(level, player, 2.2D)) {
                entity.m_6469_(player.m_269291_().m_269075_(player), 2.2F);
                PowerAnimationHandler.tether(level, player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.55D, 0.0D),
                        entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.55D, 0.0D),
                        ModParticles.PLASMA_ARC.get(), ModParticles.LIGHT_BURST.get(), 5);
            }
        }
    }

    /**
     * Clips against block colliders only, ignoring fluids, from 0.45 above the feet; any hit
     * counts as solid.
     */
    private static boolean hitSolidAhead(ServerPlayer player, Vec3 direction, double distance) {
        Vec3 start = player.m_20182_().m_82520_(0.0D, 0.45D, 0.0D);
        Vec3 end = start.m_82549_(direction.m_82490_(distance));
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() != HitResult.Type.MISS;
    }

    /**
     * Starts at the wanted point and steps 0.7 back toward the start up to ten times, 7.0 in all.
     * It returns the first point where the moved box passes m_45756_ and the height lies strictly
     * between m_141937_() + 1 and m_151558_() - 1. Example: if the first three points fail, the
     * fourth lies 2.1 short of the wanted point.
     */
    private static Vec3 safeDashEnd(ServerLevel level, ServerPlayer player, Vec3 wanted) {
        Vec3 start = player.m_20182_();
        Vec3 toward = wanted.m_82546_(start);
        if (toward.m_82556_() < 0.001D) {
            return start;
        }

        Vec3 direction = toward.m_82541_();
        Vec3 current = wanted;
        Vec3 step = direction.m_82490_(0.7D);
        for (int i = 0; i < 10; i++) {
            AABB moved = player.m_20191_().m_82383_(current.m_82546_(start));
            if (level.m_45756_(player, moved)
                    && current.f_82480_ > level.m_141937_() + 1.0D
                    && current.f_82480_ < level.m_151558_() - 1.0D) {
                return current;
            }
            current = current.m_82546_(step);
        }

        // When all ten points fail, the result lies at most 3.0 from the start along the same
        // direction, and this point gets no box or height test.
        return start.m_82549_(direction.m_82490_(Math.min(3.0D, toward.m_82553_())));
    }

    /**
     * True when m_20072_ or m_46758_ at the block position holds; otherwise scans a 7 x 5 x 7 box
     * (245 positions) for fluid in the f_13131_ tag and stops at the first match.
     */
    private static boolean isAquaticEnvironment(ServerLevel level, Player player) {
        if (player.m_20072_() || level.m_46758_(player.m_20183_())) {
            return true;
        }
        BlockPos center = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-3, -2, -3), center.m_7918_(3, 2, 3))) {
            if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scores a (2r + 1) x 6 x (2r + 1) box; r = 6 covers 1014 positions. Light of 12 or more adds
     * 2, from 8 adds 1, and m_276867_ adds 4, with an early return at 48. Example: 14 bright
     * positions alone reach 28, the top Power Drain tier.
     */
    private static int lightEnergyScore(ServerLevel level, BlockPos center, int radius) {
        int score = 0;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -2, -radius),
                center.m_7918_(radius, 3, radius))) {
            int light = level.m_45524_(pos, 0);
            if (light >= 12) {
                score += 2;
            } else if (light >= 8) {
                score += 1;
            }
            if (level.m_276867_(pos)) {
                score += 4;
            }
            if (score >= 48) {
                return score;
            }
        }
        return score;
    }

    /**
     * Tries the block at the beam end, else its neighbour in direction m_6350_().m_122424_(), and
     * leaves if neither passes m_46859_. On an 18% roll it places Blocks.f_50083_ there when the
     * block below passes m_60783_ on its top face.
     */
    private static void tryIgniteWeakBlock(ServerLevel level, Vec3 end, ServerPlayer player) {
        BlockPos pos = BlockPos.m_274446_(end);
        BlockPos target = level.m_46859_(pos)
                ? pos
                : pos.m_121945_(player.m_6350_().m_122424_());
        if (!level.m_46859_(target)) {
            return;
        }
        if (level.f_46441_.m_188501_() < 0.18F) {
            BlockPos below = target.m_7495_();
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                level.m_46597_(target, Blocks.f_50083_.m_49966_());
            }
        }
    }

    /**
     * Samples steps + 1 evenly spaced points along the segment, steps = clamp(ceil(distance /
     * 0.85), 2, 24), and breaks blocks around each. Example: a 28-long beam gives ceil(32.9) = 33,
     * capped at 24, so 25 points about 1.17 apart. Each call gets only the budget still left, so
     * the total never passes maxBlocks.
     */
    private static int shatterBlocksLine(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 end,
            double radius, int maxBlocks, float maxHardness) {
        Vec3 delta = end.m_82546_(start);
        double distance = delta.m_82553_();
        if (distance < 0.01D || maxBlocks <= 0) {
            return 0;
        }

        int broken = 0;
        int steps = Math.max(2, Math.min(24, (int) Math.ceil(distance / 0.85D)));
        for (int i = 0; i <= steps && broken < maxBlocks; i++) {
            Vec3 point = start.m_165921_(end, i / (double) steps);
            broken += shatterBlocksAt(level, player, point, radius, maxBlocks - broken, maxHardness);
        }
        return broken;
    }

    /**
     * Breaks blocks in a flat sector: positions within reach horizontally and from one below to
     * two above the origin block, whose flat distance from origin is at most radius and whose flat
     * direction has a dot of at least minDot with the look. Returns 0 when the look is vertical.
     */
    private static int shatterBlocksCone(ServerLevel level, ServerPlayer player, Vec3 origin, Vec3 look,
            double radius, double minDot, int maxBlocks, float maxHardness) {
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (flatLook.m_82556_() < 0.001D || maxBlocks <= 0) {
            return 0;
        }

        flatLook = flatLook.m_82541_();
        int broken = 0;
        BlockPos center = BlockPos.m_274446_(origin);
        int reach = Math.max(2, (int) Math.ceil(radius));
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-reach, -1, -reach),
                center.m_7918_(reach, 2, reach))) {
            if (broken >= maxBlocks) {
                break;
            }
            Vec3 to = Vec3.m_82512_(pos).m_82546_(origin);
            Vec3 flatTo = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
            if (flatTo.m_82556_() < 0.001D || flatTo.m_82553_() > radius) {
                continue;
            }
            if (flatTo.m_82541_().m_82526_(flatLook) >= minDot && breakBlock(level, player, pos, maxHardness)) {
                broken++;
            }
        }
        return broken;
    }

    /**
     * Tests every position in a cube of half-size max(1, ceil(radius)) and breaks those whose
     * Vec3.m_82512_ point lies within radius of center. Positions are visited in fixed order, and
     * the loop stops at maxBlocks, so the order decides which blocks survive when the budget runs
     * out.
     */
    private static int shatterBlocksAt(ServerLevel level, ServerPlayer player, Vec3 center, double radius,
            int maxBlocks, float maxHardness) {
        if (maxBlocks <= 0) {
            return 0;
        }
        int broken = 0;
        int reach = Math.max(1, (int) Math.ceil(radius));
        BlockPos blockCenter = BlockPos.m_274446_(center);
        double radiusSqr = radius * radius;
        for (BlockPos pos : BlockPos.m_121940_(blockCenter.m_7918_(-reach, -reach, -reach),
                blockCenter.m_7918_(reach, reach, reach))) {
            if (broken >= maxBlocks) {
                break;
            }
            if (Vec3.m_82512_(pos).m_82557_(center) <= radiusSqr
                    && breakBlock(level, player, pos, maxHardness)) {
                broken++;
            }
        }
        return broken;
    }

    /**
     * Refuses states where m_60795_ is true, Blocks.f_50752_, any position with a block entity,
     * negative hardness, and hardness above the cap. A refused m_46953_ returns false, so it is
     * not counted against the caller's budget.
     */
    private static boolean breakBlock(ServerLevel level, ServerPlayer player, BlockPos pos,
            float maxHardness) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60713_(Blocks.f_50752_)
                || level.m_7702_(pos) != null) {
            return false;
        }

        float hardness = state.m_60800_(level, pos);
        if (hardness < 0.0F || hardness > maxHardness) {
            return false;
        }

        // Event 2001 with the state's id is sent before the block is removed, using the state read
        // above.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        return level.m_46953_(pos, true, player);
    }

    /**
     * The block cap follows the particle: RADIATION_PULSE 7.0, IMPACT_SHARD 4.5, HEAT_RAY and
     * PLASMA_ARC 3.5, LIGHT_BURST 2.4, SPEED_TRAIL and BLOOD_MOTE 1.8, and any other particle 1.6.
     */
    private static float blockBreakHardnessFor(SimpleParticleType particle) {
        if (particle == ModParticles.RADIATION_PULSE.get()) {
            return 7.0F;
        }
        if (particle == ModParticles.IMPACT_SHARD.get()) {
            return BLOCK_BREAK_HARDNESS;
        }
        if (particle == ModParticles.HEAT_RAY.get() || particle == ModParticles.PLASMA_ARC.get()) {
            return 3.5F;
        }
        if (particle == ModParticles.SPEED_TRAIL.get() || particle == ModParticles.BLOOD_MOTE.get()) {
            return 1.8F;
        }
        if (particle == ModParticles.LIGHT_BURST.get()) {
            return 2.4F;
        }
        return 1.6F;
    }

    /**
     * Only LIGHT_BURST blinds, so the same rayAttack or radialBurst with plasma or other particles
     * does not.
     */
    private static void applyStarlightBlindness(SimpleParticleType particle, LivingEntity entity) {
        if (particle == ModParticles.LIGHT_BURST.get()) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, STARLIGHT_BLINDNESS_TICKS,
                    0, false, true, true));
        }
    }

    /**
     * The cue grows with the slot: radius 0.38 + 0.13 * slot and count 10 + 4 * slot, so slot 3
     * gives 0.77 and 22. Slot 1 adds a ground shockwave, slot 2 a spiral, and any other slot a
     * chest shockwave and a waist-to-chest tether.
     */
    private static void powerCue(ServerLevel level, ServerPlayer player, VPower power, int slot) {
        SimpleParticleType primary = signatureParticle(power);
        SimpleParticleType secondary = accentFor(primary);
        Vec3 waist = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.46D, 0.0D);
        Vec3 chest = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.68D, 0.0D);
        double radius = 0.38D + slot * 0.13D;
        int count = 10 + slot * 4;

        PowerAnimationHandler.aura(level, player, primary, secondary, count, radius,
                player.m_20206_() + 0.20D);
        switch (slot) {
            case 1 -> PowerAnimationHandler.shockwave(level, player.m_20182_().m_82520_(0.0D, 0.10D, 0.0D),
                    primary, secondary, 1.45D + radius, 9);
            case 2 -> {
                PowerAnimationHandler.spiral(level, player, primary, secondary, 16, radius * 0.92D,
                        player.m_20206_() + 0.45D);
            }
            default -> {
                PowerAnimationHandler.shockwave(level, chest, secondary, primary, 1.15D + radius * 0.70D, 10);
                PowerAnimationHandler.tether(level, waist, chest, primary, secondary, 10);
            }
        }
    }

    /**
     * Lower multipliers mean less damage taken. Reflex (0.55) and stealth (0.72) multiply in, and
     * suppression then adds 0.35 and clamps to [0.75, 1.15]. Queen Maeve with reflex has 0.48 *
     * 0.55 = 0.264, which suppression lifts to 0.614 and clamps to 0.75; a dry Deep becomes 0.88 +
     * 0.35 = 1.23, clamped to 1.15.
     */
    private static float defenseMultiplier(Player player, VPower power) {
        // A switch expression without a default must list every VPower constant, so adding one to
        // VPower fails to compile until this switch, meleeBonus, defenseParticle and
        // signatureParticle all list it.
        float multiplier = switch (power) {
            case HOMELANDER -> 0.38F;
            case QUEEN_MAEVE -> 0.48F;
            case SOLDIER_BOY -> 0.45F;
            case STORMFRONT -> 0.66F;
            case BLACK_NOIR -> 0.68F;
            case KIMIKO -> 0.74F;
            case THE_DEEP -> player.m_20072_() ? 0.55F : 0.88F;
            case VICTORIA_NEUMAN -> 0.82F;
            case A_TRAIN -> 0.82F;
            case STARLIGHT -> 0.78F;
        };

        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_REFLEX)) {
            multiplier *= 0.55F;
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_STEALTH)) {
            multiplier *= 0.72F;
        }
        if (PlayerPowerData.isTimerActive(player, PlayerPowerData.TIMER_SUPPRESSED)) {
            multiplier = Mth.m_14036_(multiplier + 0.35F, 0.75F, 1.15F);
        }
        return multiplier;
    }

    /**
     * A flat amount that modifyHurt adds after the defender's multiplier, unless the attacker is
     * suppressed.
     */
    private static float meleeBonus(VPower power) {
        return switch (power) {
            case HOMELANDER -> 6.0F;
            case SOLDIER_BOY -> 5.0F;
            case QUEEN_MAEVE -> 5.5F;
            case BLACK_NOIR -> 3.5F;
            case STORMFRONT -> 3.0F;
            case KIMIKO -> 3.2F;
            case STARLIGHT -> 2.5F;
            case A_TRAIN -> 2.0F;
            case THE_DEEP -> 1.5F;
            case VICTORIA_NEUMAN -> 1.0F;
        };
    }

    /**
     * Pairs a second particle with the first for two-particle visuals. V_SPARK is returned for
     * HEAT_RAY, LIGHT_BURST, WATER_SIGNAL, SPEED_TRAIL and every particle not listed, such as
     * V_SPARK, EYE_GLOW and LASER_CORE.
     */
    private static SimpleParticleType accentFor(SimpleParticleType primary) {
        if (primary == ModParticles.HEAT_RAY.get()) {
            return ModParticles.V_SPARK.get();
        }
        if (primary == ModParticles.PLASMA_ARC.get()) {
            return ModParticles.LIGHT_BURST.get();
        }
        if (primary == ModParticles.LIGHT_BURST.get()) {
            return ModParticles.V_SPARK.get();
        }
        if (primary == ModParticles.BLOOD_MOTE.get()) {
            return ModParticles.SHADOW_MOTE.get();
        }
        if (primary == ModParticles.RADIATION_PULSE.get()) {
            return ModParticles.LIGHT_BURST.get();
        }
        if (primary == ModParticles.WATER_SIGNAL.get()) {
            return ModParticles.V_SPARK.get();
        }
        if (primary == ModParticles.SHADOW_MOTE.get()) {
            return ModParticles.SPEED_TRAIL.get();
        }
        if (primary == ModParticles.IMPACT_SHARD.get()) {
            return ModParticles.RADIATION_PULSE.get();
        }
        if (primary == ModParticles.SPEED_TRAIL.get()) {
            return ModParticles.V_SPARK.get();
        }
        return ModParticles.V_SPARK.get();
    }

    /**
     * The particle for the burst modifyHurt shows on a powered defender.
     */
    private static SimpleParticleType defenseParticle(VPower power) {
        return switch (power) {
            case HOMELANDER -> ModParticles.V_SPARK.get();
            case QUEEN_MAEVE, SOLDIER_BOY, KIMIKO -> ModParticles.IMPACT_SHARD.get();
            case A_TRAIN -> ModParticles.SPEED_TRAIL.get();
            case STARLIGHT -> ModParticles.LIGHT_BURST.get();
            case THE_DEEP -> ModParticles.WATER_SIGNAL.get();
            case BLACK_NOIR -> ModParticles.SHADOW_MOTE.get();
            case STORMFRONT -> ModParticles.PLASMA_ARC.get();
            case VICTORIA_NEUMAN -> ModParticles.BLOOD_MOTE.get();
        };
    }

    /**
     * The primary particle of powerCue; accentFor gives its partner.
     */
    private static SimpleParticleType signatureParticle(VPower power) {
        return switch (power) {
            case HOMELANDER -> ModParticles.EYE_GLOW.get();
            case QUEEN_MAEVE -> ModParticles.IMPACT_SHARD.get();
            case A_TRAIN -> ModParticles.SPEED_TRAIL.get();
            case STARLIGHT -> ModParticles.LIGHT_BURST.get();
            case THE_DEEP -> ModParticles.WATER_SIGNAL.get();
            case BLACK_NOIR -> ModParticles.SHADOW_MOTE.get();
            case STORMFRONT -> ModParticles.PLASMA_ARC.get();
            case SOLDIER_BOY -> ModParticles.RADIATION_PULSE.get();
            case VICTORIA_NEUMAN, KIMIKO -> ModParticles.BLOOD_MOTE.get();
        };
    }

    /**
     * Plays at a point under the PLAYERS source, passing null as the first argument.
     */
    private static void playSound(ServerLevel level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, sound, SoundSource.PLAYERS, volume,
                pitch);
    }

    /**
     * Sends intensity and duration to the player's client through ModNetworking.
     */
    private static void shake(ServerPlayer player, float intensity, int duration) {
        ModNetworking.sendCameraShake(player, intensity, duration);
    }

    /**
     * Sends the animation name and the fade-in value to ModNetworking.
     */
    private static void animate(ServerPlayer player, String animation, int fadeIn) {
        ModNetworking.sendHeroAnimation(player, animation, fadeIn);
    }
}
