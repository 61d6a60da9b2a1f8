// Stand-in for Minecraft's EntityRenderDispatcher: keeps each entity drawn this frame, where and how large, instead of drawing it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    public final List<Drawn> drawn = new ArrayList<>();

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        drawn.add(new Drawn(entity, poseStack.placed(x, y, z), poseStack.scaleNow()));
    }

    public record Drawn(Entity entity, Vec3 cameraRelative, float scale) {
    }
}
