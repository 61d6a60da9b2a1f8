/*
 * Bootstraps the mod: the constructor hands the mod event bus to each registry holder, sets up
 * networking, adds a common-setup listener and registers the instance on the Forge bus so its
 * server-starting handler fires. On the client only, the nested class binds the synthesis screen
 * to its menu type and starts the player-animation hook during client setup. It also forwards
 * key-mapping and particle-provider registration to their client helpers.
 */
package com.selvenex;

import com.selvenex.client.ClientHeroAnimations;
import com.selvenex.client.ClientKeyMappings;
import com.selvenex.client.particle.ClientParticleRegistry;
import com.selvenex.client.screen.VSynthesisScreen;
import com.selvenex.network.ModNetworking;
import com.selvenex.registry.ModBlocks;
import com.selvenex.registry.ModCreativeTabs;
import com.selvenex.registry.ModItems;
import com.selvenex.registry.ModMenuTypes;
import com.selvenex.registry.ModParticles;
import com.selvenex.registry.ModRecipes;
import com.mojang.logging.LogUtils;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(SelveNexMod.MODID)
public class SelveNexMod {
    /**
     * The id doubles as the resource namespace for animation clips in ClientHeroAnimations and as
     * the modid in each event-bus subscriber annotation shown.
     */
    public static final String MODID = "compound_v_awakening";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SelveNexMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModParticles.register(modEventBus);
        ModRecipes.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModNetworking.register();

        modEventBus.addListener(this::commonSetup);

        // Registering the instance, not the class, is what lets the non-static onServerStarting
        // receive Forge events; commonSetup is a mod-bus lifecycle event and is added on the other
        // bus above.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Compound V: Awakening common setup loaded");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Compound V: Awakening server starting");
    }

    /**
     * Dist.CLIENT keeps this class out of dedicated-server loading, so the screen, key and
     * particle classes it refers to are only touched on a client.
     */
    @Mod.EventBusSubscriber(modid = SelveNexMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientModEvents {
        private ClientModEvents() {
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork moves both steps onto the main thread, since the setup event itself is
            // dispatched in parallel.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(ModMenuTypes.V_SYNTHESIS_MENU.get(), (menu, inventory, title) -> new VSynthesisScreen(menu, inventory, title));
                ClientHeroAnimations.init();
            });
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            ClientKeyMappings.register(event);
        }

        @SubscribeEvent
        public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
            ClientParticleRegistry.register(event);
        }
    }
}
