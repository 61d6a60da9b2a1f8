// Stand-in for PlayerAnimator's AbstractFadeModifier: a fade of some ticks along an easing curve.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public class AbstractFadeModifier {
    private final int length;
    private final Ease ease;

    private AbstractFadeModifier(int length, Ease ease) {
        this.length = length;
        this.ease = ease;
    }

    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length, ease);
    }

    public int getLength() {
        return length;
    }

    public Ease getEase() {
        return ease;
    }
}
