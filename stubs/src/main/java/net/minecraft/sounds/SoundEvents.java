// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Each sound is built here without any registry, where Minecraft registers each one in its
     * sound event registry.
     */
    public static final SoundEvent f_11679_ = new SoundEvent(new ResourceLocation("item.armor.equip_netherite"));
    public static final SoundEvent f_11736_ = new SoundEvent(new ResourceLocation("block.beacon.activate"));
    public static final SoundEvent f_11737_ = new SoundEvent(new ResourceLocation("block.beacon.ambient"));
    public static final SoundEvent f_11738_ = new SoundEvent(new ResourceLocation("block.beacon.deactivate"));
    public static final SoundEvent f_11739_ = new SoundEvent(new ResourceLocation("block.beacon.power_select"));
    public static final SoundEvent f_11767_ = new SoundEvent(new ResourceLocation("block.conduit.activate"));
    public static final SoundEvent f_11778_ = new SoundEvent(new ResourceLocation("item.bucket.empty"));
    public static final SoundEvent f_11800_ = new SoundEvent(new ResourceLocation("entity.dolphin.ambient_water"));
    public static final SoundEvent f_11886_ = new SoundEvent(new ResourceLocation("item.elytra.flying"));
    public static final SoundEvent f_11913_ = new SoundEvent(new ResourceLocation("entity.generic.explode"));
    public static final SoundEvent f_11937_ = new SoundEvent(new ResourceLocation("block.fire.extinguish"));
    public static final SoundEvent f_11957_ = new SoundEvent(new ResourceLocation("entity.hoglin.angry"));
    public static final SoundEvent f_12090_ = new SoundEvent(new ResourceLocation("entity.lightning_bolt.thunder"));
    public static final SoundEvent f_12313_ = new SoundEvent(new ResourceLocation("entity.player.attack.crit"));
    public static final SoundEvent f_12317_ = new SoundEvent(new ResourceLocation("entity.player.attack.sweep"));
    public static final SoundEvent f_12323_ = new SoundEvent(new ResourceLocation("entity.player.hurt"));
    public static final SoundEvent f_12346_ = new SoundEvent(new ResourceLocation("item.shield.block"));
    public static final SoundEvent f_12347_ = new SoundEvent(new ResourceLocation("item.shield.break"));
    public static final SoundEvent f_12519_ = new SoundEvent(new ResourceLocation("item.trident.riptide_3"));
    public static final SoundEvent f_12521_ = new SoundEvent(new ResourceLocation("item.trident.thunder"));
    public static final SoundEvent f_144243_ = new SoundEvent(new ResourceLocation("block.amethyst_block.chime"));
    public static final SoundEvent f_215750_ = new SoundEvent(new ResourceLocation("block.sculk_shrieker.shriek"));
    public static final SoundEvent f_215762_ = new SoundEvent(new ResourceLocation("entity.warden.heartbeat"));
    public static final SoundEvent f_215764_ = new SoundEvent(new ResourceLocation("entity.warden.listening"));
    public static final SoundEvent f_215772_ = new SoundEvent(new ResourceLocation("entity.warden.sonic_charge"));

    private SoundEvents() {
    }
}
