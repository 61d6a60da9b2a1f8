// Stand-in for PlayerAnimator's PlayerAnimationAccess: each client player's animation stack and the event fired when one is made.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.core.impl.event.Event;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.AbstractClientPlayer;

public final class PlayerAnimationAccess {
    public static final Event<AnimationRegister> REGISTER_ANIMATION_EVENT = new Event<>();
    private static final Map<AbstractClientPlayer, AnimationStack> STACKS = new WeakHashMap<>();

    private PlayerAnimationAccess() {
    }

    public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) {
        return STACKS.computeIfAbsent(player, key -> new AnimationStack());
    }

    /**
     * What the library's hook into the client player's constructor does.
     */
    public static void onPlayerCreated(AbstractClientPlayer player) {
        AnimationStack stack = getPlayerAnimLayer(player);
        REGISTER_ANIMATION_EVENT.invoke(listener -> listener.registerAnimation(player, stack));
    }

    @FunctionalInterface
    public interface AnimationRegister {
        void registerAnimation(AbstractClientPlayer player, AnimationStack animationStack);
    }
}
