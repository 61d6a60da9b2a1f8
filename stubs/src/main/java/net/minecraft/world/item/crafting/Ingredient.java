// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    /**
     * An object {"item": id} or an array of such objects.
     */
    public static Ingredient m_43917_(JsonElement json) {
        // Only the "item" key is read here; Minecraft also accepts a {"tag": id} entry.
        List<Item> items = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            json.getAsJsonArray().forEach(element -> items.add(ShapedRecipe.m_151278_(element.getAsJsonObject())));
            if (items.isEmpty()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
        } else if (json != null && json.isJsonObject()) {
            items.add(ShapedRecipe.m_151278_(json.getAsJsonObject()));
        } else {
            throw new JsonSyntaxException("Item cannot be null");
        }
        return new Ingredient(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        // A null stack throws here, where Minecraft's test returns false.
        return items.isEmpty() ? stack.m_41619_() : items.contains(stack.m_41720_());
    }

    public boolean m_43947_() {
        return items.isEmpty();
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.size());
        items.forEach(item -> buffer.m_130055_(new ItemStack(item)));
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add(buffer.m_130267_().m_41720_());
        }
        return new Ingredient(items);
    }
}
