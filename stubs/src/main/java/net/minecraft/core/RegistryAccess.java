// Stand-in for Minecraft's RegistryAccess: the level's dynamic registries, of which this world has none.
package net.minecraft.core;

public class RegistryAccess {
}
