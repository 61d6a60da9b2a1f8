/*
 * Exercises the items and the V-synthesis bench end to end through the test world's commands:
 * syringes awakening other players, vials awakening their drinker, the bench's menu, screen and
 * crafting, quick moves between grid and inventory, return of the grid on close, recipe syncing
 * and matching, and the screen's draw calls. Results are read from the printed log and from the
 * server and client state that Host exposes.
 */
package com.selvenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvenex.client.screen.VSynthesisScreen;
import com.selvenex.menu.VSynthesisMenu;
import com.selvenex.power.PlayerPowerData;
import com.selvenex.recipe.VSynthesisRecipe;
import com.selvenex.registry.ModRecipes;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import org.junit.jupiter.api.Test;

import standin.Host;

class ItemsAndBenchTest extends WorldTest {
    @Test
    void syringeAwakensAnotherPlayerOnceAndOnlyPlayers() {
        String injected = run("use compound_v_syringe on Alex");
        // A successful injection uses up the only syringe and messages both players.
        assertTrue(injected.contains("use compound_v_syringe: CONSUME, hand holds 0 air"));
        assertTrue(injected.contains("Dev [action bar] Injected Alex with Compound V: "));
        assertTrue(injected.contains("Alex [action bar] Compound V awakened "));
        assertTrue(PlayerPowerData.hasPower(alex()));

        String carried = run("use v1_syringe on Alex");
        // A target that already carries a power leaves the syringe in hand.
        assertTrue(carried.contains("hand holds 1 v1_syringe") && carried.contains("Dev [action bar] Alex already carries "));
        String mob = run("use temp_v_syringe on mob");
        // A non-player target fails and keeps the syringe.
        assertTrue(mob.contains("use temp_v_syringe: FAIL, hand holds 1 temp_v_syringe"));
        assertTrue(mob.contains("Dev [action bar] V syringes can only be injected into players."));

        // With f_35937_ set, the syringe is not used up, even though the self-injection awakens
        // Dev.
        dev().m_150110_().f_35937_ = true;
        assertTrue(run("use blood_v_syringe on Dev").contains("hand holds 1 blood_v_syringe"));
        assertTrue(PlayerPowerData.hasPower(dev()));
    }

    @Test
    void vialAwakensItsDrinkerWithOneMessageAndIsUsedUp() {
        String drunk = run("use sage_grove_v");
        assertTrue(drunk.contains("use sage_grove_v: CONSUME, hand holds 0 air"));
        assertTrue(drunk.contains("Dev [action bar] Sage Grove V awakened "));
        // The drinker is both source and target, so no injection message appears.
        assertFalse(drunk.contains("Injected"));
        assertTrue(PlayerPowerData.hasPower(dev()));
        // A second vial, drunk by a player who already has a power, stays in hand.
        assertTrue(run("use compound_v").contains("hand holds 1 compound_v"));
    }

    @Test
    void benchOpensItsMenuAndScreenCraftsAndReturnsTheGrid() {
        String opened = run("bench");
        assertTrue(opened.contains("bench: CONSUME"));
        VSynthesisMenu menu = (VSynthesisMenu) dev().f_36096_;
        VSynthesisMenu clientMenu = assertInstanceOf(VSynthesisMenu.class, Host.CLIENT.f_91074_.f_36096_);
        assertInstanceOf(VSynthesisScreen.class, Host.CLIENT.f_91080_);
        // The server and client menus share one container id, so the open request reached the
        // client.
        assertEquals(menu.f_38840_, clientMenu.f_38840_);

        run("put 1 v_synthesis_bench", "put 2 compound_v", "put 3 neurotransmitters", "put 4 voughtite_crystal");
        // Grid slots are numbered 1 to 9; filling slots 1 to 4 and 9 puts v1 in the result,
        // mirrored on the client.
        assertTrue(run("put 9 sterile_vial").contains("result 1 v1 (client sees 1 v1)"));
        String taken = run("take");
        // Taking the result keeps the bench in slot 1 while the other inputs are used up.
        assertTrue(taken.contains("result 0 air (client sees 0 air), grid [1 v_synthesis_bench, 0 air"));
        assertTrue(taken.contains("inventory [1 v1]"));
        run("put 2 compound_v 2", "put 3 neurotransmitters 2", "put 4 voughtite_crystal 2", "put 9 sterile_vial 2");
        // With two of each input, a single take crafts twice, bringing the inventory to 3 v1, and
        // the bench still stays.
        assertTrue(run("take").contains("grid [1 v_synthesis_bench, 0 air, 0 air, 0 air, 0 air, 0 air, 0 air, 0 air, 0 air], inventory [3 v1]"));

        dev().m_150109_().m_6836_(9, new ItemStack(Host.tabItem("steroids"), 3));
        // Menu slot 10 is inventory slot 9; quick-moving it puts the steroids in grid slot 2, the
        // first free one after the bench.
        menu.m_150399_(10, 0, ClickType.QUICK_MOVE, dev());
        assertEquals("3 steroids", menu.m_38853_(2).m_7993_().toString());
        // Quick-moving the bench out of slot 1 returns it to inventory slot 9.
        menu.m_150399_(1, 0, ClickType.QUICK_MOVE, dev());
        assertEquals("1 v_synthesis_bench", dev().m_150109_().m_8020_(9).toString());
        dev().m_150109_().m_6836_(2, new ItemStack(Host.tabItem("neurotransmitters"), 5));
        // Menu slot 39 is hotbar slot 2, and its stack moves into grid slot 1, which is now empty.
        menu.m_150399_(39, 0, ClickType.QUICK_MOVE, dev());
        assertEquals("5 neurotransmitters", menu.m_38853_(1).m_7993_().toString());

        run("tp 12 1 12");
        // Teleporting away from the bench closes both the menu and the screen and returns the
        // grid's contents, so the counts include them.
        assertNull(dev().f_36096_);
        assertNull(Host.CLIENT.f_91080_);
        assertEquals(5, count("neurotransmitters"));
        assertEquals(3, count("steroids"));
    }

    /**
     * Sums the stack sizes of one item across the player's inventory.
     */
    private static int count(String item) {
        int total = 0;
        for (int slot = 0; slot < dev().m_150109_().m_6643_(); slot++) {
            ItemStack stack = dev().m_150109_().m_8020_(slot);
            total += stack.m_150930_(Host.tabItem(item)) ? stack.m_41613_() : 0;
        }
        return total;
    }

    @Test
    void recipesLoadMatchOneToOneAndReachTheClientInTheirNetworkForm() {
        List<Recipe<?>> server = Host.server.m_129894_().getRecipes();
        List<Recipe<?>> client = Host.CLIENT.m_91403_().m_105141_().getRecipes();
        assertEquals(10, server.size());
        // The client's recipe list holds the same ids, in the same order, as the server's ten.
        assertEquals(server.stream().map(Recipe::m_6423_).toList(), client.stream().map(Recipe::m_6423_).toList());
        for (int i = 0; i < server.size(); i++) {
            assertInstanceOf(VSynthesisRecipe.class, client.get(i));
            assertEquals(server.get(i).m_8043_(null).toString(), client.get(i).m_8043_(null).toString());
            assertEquals(server.get(i).m_7527_().size(), client.get(i).m_7527_().size());
            assertEquals(ModRecipes.V_SYNTHESIS_TYPE.get(), client.get(i).m_6671_());
        }
        // v1's first ingredient accepts the bench item itself.
        assertTrue(client.stream().anyMatch(recipe -> recipe.m_6423_().equals(new ResourceLocation(SelveNexMod.MODID, "v1"))
                && recipe.m_7527_().get(0).test(new ItemStack(Host.tabItem("v_synthesis_bench")))));

        run("bench", "put 5 neurotransmitters", "put 1 voughtite_crystal");
        // With one neurotransmitters, a crystal and a vial nothing matches; a second
        // neurotransmitters completes sage_grove_v, and an added steroids, or a swapped crystal
        // plus an extra syringe, empties the result again.
        assertTrue(run("put 2 sterile_vial").contains("result 0 air"));
        assertTrue(run("put 9 neurotransmitters").contains("result 1 sage_grove_v"));
        assertTrue(run("put 3 steroids").contains("result 0 air"));
        assertTrue(run("put 3 sterile_syringe", "put 1 sage_grove_v").contains("result 0 air"));

        // A broad ingredient listed before a narrow one must not take the item only the narrow one accepts.
        CraftingContainer grid = new TransientCraftingContainer(dev().f_36096_, 3, 3);
        grid.m_6836_(0, new ItemStack(Host.tabItem("compound_v")));
        grid.m_6836_(1, new ItemStack(Host.tabItem("steroids")));
        // The first ingredient accepts compound_v or steroids, and the second only compound_v;
        // giving compound_v to the first would leave steroids unmatched, so the only valid match
        // puts steroids first.
        assertTrue(new VSynthesisRecipe.Serializer().m_6729_(new ResourceLocation(SelveNexMod.MODID, "overlap"), JsonParser.parseString(
                "{\"ingredients\": [[{\"item\": \"compound_v_awakening:compound_v\"}, {\"item\": \"compound_v_awakening:steroids\"}],"
                        + " {\"item\": \"compound_v_awakening:compound_v\"}], \"result\": {\"item\": \"compound_v_awakening:v1\"}}")
                .getAsJsonObject()).m_5818_(grid, dev().m_9236_()));
    }

    @Test
    void screenDrawsItsTextureAndLabels() {
        String drawn = run("bench");
        assertTrue(drawn.contains("blit compound_v_awakening:textures/gui/v_synthesis_bench.png at 98,37 size 230x166"));
        assertTrue(drawn.contains("text \"V-Synthesis Bench\" at 72,7 #7DE7FF"));
        assertTrue(drawn.contains("text \"Inventory\" at 34,75 #D8E7EA"));
        assertTrue(drawn.contains("text \"POWER PROFILE\" at 10,93 #E6C15C"));
        assertTrue(drawn.contains("text \"SYNTH MATRIX\" at 74,15 #E6C15C"));
        // Only first occurrences are compared, so the first fill comes before the texture, and the
        // texture comes before the first label.
        assertTrue(drawn.indexOf("fill") < drawn.indexOf("blit") && drawn.indexOf("blit") < drawn.indexOf("text"));
    }
}
