// Stand-in for Minecraft's Language: the game's one key the mod shows, and translations read from a loaded lang file.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    /**
     * Starts with this one key only, while Minecraft's Language holds every key of the selected
     * language from the start.
     */
    private static final Map<String, String> TRANSLATIONS = new HashMap<>(Map.of("container.inventory", "Inventory"));

    private Language() {
    }

    public static void load(String resource) {
        try (Reader reader = new InputStreamReader(Language.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (Exception exception) {
            throw new IllegalStateException("Cannot read " + resource, exception);
        }
    }

    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    public static boolean has(String key) {
        return TRANSLATIONS.containsKey(key);
    }
}
