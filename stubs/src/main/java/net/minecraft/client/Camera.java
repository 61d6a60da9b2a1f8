// Stand-in for Minecraft's Camera: placed at the local player's eyes each frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    public void m_90575_(Entity entity) {
        position = entity.m_146892_();
    }

    public Vec3 m_90583_() {
        return position;
    }
}
