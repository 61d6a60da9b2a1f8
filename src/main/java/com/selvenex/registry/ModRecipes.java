/*
 * Registers the V-synthesis recipe type and its serializer under the mod's namespace through two
 * deferred registers, which take effect only once register hooks them to an event bus.
 */
package com.selvenex.registry;

import com.selvenex.SelveNexMod;
import com.selvenex.recipe.VSynthesisRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The V-synthesis recipe type and its serializer, both named "v_synthesis"; recipe files name the
 * serializer in their "type" field.
 */
public final class ModRecipes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, SelveNexMod.MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, SelveNexMod.MODID);

    /**
     * The type's id repeats the registry name by hand, so the two strings must change together.
     */
    public static final RegistryObject<RecipeType<VSynthesisRecipe>> V_SYNTHESIS_TYPE = RECIPE_TYPES.register("v_synthesis",
            () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath(SelveNexMod.MODID, "v_synthesis")));
    /**
     * The serializer is built lazily, when the registry event runs, not when this class loads.
     */
    public static final RegistryObject<RecipeSerializer<VSynthesisRecipe>> V_SYNTHESIS_SERIALIZER =
            RECIPE_SERIALIZERS.register("v_synthesis", VSynthesisRecipe.Serializer::new);

    private ModRecipes() {
    }

    /**
     * Must run while the mod event bus still accepts listeners, before registry events fire; until
     * then, get on either entry fails.
     */
    public static void register(IEventBus eventBus) {
        RECIPE_TYPES.register(eventBus);
        RECIPE_SERIALIZERS.register(eventBus);
    }
}
