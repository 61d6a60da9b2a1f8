// Stand-in for Forge's IForgeRegistry: a registry of entries by id.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();

    void register(ResourceLocation id, V value);

    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    Map<ResourceLocation, V> getEntries();

    int getId(V value);

    V getValue(int id);
}
