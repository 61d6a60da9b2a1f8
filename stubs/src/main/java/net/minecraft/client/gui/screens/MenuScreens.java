// Stand-in for Minecraft's MenuScreens: which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    public static boolean isBound(MenuType<?> type) {
        return SCREENS.containsKey(type);
    }

    /**
     * The screen for an opened menu, sized to a 854x480 window at GUI scale 2.
     */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen m_96201_(M menu, Minecraft minecraft, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(menu.m_6772_());
        // The game logs an unbound menu type and opens no screen instead of throwing.
        if (constructor == null) {
            throw new IllegalStateException("No screen bound to " + menu.m_6772_());
        }
        Screen screen = constructor.create(menu, minecraft.f_91074_.m_150109_(), title);
        // Fixed 427x240 size here, while the game sizes a screen to the current scaled window.
        screen.m_6575_(minecraft, 427, 240);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
