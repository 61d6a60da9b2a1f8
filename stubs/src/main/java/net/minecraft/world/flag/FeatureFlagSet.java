// Stand-in for Minecraft's FeatureFlagSet: the features a world enables.
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
