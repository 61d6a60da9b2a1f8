/*
 * Registers the synthesis menu type, whose factory builds a VSynthesisMenu from a container id,
 * the player inventory and a block position. register must be called with the mod event bus for
 * the type to exist.
 */
package com.selvenex.registry;

import com.selvenex.SelveNexMod;
import com.selvenex.menu.VSynthesisMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, SelveNexMod.MODID);

    public static final RegistryObject<MenuType<VSynthesisMenu>> V_SYNTHESIS_MENU =
            MENU_TYPES.register("v_synthesis",
                    () -> IForgeMenuType.create((containerId, inventory, data) -> {
                        // The position is the first value read from the extra data buffer, so
                        // whatever opens this menu must write a block position there first.
                        BlockPos pos = data.m_130135_();
                        return new VSynthesisMenu(containerId, inventory, pos);
                    }));

    private ModMenuTypes() {
    }

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
