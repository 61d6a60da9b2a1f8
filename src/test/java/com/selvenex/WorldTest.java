package com.selvenex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/**
 * Each test gets a new world in the host that loaded the mod once for the whole JVM, as the game
 * does when another world is opened.
 */
abstract class WorldTest {
    @BeforeEach
    void startWorld() throws Exception {
        Host.startWorld();
    }

    /**
     * Console lines, each followed by a game tick; returns everything they printed.
     */
    static String run(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.add(Host.run(line));
        }
        return String.join("\n", printed);
    }

    static ServerPlayer dev() {
        return Host.player("Dev");
    }

    static ServerPlayer alex() {
        return Host.player("Alex");
    }
}
