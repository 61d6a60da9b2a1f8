// Stand-in for Minecraft's RecipeManager: recipes read through the serializer each one names, looked up by type.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /**
     * Minecraft logs a recipe that fails to parse and loads the rest; here the first failure stops
     * the whole load, leaving only the recipes read before it.
     */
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

    /**
     * The matching recipe's remainders, or else the container's own stacks, each in its slot.
     */
    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) {
        Optional<T> recipe = m_44015_(type, container, level);
        if (recipe.isPresent()) {
            return recipe.get().m_7457_(container);
        }
        NonNullList<ItemStack> items = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int slot = 0; slot < items.size(); slot++) {
            items.set(slot, container.m_8020_(slot));
        }
        return items;
    }
}
