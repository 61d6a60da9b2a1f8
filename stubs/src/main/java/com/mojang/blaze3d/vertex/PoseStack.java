// Stand-in for Blaze3D's PoseStack: a stack of poses, of which only the scale is kept.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Float> scales = new ArrayDeque<>();

    public PoseStack() {
        scales.push(1.0F);
    }

    public void m_85836_() {
        scales.push(scales.peek());
    }

    public void m_85841_(float x, float y, float z) {
        scales.push(scales.pop() * x);
    }

    public void m_85849_() {
        if (scales.size() == 1) {
            throw new IllegalStateException("Pose stack popped past its base");
        }
        scales.pop();
    }

    public float scaleNow() {
        return scales.peek();
    }

    public boolean m_85850_() {
        return scales.size() == 1;
    }
}
