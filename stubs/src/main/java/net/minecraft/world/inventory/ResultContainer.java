// Stand-in for Minecraft's ResultContainer: the one-slot crafting output that remembers its recipe.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.Recipe;

public class ResultContainer extends SimpleContainer {
    private Recipe<?> recipeUsed;

    public ResultContainer() {
        super(1);
    }

    public void m_6029_(Recipe<?> recipe) {
        this.recipeUsed = recipe;
    }
}
