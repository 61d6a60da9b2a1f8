// Stand-in for Minecraft's SoundType: block sound sets, named only.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
    public static final SoundType f_154677_ = new SoundType();
}
