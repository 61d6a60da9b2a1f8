// Stand-in for Minecraft's BlockItem: the item form of a block, named after the block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public String m_5524_() {
        return "block." + ForgeRegistries.BLOCKS.getKey(block).toString().replace(':', '.');
    }
}
