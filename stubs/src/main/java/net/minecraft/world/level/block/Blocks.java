// Stand-in for Minecraft's Blocks: the vanilla blocks this world is built from.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air", BlockBehaviour.Properties.m_284310_().m_60910_());
    public static final Block f_50069_ = register("stone", BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F));
    public static final Block f_50493_ = register("dirt", BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F));
    public static final Block f_50752_ = register("bedrock", BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_49990_ = register("water", BlockBehaviour.Properties.m_284310_().m_60910_().m_60913_(100.0F, 100.0F));
    public static final Block f_50083_ = register("fire", BlockBehaviour.Properties.m_284310_().m_60910_());

    private Blocks() {
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        // Each block here is a plain Block, whereas Minecraft builds air, water and fire from
        // their own subclasses.
        Block block = new Block(properties);
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
