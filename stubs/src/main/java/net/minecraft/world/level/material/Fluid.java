// Stand-in for Minecraft's Fluid, named only as the type of a fluid tag.
package net.minecraft.world.level.material;

public class Fluid {
}
