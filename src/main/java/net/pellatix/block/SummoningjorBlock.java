/*
 * A block with no behaviour of its own beyond the fixed properties passed to Block: a material, a
 * sound type and the two values 1.0 and 10.0.
 */
package net.pellatix.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

/**
 * 召唤方块 - 用娃娃右键后变为激活的魔法阵方块
 */
public class SummoningjorBlock extends Block {
    public SummoningjorBlock() {
        super(BlockBehaviour.Properties.m_60939_(Material.f_76281_)
            .m_60918_(SoundType.f_56744_)
            .m_60913_(1.0F, 10.0F));
    }
}
