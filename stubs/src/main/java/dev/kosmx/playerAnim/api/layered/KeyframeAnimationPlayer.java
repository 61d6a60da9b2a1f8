// Stand-in for PlayerAnimator's KeyframeAnimationPlayer: plays one keyframe clip.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
    }

    public KeyframeAnimation getData() {
        return data;
    }

    @Override
    public boolean isActive() {
        // Always true here, while the library's player stops once a non-looping clip ends.
        return true;
    }
}
