/*
 * Turns a dormant summoning block into the activated one when the doll is used on it. The clicked
 * block is compared with the registry entry. On the server, the replacement state is turned and
 * its count reset, placed, and passed to Dollexecution.activateSummoningBlock. A sound and a
 * particle ring follow, and one doll is used up outside creative mode. Any other block gives PASS.
 */
package net.pellatix.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.Dollexecution;
import net.pellatix.block.SummoningjoractBlock;

/**
 * 娃娃道具
 * 功能：选中召唤方块并右键使用，激活该方块
 */
public class DollItem extends Item {
    
    /**
     * m_41487_(1) caps the stack at one doll, so a single activation uses up the whole held stack.
     */
    public DollItem() {
        super(new Item.Properties()
            .m_41491_(CreativeModeTab.f_40753_)
            .m_41487_(1)
            .m_41497_(Rarity.EPIC));
    }
    
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState clickedBlockState = level.m_8055_(pos);
        Block clickedBlock = clickedBlockState.m_60734_();
        
        // 检查是否选中了召唤方块
        Block summoningjor = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("tensura_jor:summoningjor"));
        
        // The check is against the block looked up from the registry, so a click on any other
        // block drops through to PASS and the item does nothing there.
        if (clickedBlock.equals(summoningjor)) {
            // 将方块替换为激活的召唤方块
            Block summoningjoract = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("tensura_jor:summoningjoract"));
            
            // The world changes only when m_5776_ (the client-side flag) is false; the client
            // still gets SUCCESS from the outer return.
            if (summoningjoract != null && !level.m_5776_()) {
                System.out.println("[Tensura Jor] 激活召唤方块: " + pos);
                
                // 获取玩家朝向的反方向
                Direction direction = context.m_8125_().m_122424_();
                
                // 创建新的激活方块状态
                BlockState newBlockState = summoningjoract.m_49966_();
                
                // 设置朝向并重置已召唤数量
                if (newBlockState.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
                    // This is only set when the activated state has that property; for example, a
                    // player looking north places a block that faces south.
                    newBlockState = newBlockState.m_61124_(HorizontalDirectionalBlock.f_54117_, direction);
                }
                if (newBlockState.m_61138_(SummoningjoractBlock.SPAWNED_COUNT)) {
                    // The count is set to 0 explicitly, whatever value the default state carries.
                    newBlockState = newBlockState.m_61124_(SummoningjoractBlock.SPAWNED_COUNT, 0);
                }
                
                // 替换方块
                level.m_7731_(pos, newBlockState, 3);
                // Runs after the block is replaced, so Dollexecution already finds the activated
                // block at pos.
                Dollexecution.activateSummoningBlock(level, pos);
                
                // 播放激活音效
                level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.0F);
                
                // 生成魔法阵粒子效果
                if (level instanceof ServerLevel) {
                    // The instanceof check guards the cast, since m_8767_ is a ServerLevel method.
                    spawnMagicCircleParticles((ServerLevel) level, pos);
                }
                
                // 消耗物品（创造模式除外）
                if (!context.m_43723_().m_150110_().f_35937_) {
                    // Shrinks the used stack by one; together with the cap of one, this leaves the
                    // hand empty.
                    context.m_43722_().m_41774_(1);
                }
                
                // Tells the game the use was handled, so no other action runs for this click.
                return InteractionResult.SUCCESS;
            }
            // Reached on the client, or when the activated block could not be found; it still
            // reports the use as handled.
            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.PASS;
    }
    
    /**
     * 生成魔法阵粒子效果
     */
    private void spawnMagicCircleParticles(ServerLevel level, BlockPos pos) {
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.1;
        double centerZ = pos.m_123343_() + 0.5;
        
        // 生成多层魔法阵粒子效果
        for (int layer = 0; layer < 5; layer++) {
            // 生成圆形魔法阵
            for (int i = 0; i < 36; i++) {
                // There are 36 steps of 10° each, covering the full circle; for example, i = 9
                // gives 90°, which is the +Z side of the block.
                double angle = Math.toRadians(i * 10);
                // The radius grows by 0.1 per layer, from 1.0 blocks at layer 0 to 1.4 at layer 4,
                // and each ring also sits 0.1 higher than the last.
                double radius = 1.0 + layer * 0.1;
                double x = centerX + radius * Math.cos(angle);
                double z = centerZ + radius * Math.sin(angle);
                
                // A count of 1 with zero spread places each particle exactly on the ring, for 5 ×
                // 36 = 180 in total.
                level.m_8767_(ParticleTypes.f_123809_, x, centerY + layer * 0.1, z, 1, 0, 0, 0, 0.05);
            }
            
            // 生成垂直魔法阵粒子柱
            for (int i = 0; i < 10; i++) {
                // The column has 10 points 0.2 apart, reaching up to 1.8 above centerY, with 5
                // spread particles at each point; it repeats for all five layers at the same
                // spots, giving 250 particles.
                level.m_8767_(ParticleTypes.f_123771_, centerX, centerY + i * 0.2, centerZ, 5, 0.3, 0.1, 0.3, 0.05);
            }
        }
        
        // 生成中心闪光效果
        level.m_8767_(ParticleTypes.f_123813_, centerX, centerY + 1.0, centerZ, 1, 0, 0, 0, 0);
    }
}
