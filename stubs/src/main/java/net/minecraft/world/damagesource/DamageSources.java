// Stand-in for Minecraft's DamageSources: makes the damage sources the mod and the host deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) {
        return new DamageSource(player);
    }

    public DamageSource m_269515_() {
        return new DamageSource(null);
    }
}
