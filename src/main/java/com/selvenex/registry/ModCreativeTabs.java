/*
 * Registers one creative tab that groups the mod's items, titled by a translation key and shown
 * with a Compound V icon. The display generator adds items in a fixed order, and that order is
 * what players see in the tab. It reads the item holders, so it depends on the items already being
 * registered. register must be called with the mod event bus for the tab to exist.
 */
package com.selvenex.registry;

import com.selvenex.SelveNexMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, SelveNexMod.MODID);

    public static final RegistryObject<CreativeModeTab> COMPOUND_V_TAB = CREATIVE_MODE_TABS.register("compound_v_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.compound_v_awakening"))
                    .m_257737_(() -> new ItemStack(ModItems.COMPOUND_V.get()))
                    .m_257501_((parameters, output) -> {
                        // Each of the 18 items declared in ModItems appears once here; a new item
                        // stays out of the tab until it is added to this list.
                        output.m_246326_(ModItems.VOUGHTITE_ORE.get());
                        output.m_246326_(ModItems.DEEPSLATE_VOUGHTITE_ORE.get());
                        output.m_246326_(ModItems.VOUGHTITE_CRYSTAL.get());
                        output.m_246326_(ModItems.V_SYNTHESIS_BENCH.get());
                        output.m_246326_(ModItems.STEROIDS.get());
                        output.m_246326_(ModItems.NEUROTRANSMITTERS.get());
                        output.m_246326_(ModItems.STERILE_VIAL.get());
                        output.m_246326_(ModItems.STERILE_SYRINGE.get());
                        output.m_246326_(ModItems.COMPOUND_V.get());
                        output.m_246326_(ModItems.TEMP_V.get());
                        output.m_246326_(ModItems.V1.get());
                        output.m_246326_(ModItems.SAGE_GROVE_V.get());
                        output.m_246326_(ModItems.V_INFUSED_BLOOD.get());
                        output.m_246326_(ModItems.COMPOUND_V_SYRINGE.get());
                        output.m_246326_(ModItems.TEMP_V_SYRINGE.get());
                        output.m_246326_(ModItems.V1_SYRINGE.get());
                        output.m_246326_(ModItems.SAGE_GROVE_V_SYRINGE.get());
                        output.m_246326_(ModItems.BLOOD_V_SYRINGE.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
