// Stand-in for Minecraft's BlockEntity; no block in this world has one.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
