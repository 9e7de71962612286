// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Material;

/**
 * Of the block properties the stand-in keeps only randomTicks, the one that the host acts on.
 */
public abstract class BlockBehaviour {
    final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        boolean isRandomlyTicking;

        public static Properties m_60939_(Material material) {
            return new Properties();
        }

        public Properties m_60918_(SoundType soundType) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties m_60924_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return this;
        }

        public Properties m_60977_() {
            isRandomlyTicking = true;
            return this;
        }
    }
}
