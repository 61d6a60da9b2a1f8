// Stand-in for Minecraft's ClientboundUpdateRecipesPacket: the server's recipes, carried to the client in their network form.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public record ClientboundUpdateRecipesPacket(FriendlyByteBuf buffer) implements Packet<ClientPacketListener> {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ClientboundUpdateRecipesPacket(List<Recipe<?>> recipes) {
        this(FriendlyByteBuf.create());
        buffer.m_130130_(recipes.size());
        for (Recipe<?> recipe : recipes) {
            buffer.m_130070_(ForgeRegistries.RECIPE_SERIALIZERS.getKey(recipe.m_7707_()).toString());
            buffer.m_130070_(recipe.m_6423_().toString());
            ((RecipeSerializer) recipe.m_7707_()).m_6178_(buffer, recipe);
        }
    }

    /**
     * Decodes what the constructor encoded and consumes the buffer, so a second call has no bytes
     * left to read, while Minecraft's packet keeps the recipe list and returns it.
     */
    public List<Recipe<?>> m_132280_() {
        List<Recipe<?>> recipes = new ArrayList<>();
        for (int count = buffer.m_130242_(); count > 0; count--) {
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(buffer.m_130277_()));
            recipes.add(serializer.m_8005_(new ResourceLocation(buffer.m_130277_()), buffer));
        }
        return recipes;
    }

    @Override
    public void m_5797_(ClientPacketListener handler) {
        handler.m_6327_(this);
    }
}
