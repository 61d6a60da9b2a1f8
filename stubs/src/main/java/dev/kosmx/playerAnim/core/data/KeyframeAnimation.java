// Stand-in for PlayerAnimator's KeyframeAnimation: a clip read from an emote JSON file.
package dev.kosmx.playerAnim.core.data;

public record KeyframeAnimation(String name, int endTick, boolean isLoop) {
}
