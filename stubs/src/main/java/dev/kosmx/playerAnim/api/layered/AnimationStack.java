// Stand-in for PlayerAnimator's AnimationStack: a player's animation layers, ordered by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AnimationStack {
    private final List<Layer> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(new Layer(priority, layer));
        layers.sort(Comparator.comparingInt(Layer::priority));
    }

    public List<IAnimation> getLayers() {
        return layers.stream().map(Layer::animation).toList();
    }

    private record Layer(int priority, IAnimation animation) {
    }
}
