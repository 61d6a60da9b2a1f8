/*
 * Declares every mod item in a deferred item register: block items for the bench and the ores,
 * plain described ingredients, vials and syringes. Three private helpers build the described, vial
 * and syringe entries, each deriving a description translation key from the registry name. Vials
 * and syringes also carry a display name, passed as the catalyst name. Block items look up their
 * blocks inside suppliers, so those blocks resolve only when items are registered, after blocks.
 */
package com.selvenex.registry;

import com.selvenex.SelveNexMod;
import com.selvenex.item.DescribedItem;
import com.selvenex.item.ReusableBenchBlockItem;
import com.selvenex.item.SyringeItem;
import com.selvenex.item.VialItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Must stay the first field. Static fields initialize top to bottom, and the helpers below
     * call ITEMS.register, so moving this lower would leave it null during class initialization.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, SelveNexMod.MODID);

    /**
     * Stack size 1 and a description key passed in directly, since the bench does not go through
     * the helpers.
     */
    public static final RegistryObject<Item> V_SYNTHESIS_BENCH = ITEMS.register("v_synthesis_bench",
            () -> new ReusableBenchBlockItem(ModBlocks.V_SYNTHESIS_BENCH.get(),
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    "item.compound_v_awakening.v_synthesis_bench.description"));

    public static final RegistryObject<Item> STEROIDS = registerDescribed("steroids", Rarity.UNCOMMON, 16);
    public static final RegistryObject<Item> NEUROTRANSMITTERS = registerDescribed("neurotransmitters", Rarity.UNCOMMON, 16);
    public static final RegistryObject<Item> STERILE_VIAL = registerDescribed("sterile_vial", Rarity.COMMON, 16);
    public static final RegistryObject<Item> STERILE_SYRINGE = registerDescribed("sterile_syringe", Rarity.COMMON, 16);

    /**
     * Stack sizes follow rarity in this group: 16 for uncommon, 8 for rare and 4 for epic.
     */
    public static final RegistryObject<Item> COMPOUND_V = registerVial("compound_v", Rarity.RARE, 8, "Compound V");
    public static final RegistryObject<Item> TEMP_V = registerVial("temp_v", Rarity.UNCOMMON, 16, "Temp V");
    public static final RegistryObject<Item> V1 = registerVial("v1", Rarity.EPIC, 4, "V1");
    public static final RegistryObject<Item> SAGE_GROVE_V = registerVial("sage_grove_v", Rarity.RARE, 8, "Sage Grove V");
    /**
     * The registry name and catalyst name differ here: v_infused_blood carries "Blood-V", the same
     * name that blood_v_syringe passes.
     */
    public static final RegistryObject<Item> V_INFUSED_BLOOD = registerVial("v_infused_blood", Rarity.RARE, 8, "Blood-V");

    public static final RegistryObject<Item> COMPOUND_V_SYRINGE =
            registerSyringe("compound_v_syringe", Rarity.RARE, "Compound V");
    public static final RegistryObject<Item> TEMP_V_SYRINGE =
            registerSyringe("temp_v_syringe", Rarity.UNCOMMON, "Temp V");
    public static final RegistryObject<Item> V1_SYRINGE =
            registerSyringe("v1_syringe", Rarity.EPIC, "V1");
    public static final RegistryObject<Item> SAGE_GROVE_V_SYRINGE =
            registerSyringe("sage_grove_v_syringe", Rarity.RARE, "Sage Grove V");
    public static final RegistryObject<Item> BLOOD_V_SYRINGE =
            registerSyringe("blood_v_syringe", Rarity.RARE, "Blood-V");

    public static final RegistryObject<Item> VOUGHTITE_ORE = ITEMS.register("voughtite_ore",
            () -> new BlockItem(ModBlocks.VOUGHTITE_ORE.get(),
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DEEPSLATE_VOUGHTITE_ORE = ITEMS.register("deepslate_voughtite_ore",
            () -> new BlockItem(ModBlocks.DEEPSLATE_VOUGHTITE_ORE.get(),
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VOUGHTITE_CRYSTAL =
            registerDescribed("voughtite_crystal", Rarity.RARE, 64);

    private ModItems() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    private static RegistryObject<Item> registerVial(String name, Rarity rarity, int stackSize, String catalystName) {
        return ITEMS.register(name,
                () -> new VialItem(
                        new Item.Properties().m_41487_(stackSize).m_41497_(rarity),
                        "item.compound_v_awakening." + name + ".description",
                        catalystName));
    }

    private static RegistryObject<Item> registerSyringe(String name, Rarity rarity, String catalystName) {
        return ITEMS.register(name,
                () -> new SyringeItem(
                        new Item.Properties().m_41487_(8).m_41497_(rarity),
                        "item.compound_v_awakening." + name + ".description",
                        catalystName));
    }

    private static RegistryObject<Item> registerDescribed(String name, Rarity rarity, int stackSize) {
        return ITEMS.register(name,
                () -> new DescribedItem(
                        new Item.Properties().m_41487_(stackSize).m_41497_(rarity),
                        "item.compound_v_awakening." + name + ".description"));
    }
}
