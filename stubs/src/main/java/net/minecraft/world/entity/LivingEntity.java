// Stand-in for Minecraft's LivingEntity: health, hurt through Forge's LivingHurtEvent, effects, inputs and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = m_21233_();
    private ItemStack useItem = ItemStack.f_41583_;
    public float f_20900_;
    public float f_20902_;

    protected LivingEntity(Level level, float width, float height, float eyeHeight) {
        super(level, width, height, eyeHeight);
    }

    public float m_21233_() {
        return 20.0F;
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    public void m_5634_(float amount) {
        // No Forge heal event is posted here, unlike Minecraft under Forge, so listeners cannot
        // change the amount.
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /**
     * Forge's LivingHurtEvent may change or cancel the amount before it is taken off health.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) {
            return false;
        }
        // Armour, invulnerability time and Forge's attack and damage events are skipped; only the
        // hurt event runs.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        m_21153_(health - event.getAmount());
        if (health <= 0.0F) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        // No Forge death event is posted and nothing is dropped; the entity is only marked
        // removed.
        m_146870_();
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance present = effects.get(instance.m_19544_());
        if (present == null || instance.m_19564_() > present.m_19564_()
                || instance.m_19564_() == present.m_19564_() && instance.m_19557_() > present.m_19557_()) {
            effects.put(instance.m_19544_(), instance);
        }
        // Minecraft returns false when the existing effect is kept, but this stub gives true
        // either way.
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return new ArrayList<>(effects.values());
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return ItemStack.f_41583_;
    }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
    }

    public boolean m_21254_() {
        return useItem.m_150930_(Items.f_42740_);
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
    }

    public boolean m_5803_() {
        return false;
    }

    public boolean m_21255_() {
        return false;
    }

    /**
     * Forge posts the living tick first, then the entity ticks and its effects count down.
     */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        effects.values().removeIf(effect -> !effect.countDown());
    }
}
