// Stand-in for PlayerAnimator's AbstractFadeModifier: a fade of some ticks along an easing curve.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public class AbstractFadeModifier {
    private final int length;

    private AbstractFadeModifier(int length) {
        this.length = length;
    }

    /**
     * Only the length of a fade is kept; nothing is drawn along its curve here.
     */
    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) {
        return new AbstractFadeModifier(length);
    }

    public int getLength() {
        return length;
    }
}
