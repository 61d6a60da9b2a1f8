/*
 * Defines three ability key mappings in one category, registers them during the key-mapping event
 * and turns their input into packets to the server. Abilities 1 and 3 are one-shot: each press
 * found on a key event sends one request. Ability 2 is polled at the end of every client tick, and
 * only its press and release transitions are sent, tracked by a static flag.
 */
package com.selvenex.client;

import com.selvenex.SelveNexMod;
import com.selvenex.network.ModNetworking;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ClientKeyMappings {
    private static final String CATEGORY = "key.categories.compound_v_awakening";
    /**
     * The numeric arguments are the default key codes; players can rebind them.
     */
    public static final KeyMapping ABILITY_1 = new KeyMapping("key.compound_v_awakening.ability_1", 90, CATEGORY);
    public static final KeyMapping ABILITY_2 = new KeyMapping("key.compound_v_awakening.ability_2", 88, CATEGORY);
    public static final KeyMapping ABILITY_3 = new KeyMapping("key.compound_v_awakening.ability_3", 67, CATEGORY);
    private static boolean ability2WasDown;

    private ClientKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(ABILITY_1);
        event.register(ABILITY_2);
        event.register(ABILITY_3);
    }

    @Mod.EventBusSubscriber(modid = SelveNexMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class InputEvents {
        private InputEvents() {
        }

        @SubscribeEvent
        public static void onKey(InputEvent.Key event) {
            // Looping until no press remains sends one packet per queued press, so two presses
            // before the event still produce two requests.
            while (ABILITY_1.m_90859_()) {
                ModNetworking.sendAbilityToServer(1);
            }
            while (ABILITY_3.m_90859_()) {
                ModNetworking.sendAbilityToServer(3);
            }
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            // Ability 2 is held: only press/release transitions are sent.
            boolean down = ABILITY_2.m_90857_();
            // For example, holding for 20 ticks sends true on the first tick and false on the
            // first tick after release, with nothing in between.
            if (down != ability2WasDown) {
                ModNetworking.sendAbilityHoldToServer(2, down);
                ability2WasDown = down;
            }
        }
    }
}
