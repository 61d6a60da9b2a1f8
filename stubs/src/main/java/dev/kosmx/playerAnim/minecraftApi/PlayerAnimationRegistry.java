// Stand-in for PlayerAnimator's PlayerAnimationRegistry: clips from assets/<namespace>/player_animation/<name>.json, by namespace:name.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> ANIMATIONS = new HashMap<>();

    private PlayerAnimationRegistry() {
    }

    public static Optional<KeyframeAnimation> getAnimationOptional(ResourceLocation id) {
        return Optional.ofNullable(ANIMATIONS.get(id));
    }

    public static void load(ResourceManager resources) {
        ANIMATIONS.clear();
        resources.m_214159_("player_animation", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            try (Reader reader = resource.m_215508_()) {
                // Only the name, endTick and isLoop fields are read here, while the library's
                // loader also parses every keyframe of the emote.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                JsonObject emote = json.getAsJsonObject("emote");
                String name = file.m_135815_().substring("player_animation/".length(), file.m_135815_().length() - ".json".length());
                ANIMATIONS.put(new ResourceLocation(file.m_135827_(), name), new KeyframeAnimation(json.get("name").getAsString(),
                        emote.get("endTick").getAsInt(), emote.has("isLoop") && emote.get("isLoop").getAsBoolean()));
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }
}
