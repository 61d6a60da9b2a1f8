// Stand-in for Minecraft's ParticleRenderType: how a particle's quads are drawn.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();

    private ParticleRenderType() {
    }
}
