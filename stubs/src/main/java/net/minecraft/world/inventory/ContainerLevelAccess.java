// Stand-in for Minecraft's ContainerLevelAccess: a menu's level and position.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T fallback) {
                return function.apply(level, pos);
            }
        };
    }

    <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T fallback);

    default void m_39292_(BiConsumer<Level, BlockPos> consumer) {
        m_39299_((level, pos) -> {
            consumer.accept(level, pos);
            return null;
        }, null);
    }
}
