/*
 * Checks what loading the mod leaves in the host. The first test counts the mod's entries in each
 * Forge registry and checks that one shared v_synthesis id returns the mod's own recipe type,
 * serializer and menu. It also checks six network message types, three key mappings, a particle
 * provider for every registered particle type, and a bound menu screen. It then captures standard
 * error while posting common setup and starting a world, to find both log lines. The other two
 * tests walk the creative tab's stacks, checking their order, icon and title, and that each
 * non-ore tooltip's second line is its grey lang description.
 */
package com.selvenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvenex.network.ModNetworking;
import com.selvenex.registry.ModCreativeTabs;
import com.selvenex.registry.ModItems;
import com.selvenex.registry.ModMenuTypes;
import com.selvenex.registry.ModRecipes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

import standin.Host;

class LoadTest extends WorldTest {
    /**
     * Expected item paths in the exact order the tab shows them: 18 distinct names, the same
     * number as the mod's item entries counted in the first test.
     */
    private static final List<String> TAB_ORDER = List.of("voughtite_ore", "deepslate_voughtite_ore", "voughtite_crystal",
            "v_synthesis_bench", "steroids", "neurotransmitters", "sterile_vial", "sterile_syringe", "compound_v", "temp_v",
            "v1", "sage_grove_v", "v_infused_blood", "compound_v_syringe", "temp_v_syringe", "v1_syringe",
            "sage_grove_v_syringe", "blood_v_syringe");

    /**
     * Counts only ids whose m_135827_ equals MODID, so other entries in the same registry don't
     * change the totals.
     */
    private static long modEntries(IForgeRegistry<?> registry) {
        return registry.getEntries().keySet().stream().filter(id -> id.m_135827_().equals(SelveNexMod.MODID)).count();
    }

    @Test
    void loadingFillsRegistriesChannelKeysParticlesScreenAndLogs() throws Exception {
        assertEquals(3, modEntries(ForgeRegistries.BLOCKS));
        assertEquals(18, modEntries(ForgeRegistries.ITEMS));
        assertEquals(1, modEntries(ForgeRegistries.MENU_TYPES));
        assertEquals(12, modEntries(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(1, modEntries(ForgeRegistries.CREATIVE_MODE_TABS));
        // The same id is used in three registries, and assertSame requires each registry to return
        // the very object the mod's field returns.
        ResourceLocation synthesis = new ResourceLocation(SelveNexMod.MODID, "v_synthesis");
        assertSame(ModRecipes.V_SYNTHESIS_TYPE.get(), ForgeRegistries.RECIPE_TYPES.getValue(synthesis));
        assertSame(ModRecipes.V_SYNTHESIS_SERIALIZER.get(), ForgeRegistries.RECIPE_SERIALIZERS.getValue(synthesis));
        assertSame(ModMenuTypes.V_SYNTHESIS_MENU.get(), ForgeRegistries.MENU_TYPES.getValue(synthesis));
        assertSame(ModItems.V1_SYRINGE.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation(SelveNexMod.MODID, "v1_syringe")));

        // CHANNEL is private, so reflection reads it; get(null) only succeeds because the field is
        // static.
        Field channel = ModNetworking.class.getDeclaredField("CHANNEL");
        channel.setAccessible(true);
        assertEquals(6, ((SimpleChannel) channel.get(null)).getMessageTypes().size());
        assertEquals(List.of("key.compound_v_awakening.ability_1=90", "key.compound_v_awakening.ability_2=88",
                        "key.compound_v_awakening.ability_3=67"),
                Host.KEY_MAPPINGS.stream().map(key -> key.m_90860_() + "=" + key.getKeyCode()).toList());
        assertEquals("key.categories.compound_v_awakening", Host.KEY_MAPPINGS.get(0).m_90858_());
        // The two sets are compared, so f_91061_ must hold a provider for every particle type in
        // the registry, the mod's or not, and none extra.
        assertEquals(Set.copyOf(ForgeRegistries.PARTICLE_TYPES.getEntries().values()), Host.CLIENT.f_91061_.getProviders().keySet());
        assertTrue(MenuScreens.isBound(ModMenuTypes.V_SYNTHESIS_MENU.get()));

        // Standard error is swapped for an autoflushing buffer, and finally restores it so a
        // failing setup can't leave later tests writing into the buffer.
        PrintStream console = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // A second world is started on top of the one from @BeforeEach so that its starting
            // message is logged while the buffer is in place.
            Host.MOD_BUS.post(new FMLCommonSetupEvent());
            Host.startWorld();
        } finally {
            System.setErr(console);
        }
        // The supplier prints the captured log only when the check fails.
        assertTrue(log.toString().contains("Compound V: Awakening common setup loaded"), log::toString);
        assertTrue(log.toString().contains("Compound V: Awakening server starting"), log::toString);
    }

    @Test
    void creativeTabListsTheItemsInOrderWithCompoundVAsIcon() {
        CreativeModeTab tab = ModCreativeTabs.COMPOUND_V_TAB.get();
        // Maps each stack from m_261235_ to its item's registry path; list equality checks order
        // as well as content.
        assertEquals(TAB_ORDER, tab.m_261235_().stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList());
        assertSame(ModItems.COMPOUND_V.get(), tab.m_40787_().m_41720_());
        assertEquals("Compound V: Awakening", tab.m_40786_().getString());
    }

    @Test
    void tooltipsOpenWithTheGreyDescriptionFromTheLangFile() {
        for (ItemStack stack : ModCreativeTabs.COMPOUND_V_TAB.get().m_261235_()) {
            List<Component> lines = stack.m_41651_(dev(), TooltipFlag.NORMAL);
            String id = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_();
            // Ore stacks have only their name line and no description.
            if (id.endsWith("_ore")) {
                assertEquals(1, lines.size(), id);
                continue;
            }
            String key = "item.compound_v_awakening." + id + ".description";
            assertTrue(lines.size() >= 2 && !lines.get(1).getString().equals(key) && !lines.get(0).getString().startsWith("item."), id);
            assertEquals(Component.m_237115_(key).getString(), lines.get(1).getString());
            // The cast assumes the description is a MutableComponent; any other type fails with
            // ClassCastException rather than an assertion message.
            assertEquals(ChatFormatting.GRAY, ((MutableComponent) lines.get(1)).getColor(), id);
        }
        assertEquals("Compound V Syringe", new ItemStack(ModItems.COMPOUND_V_SYRINGE.get()).m_41786_().getString());
    }
}
