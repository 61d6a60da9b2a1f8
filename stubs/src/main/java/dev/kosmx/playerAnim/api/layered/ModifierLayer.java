// Stand-in for PlayerAnimator's ModifierLayer: one slot of a player's animation stack, with the fade its last change used.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;
    private AbstractFadeModifier fade;

    public T getAnimation() {
        return animation;
    }

    public AbstractFadeModifier getFade() {
        return fade;
    }

    public void setAnimation(T animation) {
        this.animation = animation;
        this.fade = null;
    }

    public void replaceAnimationWithFade(AbstractFadeModifier fadeModifier, T newAnimation) {
        this.animation = newAnimation;
        this.fade = fadeModifier;
    }

    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }
}
