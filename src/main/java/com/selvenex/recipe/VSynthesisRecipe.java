/*
 * A shapeless crafting recipe for the mod's synthesis recipe type. It matches when the grid's
 * non-empty stacks can be paired one-to-one with its ingredients, whatever their slots or list
 * order. The matcher pairs each stack through claim, a depth-first search that may move earlier
 * stacks to other ingredients to free one. The nested Serializer builds recipes from JSON
 * ingredient and result entries, and writes and reads them over the network in one fixed order.
 */
package com.selvenex.recipe;

import com.selvenex.registry.ModRecipes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public class VSynthesisRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public VSynthesisRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // Each ingredient can be claimed once, so two identical items in the grid need two
        // matching ingredients. claimedBy holds the claiming slot, or -1.
        int[] claimedBy = new int[this.ingredients.size()];
        Arrays.fill(claimedBy, -1);
        int inputCount = 0;

        // Shapeless matching: each non-empty slot must claim an ingredient of its own.
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }

            inputCount++;
            // Each slot gets a fresh tried array, which limits its search to one visit per
            // ingredient, so the recursion depth is bounded by the ingredient count.
            if (!claim(container, slot, claimedBy, new boolean[this.ingredients.size()])) {
                return false;
            }
        }

        // By this point every stack has found a distinct ingredient, so equal counts mean no
        // ingredient is left unfilled; three stacks against four ingredients fail here.
        return inputCount == this.ingredients.size();
    }

    /**
     * The slot takes an ingredient that accepts it, moving an earlier slot to another ingredient
     * that accepts it where that frees one, so list order never decides a match.
     */
    private boolean claim(CraftingContainer container, int slot, int[] claimedBy, boolean[] tried) {
        for (int i = 0; i < this.ingredients.size(); i++) {
            if (!tried[i] && this.ingredients.get(i).test(container.m_8020_(slot))) {
                // Marked before recursing so that a displaced slot cannot bounce back to this same
                // ingredient and loop.
                tried[i] = true;
                // Example: ingredient 0 accepts iron or gold, ingredient 1 only iron, and the grid
                // holds iron then gold. Iron takes 0. Gold also fits 0, so claim re-runs for the
                // iron slot, which moves to 1, and gold takes 0.
                if (claimedBy[i] < 0 || claim(container, claimedBy[i], claimedBy, tried)) {
                    claimedBy[i] = slot;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    public boolean m_8004_(int width, int height) {
        // Fits when the grid has at least as many cells as there are ingredients; a 2 by 2 grid
        // holds up to four.
        return width * height >= this.ingredients.size();
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return this.result.m_41777_();
    }

    public boolean m_5598_() {
        return true;
    }

    public NonNullList<Ingredient> m_7527_() {
        return this.ingredients;
    }

    public ResourceLocation m_6423_() {
        return this.id;
    }

    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.V_SYNTHESIS_SERIALIZER.get();
    }

    public RecipeType<?> m_6671_() {
        return ModRecipes.V_SYNTHESIS_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<VSynthesisRecipe> {
        @Override
        public VSynthesisRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            JsonArray ingredientsJson = GsonHelper.m_13933_(json, "ingredients");
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            for (int i = 0; i < ingredientsJson.size(); i++) {
                Ingredient ingredient = Ingredient.m_43917_(ingredientsJson.get(i));
                // Entries that fail this check are skipped, so the stored list can be shorter than
                // the JSON array, and the stack count that matching requires shrinks with it.
                if (!ingredient.m_43947_()) {
                    ingredients.add(ingredient);
                }
            }

            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new VSynthesisRecipe(recipeId, ingredients, result);
        }

        @Override
        public VSynthesisRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            int size = buffer.m_130242_();
            // Pre-sized with a placeholder so that each set(i) below is in range.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(size, Ingredient.f_43901_);
            for (int i = 0; i < size; i++) {
                ingredients.set(i, Ingredient.m_43940_(buffer));
            }

            ItemStack result = buffer.m_130267_();
            return new VSynthesisRecipe(recipeId, ingredients, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, VSynthesisRecipe recipe) {
            // Written as count, then each ingredient, then result, the same order the reader above
            // consumes; changing one side alone breaks network decoding.
            buffer.m_130130_(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) {
                ingredient.m_43923_(buffer);
            }
            buffer.m_130055_(recipe.result);
        }
    }
}
