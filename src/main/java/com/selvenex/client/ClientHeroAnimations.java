/*
 * Plays server-chosen PlayerAnimator clips on client players through one modifier layer per
 * player, kept in a static map keyed by player UUID at a fixed priority. init must run once to
 * hook the registration event, so layers are created as players' animation stacks are built. play
 * then resolves the packet's entity and either clears that layer or fades in a clip looked up
 * under the mod id namespace. getLayer covers players the hook never saw by attaching a layer on
 * demand.
 */
package com.selvenex.client;

import com.selvenex.SelveNexMod;
import com.selvenex.network.HeroAnimationS2CPacket;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.util.Ease;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class ClientHeroAnimations {
    private static final int LAYER_PRIORITY = 2300;
    private static final Map<UUID, ModifierLayer<IAnimation>> LAYERS = new HashMap<>();
    /**
     * Set on first init so repeated calls never add a second listener.
     */
    private static boolean registered;

    private ClientHeroAnimations() {
    }

    public static void init() {
        if (registered) {
            return;
        }
        registered = true;
        PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.register((player, stack) -> {
            ModifierLayer<IAnimation> layer = new ModifierLayer<>();
            stack.addAnimLayer(LAYER_PRIORITY, layer);
            // A later registration for the same UUID overwrites the stored layer, so play targets
            // the most recently attached one.
            LAYERS.put(player.m_20148_(), layer);
        });
    }

    public static void play(HeroAnimationS2CPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        Entity entity = minecraft.f_91073_.m_6815_(packet.entityId());
        if (!(entity instanceof AbstractClientPlayer player)) {
            return;
        }
        ModifierLayer<IAnimation> layer = getLayer(player);
        // Stop clears the layer at once, with no fade-out.
        if (packet.stop()) {
            layer.setAnimation(null);
            return;
        }

        // The packet carries only the path, e.g. "dash" resolves to compound_v_awakening:dash; an
        // unknown clip is logged at debug level and leaves the current animation running.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(SelveNexMod.MODID, packet.animation());
        Optional<KeyframeAnimation> animation = PlayerAnimationRegistry.getAnimationOptional(id);
        if (animation.isEmpty()) {
            SelveNexMod.LOGGER.debug("Missing PlayerAnimator clip {}", id);
            return;
        }
        KeyframeAnimationPlayer playerAnimation = new KeyframeAnimationPlayer(animation.get());
        // The fade length is clamped to at least one tick, so 0 or a negative value gives a
        // one-tick OUTCUBIC ease-in.
        layer.replaceAnimationWithFade(AbstractFadeModifier.standardFadeIn(Math.max(1, packet.fadeTicks()), Ease.OUTCUBIC), playerAnimation);
    }

    // Falls back to attaching a layer when the player was not seen by the register event.
    private static ModifierLayer<IAnimation> getLayer(AbstractClientPlayer player) {
        // Lookup and insert use the same UUID, so a layer attached here is reused by later
        // packets.
        ModifierLayer<IAnimation> layer = LAYERS.get(player.m_20148_());
        if (layer != null) {
            return layer;
        }
        layer = new ModifierLayer<>();
        PlayerAnimationAccess.getPlayerAnimLayer(player).addAnimLayer(LAYER_PRIORITY, layer);
        LAYERS.put(player.m_20148_(), layer);
        return layer;
    }
}
