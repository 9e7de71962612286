/*
 * Defines a block with a horizontal facing and a SPAWNED_COUNT property that records how many
 * entities it has summoned. On the server, placement schedules a block tick after summonInterval,
 * and each scheduled tick either removes the block at the maximum or calls spawnEntity and
 * reschedules itself. Random ticks may also call spawnEntity, with a spawnChance probability.
 * spawnEntity makes one attempt at a random nearby position and writes the increased count back
 * into the block state, which both tick paths and Dollexecution read. On the client the block
 * draws soul particles, and its drops fall back to one item of itself.
 */
package net.pellatix.block;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.config.PellaTixConfig;

/**
 * 魔法阵方块类 - 朝向、随机灵魂粒子、定时生成实体、掉落和破坏
 */
public class SummoningjoractBlock extends Block {
    /**
     * Reuses the shared horizontal facing property, so FACING can only hold horizontal directions.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Values written here by spawnEntity or by Dollexecution must stay within 0 to 20 for the
     * state to accept them.
     */
    public static final IntegerProperty SPAWNED_COUNT = IntegerProperty.m_61631_("spawned_count", 0, 20);

    /**
     * A java.util.Random used by spawnEntity, separate from the RandomSource that the tick methods
     * receive.
     */
    private static final Random random = new Random();

    public SummoningjoractBlock() {
        // Each lambda in this chain ignores its arguments and returns a constant, so those
        // settings are the same for every state of the block.
        super(BlockBehaviour.Properties.m_60939_(Material.f_76281_)
            .m_60918_(SoundType.f_56744_)
            .m_60913_(-1.0F, 3600000.0F)
            .m_60955_()
            .m_60924_((blockState, blockGetter, blockPos) -> false)
            .m_60953_(state -> 7)
            .m_60977_());

        // The default state sets only FACING and SPAWNED_COUNT, the two properties that m_7926_
        // adds to the builder.
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(SPAWNED_COUNT, 0));
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        // Returns the constant 5 whatever the state or position.
        return 5;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Every state shares the same shape, so facing and count do not change it.
        return Shapes.m_83040_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registering both properties makes every state a pair of a horizontal facing and a count
        // from 0 to 20.
        builder.m_61104_(FACING, SPAWNED_COUNT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing is set to the opposite of what context.m_8125_() reports, and the count is
        // reset so a newly placed block counts from zero.
        return this.m_49966_()
            .m_61124_(FACING, context.m_8125_().m_122424_())
            .m_61124_(SPAWNED_COUNT, 0);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Rotation changes only the facing and keeps the spawn count.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // Mirroring goes through the rotation that the mirror derives from the current facing, so
        // the count is kept.
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }

    /**
     * 设置掉落物，确保破坏后可以获取方块
     */
    @Override
    public List<ItemStack> m_7381_(BlockState state, LootContext.Builder builder) {
        // 首先尝试使用基类的掉落物
        List<ItemStack> dropsOriginal = super.m_7381_(state, builder);
        
        // 如果基类没有掉落物，确保至少掉落一个魔法阵方块
        if (!dropsOriginal.isEmpty()) {
            // The base drops are kept whenever they are non-empty; otherwise exactly one item of
            // this block is returned, so the result is never empty.
            return dropsOriginal;
        }
        
        // 创建掉落物
        return Collections.singletonList(new ItemStack(this, 1));
    }

    /**
     * 显示动画 - 随机灵魂粒子
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // 生成随机灵魂粒子
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.5;
        double z = pos.m_123343_() + 0.5;

        // Read on each display tick, and shared with the server-side soul particles in
        // Dollexecution.
        int particleCount = PellaTixConfig.COMMON.particleCount.get();
        for (int i = 0; i < particleCount; i++) {
            // Offsets lie within ±0.4 on every axis around the block centre, and each particle
            // gets a small upward velocity of 0.05.
            double offsetX = (random.m_188500_() - 0.5) * 0.8;
            double offsetY = (random.m_188500_() - 0.5) * 0.8;
            double offsetZ = (random.m_188500_() - 0.5) * 0.8;

            level.m_7106_(
                ParticleTypes.f_123746_,
                x + offsetX,
                y + offsetY,
                z + offsetZ,
                0.0, 0.05, 0.0
            );
        }
    }

    /**
     * 随机刻 - 有一定几率生成实体
     */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // 检查已生成数量
        int spawnedCount = state.m_61143_(SPAWNED_COUNT);
        // Reaching the maximum on a random tick also removes the block, independent of the
        // scheduled tick.
        int maxEntities = PellaTixConfig.COMMON.maxSummonedEntities.get();
        
        if (spawnedCount >= maxEntities) {
            // 已达到最大生成数量，移除方块
            level.m_7471_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_12288_, SoundSource.BLOCKS, 1.0F, 1.0F);
            return;
        }
        
        // 有一定几率在随机刻时生成实体
        double spawnChance = PellaTixConfig.COMMON.spawnChance.get();
        
        // The chance is read on every random tick; a larger spawnChance lets more random ticks
        // reach spawnEntity.
        if (random.m_188501_() < spawnChance) {
            spawnEntity(level, pos, state);
        }
    }

    /**
     * 生成实体
     */
    private void spawnEntity(ServerLevel level, BlockPos pos, BlockState state) {
        // The count comes from the state passed in rather than from a fresh world read, so callers
        // must pass the block's current state.
        int spawnedCount = state.m_61143_(SPAWNED_COUNT);
        int maxEntities = PellaTixConfig.COMMON.maxSummonedEntities.get();
        
        if (spawnedCount < maxEntities) {
            List<? extends String> entityList = PellaTixConfig.COMMON.summonableEntities.get();
            // An empty configured list spawns nothing on this path, unlike Dollexecution, which
            // falls back to its built-in IDs.
            if (entityList.isEmpty()) {
                return;
            }

            // Uniform pick over the configured IDs.
            String entityId = entityList.get(random.nextInt(entityList.size()));
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));

            if (entityType != null) {
                // 在魔法阵周围随机位置生成实体
                int range = PellaTixConfig.COMMON.summonRange.get();
                // Uses the same offset ranges as Dollexecution (summonRange must be at least 0),
                // but only one position is tried per call.
                int offsetX = random.nextInt(range * 2 + 1) - range;
                int offsetY = random.nextInt(5) - 2; // Y轴偏移较小，在-2到+2之间
                int offsetZ = random.nextInt(range * 2 + 1) - range;

                // If this position or the one returned by m_7494_ fails the m_60795_ check, the
                // call ends with the count unchanged.
                BlockPos spawnPos = pos.m_7918_(offsetX, offsetY, offsetZ);

                // 检查位置是否有足够的空间
                if (level.m_8055_(spawnPos).m_60795_() && level.m_8055_(spawnPos.m_7494_()).m_60795_()) {
                    // 创建并生成实体
                    Entity entity = entityType.m_20592_(level, null, null, spawnPos, MobSpawnType.SPAWNER, true, false);

                    // Only a non-null entity raises the stored count, for example from 2 to 3,
                    // written back with flag 3 on the block's own position.
                    if (entity != null) {
                        // 播放音效
                        level.m_5594_(null, spawnPos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        
                        // 更新已生成数量
                        level.m_7731_(pos, state.m_61124_(SPAWNED_COUNT, spawnedCount + 1), 3);
                        
                        // 生成粒子效果
                        for (int i = 0; i < 20; i++) {
                            double particleX = spawnPos.m_123341_() + random.nextDouble();
                            double particleY = spawnPos.m_123342_() + random.nextDouble() * 2;
                            double particleZ = spawnPos.m_123343_() + random.nextDouble();

                            level.m_8767_(ParticleTypes.f_123771_, particleX, particleY, particleZ,
                                    1, 0, 0, 0, 0.1);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 方块被放置时调度定时任务
     */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // The base handling runs first, and scheduling happens only when m_5776_ is false.
        super.m_6807_(state, level, pos, oldState, isMoving);
        
        if (!level.m_5776_()) {
            // 调度定时任务
            int interval = PellaTixConfig.COMMON.summonInterval.get();
            // With interval 200, the first scheduled tick comes 200 ticks after placement.
            level.m_186460_(pos, this, interval);
        }
    }
    
    /**
     * 处理定时任务
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int spawnedCount = state.m_61143_(SPAWNED_COUNT);
        int maxEntities = PellaTixConfig.COMMON.maxSummonedEntities.get();
        
        // The scheduled tick receives the current state, so this comparison sees counts written by
        // either spawn path.
        if (spawnedCount >= maxEntities) {
            // 已达到最大生成数量，移除方块
            level.m_7471_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_12288_, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Returning before the reschedule ends the tick loop once the block has been removed.
            return;
        }
        
        // 生成实体
        spawnEntity(level, pos, state);
        
        // 重新调度定时任务
        int interval = PellaTixConfig.COMMON.summonInterval.get();
        // The tick is rescheduled whether or not the spawn succeeded, so attempts repeat every
        // interval until the maximum removes the block.
        level.m_186460_(pos, this, interval);
    }
}
