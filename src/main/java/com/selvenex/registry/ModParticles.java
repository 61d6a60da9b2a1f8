/*
 * Registers twelve simple particle types under the mod id, each created by the same private helper
 * with the same constructor argument, so changing that argument in the helper affects all twelve.
 * The holders are filled only once register has been called with the mod event bus; until then
 * their get() is not usable. Callers such as VfxHelper take the resolved types as parameters.
 */
package com.selvenex.registry;

import com.selvenex.SelveNexMod;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, SelveNexMod.MODID);

    public static final RegistryObject<SimpleParticleType> V_SPARK = register("v_spark");
    public static final RegistryObject<SimpleParticleType> LASER_CORE = register("laser_core");
    public static final RegistryObject<SimpleParticleType> EYE_GLOW = register("eye_glow");
    public static final RegistryObject<SimpleParticleType> HEAT_RAY = register("heat_ray");
    public static final RegistryObject<SimpleParticleType> PLASMA_ARC = register("plasma_arc");
    public static final RegistryObject<SimpleParticleType> LIGHT_BURST = register("light_burst");
    public static final RegistryObject<SimpleParticleType> BLOOD_MOTE = register("blood_mote");
    public static final RegistryObject<SimpleParticleType> RADIATION_PULSE = register("radiation_pulse");
    public static final RegistryObject<SimpleParticleType> WATER_SIGNAL = register("water_signal");
    public static final RegistryObject<SimpleParticleType> SHADOW_MOTE = register("shadow_mote");
    public static final RegistryObject<SimpleParticleType> IMPACT_SHARD = register("impact_shard");
    public static final RegistryObject<SimpleParticleType> SPEED_TRAIL = register("speed_trail");

    private ModParticles() {
    }

    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }

    /**
     * Overloads the public register by parameter type: this one takes a name and adds one particle
     * entry, while the public one attaches the whole register to the bus.
     */
    private static RegistryObject<SimpleParticleType> register(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }
}
