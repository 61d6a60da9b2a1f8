// Stand-in for Minecraft's ParticleEngine: providers with sprite sets read from particle definitions, and the live particles.
package net.minecraft.client.particle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private static final int MAX_PARTICLES = 16384;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Deque<LiveParticle> particles = new ArrayDeque<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read at registration here; the game fills the sprite set later, when
        // resources load.
        providers.put(type, registration.create(readSpriteSet(ForgeRegistries.PARTICLE_TYPES.getKey(type))));
    }

    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() {
        return providers;
    }

    /**
     * A sprite set needs assets/<namespace>/particles/<name>.json listing at least one texture, as in the game.
     */
    private static SpriteSet readSpriteSet(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        InputStream stream = ParticleEngine.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            throw new IllegalStateException("Missing particle definition " + path + " for " + id);
        }
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.getAsJsonArray("textures").forEach(texture -> sprites.add(new TextureAtlasSprite(new ResourceLocation(texture.getAsString()))));
        } catch (Exception exception) {
            throw new IllegalStateException("Unreadable particle definition " + path, exception);
        }
        if (sprites.isEmpty()) {
            throw new IllegalStateException("Missing texture list for particle " + id);
        }
        return new SpriteSet(sprites);
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, ClientLevel level, double x, double y, double z,
                                                         double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        // Added at once here; the game queues new particles and moves them in on its next tick.
        particles.add(new LiveParticle(options.m_6012_(), particle));
        // One cap across all particles here; the game keeps a separate capped queue per render
        // type.
        if (particles.size() > MAX_PARTICLES) {
            particles.removeFirst();
        }
        return particle;
    }

    public void m_107388_() {
        particles.forEach(live -> live.particle.m_5989_());
        particles.removeIf(live -> !live.particle.m_107276_());
    }

    public List<LiveParticle> getParticles() {
        return List.copyOf(particles);
    }

    public void clearParticles() {
        particles.clear();
    }

    public record LiveParticle(ParticleType<?> type, Particle particle) {
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
