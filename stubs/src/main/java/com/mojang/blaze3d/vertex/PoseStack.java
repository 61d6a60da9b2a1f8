// Stand-in for Blaze3D's PoseStack: a stack of poses, each kept as a translation and a uniform scale.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    /**
     * x, y, z of the translation, then the scale.
     */
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[] {0.0D, 0.0D, 0.0D, 1.0D});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85837_(double x, double y, double z) {
        double[] pose = poses.peek();
        pose[0] += x * pose[3];
        pose[1] += y * pose[3];
        pose[2] += z * pose[3];
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek()[3] *= x;
    }

    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack popped past its base");
        }
        poses.pop();
    }

    /**
     * Where a point given in the current pose lands.
     */
    public Vec3 placed(double x, double y, double z) {
        double[] pose = poses.peek();
        return new Vec3(pose[0] + x * pose[3], pose[1] + y * pose[3], pose[2] + z * pose[3]);
    }

    public float scaleNow() {
        return (float) poses.peek()[3];
    }

    public boolean m_85850_() {
        return poses.size() == 1;
    }
}
