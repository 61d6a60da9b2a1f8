// Stand-in for Minecraft's RecipeManager: recipes read through the serializer each one names, looked up by type.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public void apply(Map<ResourceLocation, JsonObject> jsons) {
        recipes.clear();
        jsons.forEach((id, json) -> {
            ResourceLocation type = new ResourceLocation(GsonHelper.m_13906_(json, "type"));
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
            if (serializer == null) {
                throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "' in " + id);
            }
            recipes.add(serializer.m_6729_(id, json));
        });
    }

    public void replaceRecipes(List<Recipe<?>> received) {
        recipes.clear();
        recipes.addAll(received);
    }

    public List<Recipe<?>> getRecipes() {
        return List.copyOf(recipes);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe)
                .filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }
}
