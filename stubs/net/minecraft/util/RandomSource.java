// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    float m_188501_();

    static RandomSource create(Random random) {
        return new RandomSource() {
            public double m_188500_() {
                return random.nextDouble();
            }

            public float m_188501_() {
                return random.nextFloat();
            }
        };
    }
}
