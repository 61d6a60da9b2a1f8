// Stand-in for Minecraft's MapColor: map colours, named only.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();
    public static final MapColor f_283875_ = new MapColor();
}
