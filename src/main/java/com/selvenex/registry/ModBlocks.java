/*
 * Declares the mod's blocks in a deferred block register keyed by the mod id: the synthesis bench
 * and two ore variants. Each entry is a supplier, so the block objects are created only when the
 * register fires. That needs register to be called with the mod event bus during setup, and the
 * holders' get() calls are valid only after that.
 */
package com.selvenex.registry;

import com.selvenex.SelveNexMod;
import com.selvenex.block.VSynthesisBenchBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, SelveNexMod.MODID);

    /**
     * Built as VSynthesisBenchBlock, unlike the two ores, which are plain Block instances with no
     * behavior of their own.
     */
    public static final RegistryObject<Block> V_SYNTHESIS_BENCH = BLOCKS.register("v_synthesis_bench",
            () -> new VSynthesisBenchBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60999_()
                    .m_60955_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Block> VOUGHTITE_ORE = BLOCKS.register("voughtite_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(3.4F, 4.8F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Both of its strength values are higher than those of the plain ore above.
     */
    public static final RegistryObject<Block> DEEPSLATE_VOUGHTITE_ORE = BLOCKS.register("deepslate_voughtite_ore",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283875_)
                    .m_60913_(4.6F, 5.8F)
                    .m_60999_()
                    .m_60918_(SoundType.f_154677_)));

    private ModBlocks() {
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
