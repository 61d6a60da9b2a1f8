// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource m_216335_(long seed) {
        return new RandomSource(seed);
    }

    /**
     * This stub seeds straight from System.nanoTime, whereas Minecraft's create() mixes nanoTime
     * with an advancing uniquifier.
     */
    public static RandomSource m_216327_() {
        return new RandomSource(System.nanoTime());
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public double m_188583_() {
        return random.nextGaussian();
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }
}
