// Stand-in for PlayerAnimator's Ease: easing curves.
package dev.kosmx.playerAnim.core.util;

public enum Ease {
    OUTCUBIC
}
