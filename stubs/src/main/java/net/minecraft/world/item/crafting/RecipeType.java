// Stand-in for Minecraft's RecipeType, with Forge's simple() factory and the crafting table's type.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<Recipe<CraftingContainer>> f_44107_ = simple(new ResourceLocation("crafting"));

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation name) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return name.toString();
            }
        };
    }
}
