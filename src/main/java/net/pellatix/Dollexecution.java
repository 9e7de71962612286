/*
 * Keeps a static map from circle positions to spawn progress, filled by activateSummoningBlock and
 * advanced on each end-phase tick of the level the entry was activated in. For each entry, the
 * handler checks that the block is still a SummoningjoractBlock, emits soul particles every tenth
 * tick, and calls trySpawnEntity once the configured interval has passed and the count is below
 * the configured maximum. A success updates the entry's counter and time and copies the count into
 * the block's SPAWNED_COUNT property. At the maximum it removes the block and plays a sound.
 * Entries to drop are gathered during the loop and removed afterwards.
 */
package net.pellatix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.block.SummoningjoractBlock;
import net.pellatix.config.PellaTixConfig;

/**
 * 魔法阵实体生成处理器
 */
@Mod.EventBusSubscriber
public class Dollexecution {
    // 存储所有活跃的魔法阵方块
    private static final Map<BlockPos, SummoningBlockData> activeSummoningBlocks = new HashMap<>();
    
    // 魔法阵方块数据
    private static class SummoningBlockData {
        /**
         * Number of successful spawns for this entry, compared against maxSummonedEntities and
         * copied into the block's SPAWNED_COUNT.
         */
        int spawnedEntities = 0;
        /**
         * Game time of the last success; starting at 0 means the first attempt happens on the
         * first processed tick once the level's game time is at least summonInterval.
         */
        long lastSpawnTime = 0;
        /**
         * The level the circle was activated in; other levels' ticks pass this entry by.
         */
        Level level;
    }
    
    // 默认可生成的实体ID列表
    private static final String[] DEFAULT_SPAWN_ENTITIES = {
        "tensura:folgen",
        "tensura:hinata_sakaguchi", 
        "tensura:kirara_mizutani",
        "tensura:kyoya_tachibana",
        "tensura:mai_furuki",
        "tensura:mark_lauren",
        "tensura:shin_ryusei",
        "tensura:shinji_tanimura",
        "tensura:shizu",
        "tensura:shogo_taguchi"
    };
    
    /**
     * One generator shared by every entry and tick, used for the entity pick, the position offsets
     * and the particle jitter.
     */
    private static final Random random = new Random();
    
    /**
     * 记录被娃娃激活的魔法阵，交给 onWorldTick 处理
     */
    public static void activateSummoningBlock(Level level, BlockPos pos) {
        // A new data object starts at zero, so activating a position that is already tracked
        // replaces its entry and restarts its count and cooldown.
        SummoningBlockData data = new SummoningBlockData();
        data.level = level;
        activeSummoningBlocks.put(pos, data);
    }
    
    /**
     * 服务器世界tick事件
     */
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Only the END phase is handled, and levels for which m_5776_ is true return here, which
        // the ServerLevel cast below relies on.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }
        
        ServerLevel level = (ServerLevel) event.level;
        // One game-time reading per tick drives both the particle cadence and the cooldown check
        // for every entry.
        long currentTime = level.m_46467_();
        
        // 如果没有活跃的魔法阵，直接返回
        if (activeSummoningBlocks.isEmpty()) {
            return;
        }
        
        // 要移除的方块
        Set<BlockPos> blocksToRemove = new HashSet<>();
        
        // 检查每个活跃的魔法阵方块
        for (Map.Entry<BlockPos, SummoningBlockData> entry : activeSummoningBlocks.entrySet()) {
            BlockPos pos = entry.getKey();
            SummoningBlockData data = entry.getValue();
            // Identity comparison: entries activated in another level stay in the map untouched
            // until that level's own tick reaches them.
            if (data.level != level) {
                continue;
            }
            
            BlockState blockState = level.m_8055_(pos);
            Block block = blockState.m_60734_();
            
            // 验证方块是否仍然是召唤方块
            if (!(block instanceof SummoningjoractBlock)) {
                // 输出调试信息
                System.out.println("[Tensura Jor] 方块不再是召唤方块，移除: " + pos);
                // Once the block at this position is anything else, the entry is forgotten and
                // nothing more is spawned for it.
                blocksToRemove.add(pos);
                continue;
            }
            
            // 每10游戏刻生成一次灵魂粒子
            if (currentTime % 10 == 0) {
                // Cadence follows absolute game time, so every circle in the level emits on the
                // same ticks, for example at 1230 but not at 1235.
                spawnSoulParticles(level, pos);
            }
            
            // 检查是否可以生成实体
            int maxEntities = PellaTixConfig.COMMON.maxSummonedEntities.get();
            // Both limits are read on every tick, so config changes apply to circles that are
            // already active.
            int summonInterval = PellaTixConfig.COMMON.summonInterval.get();
            
            if (data.spawnedEntities < maxEntities) {
                // Example: lastSpawnTime 1000 and summonInterval 200 give 150 at time 1150, which
                // still waits, and the attempt comes at time 1200.
                long timeSinceLastSpawn = currentTime - data.lastSpawnTime;
                
                if (timeSinceLastSpawn >= summonInterval) {
                    // 输出调试信息
                    System.out.println("[Tensura Jor] 尝试生成实体，当前已生成: " + data.spawnedEntities + "/" + maxEntities);
                    
                    // 尝试生成实体
                    if (trySpawnEntity(level, pos)) {
                        // Counter and time advance only on success; after a failure lastSpawnTime
                        // is unchanged, so the elapsed time still meets the interval and the next
                        // tick tries again.
                        data.spawnedEntities++;
                        data.lastSpawnTime = currentTime;
                        
                        // 输出调试信息
                        System.out.println("[Tensura Jor] 成功生成实体，现在已生成: " + data.spawnedEntities + "/" + maxEntities);
                        
                        // 更新方块状态
                        if (blockState.m_61138_(SummoningjoractBlock.SPAWNED_COUNT)) {
                            // The property's declared range is 0 to 20, and writing the count here
                            // lets the block's own tick code read the same progress from the
                            // state.
                            level.m_7731_(pos, blockState.m_61124_(SummoningjoractBlock.SPAWNED_COUNT, data.spawnedEntities), 3);
                        }
                        
                        // 如果达到最大生成数量，移除方块
                        if (data.spawnedEntities >= maxEntities) {
                            // 输出调试信息
                            System.out.println("[Tensura Jor] 已达到最大生成数量，移除方块: " + pos);
                            
                            // The block is removed in the same step as the final spawn, and the
                            // entry is queued so it is dropped this tick rather than by the block
                            // check on a later one.
                            level.m_7471_(pos, false);
                            level.m_5594_(null, pos, SoundEvents.f_12288_, SoundSource.BLOCKS, 1.0F, 1.0F);
                            blocksToRemove.add(pos);
                        }
                    } else {
                        // 输出调试信息
                        System.out.println("[Tensura Jor] 生成实体失败，将在下一个周期重试");
                    }
                } else if (currentTime % 20 == 0) {
                    // 每20游戏刻输出一次等待信息
                    System.out.println("[Tensura Jor] 等待冷却时间，还需: " + (summonInterval - timeSinceLastSpawn) + " 游戏刻");
                }
            }
        }
        
        // 移除已完成使命的魔法阵方块
        for (BlockPos pos : blocksToRemove) {
            // Removal waits until after the loop because removing map entries while iterating
            // entrySet with for-each would throw ConcurrentModificationException.
            activeSummoningBlocks.remove(pos);
        }
    }
    
    /**
     * 尝试在指定位置附近生成实体
     */
    private static boolean trySpawnEntity(ServerLevel level, BlockPos pos) {
        // 输出调试信息
        System.out.println("[Tensura Jor] 开始尝试生成实体...");
        
        // 从配置文件获取实体列表
        List<? extends String> configEntityList = PellaTixConfig.COMMON.summonableEntities.get();
        
        // 如果配置文件中的列表为空，使用默认列表
        String[] entityList = configEntityList.isEmpty() ? DEFAULT_SPAWN_ENTITIES : configEntityList.toArray(new String[0]);
        
        // The list is the configured summonableEntities when that has entries and the ten built-in
        // IDs otherwise; one entry is then picked uniformly.
        if (entityList.length == 0) {
            System.out.println("[Tensura Jor] 实体列表为空，无法生成实体");
            return false;
        }
        
        // 随机选择要生成的实体
        String entityId = entityList[random.nextInt(entityList.length)];
        System.out.println("[Tensura Jor] 选择实体类型: " + entityId);
        
        // An ID such as tensura:shizu is split into namespace and path for the registry lookup; a
        // null result counts as a failed attempt.
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));
        
        if (entityType == null) {
            System.out.println("[Tensura Jor] 无法找到实体类型: " + entityId);
            System.out.println("[Tensura Jor] 可用的实体类型:");
            
            // 输出一些可用的实体类型作为参考
            for (ResourceLocation key : ForgeRegistries.ENTITY_TYPES.getKeys()) {
                // Only keys in the tensura namespace are listed, as hints for correcting the
                // configured IDs.
                if (key.toString().startsWith("tensura:")) {
                    System.out.println("  - " + key);
                }
            }
            
            // Returning false leaves the caller's cooldown untouched, so the next tick retries
            // with a fresh random pick.
            return false;
        }
        
        // 获取生成范围
        int range = PellaTixConfig.COMMON.summonRange.get();
        System.out.println("[Tensura Jor] 生成范围: " + range + " 方块");
        
        // 尝试在范围内找到合适的生成位置
        for (int attempt = 0; attempt < 10; attempt++) {
            // 在范围内随机选择一个位置
            int offsetX = random.nextInt(range * 2 + 1) - range;
            // With range 3, nextInt(7) - 3 yields -3 to 3 on X and Z while Y stays within -2 to 2;
            // summonRange must be at least 0, or the bound range * 2 + 1 is not positive and
            // nextInt throws.
            int offsetY = random.nextInt(5) - 2; // Y轴偏移较小，在-2到+2之间
            int offsetZ = random.nextInt(range * 2 + 1) - range;
            
            BlockPos spawnPos = pos.m_7918_(offsetX, offsetY, offsetZ);
            
            System.out.println("[Tensura Jor] 尝试生成位置: " + spawnPos + " (尝试 " + (attempt + 1) + "/10)");
            
            // 检查位置是否有足够的空间
            boolean hasSpace = level.m_8055_(spawnPos).m_60795_() && 
                              level.m_8055_(spawnPos.m_7494_()).m_60795_();
            
            // The check requires both spawnPos and its m_7494_ neighbour to pass m_60795_;
            // otherwise the attempt is skipped without creating anything.
            System.out.println("[Tensura Jor] 位置是否有足够空间: " + hasSpace);
            
            if (hasSpace) {
                // 创建并生成实体
                try {
                    System.out.println("[Tensura Jor] 尝试生成实体: " + entityId);
                    
                    // Spawns with MobSpawnType.SPAWNER; a null result leaves the loop to try
                    // another random position.
                    Entity entity = entityType.m_20592_(level, null, null, spawnPos, MobSpawnType.SPAWNER, true, false);
                    
                    if (entity != null) {
                        // 播放音效
                        level.m_5594_(null, spawnPos, SoundEvents.f_11887_, 
                                      SoundSource.BLOCKS, 1.0F, 1.0F);
                        
                        // 生成粒子效果
                        for (int i = 0; i < 20; i++) {
                            double particleX = spawnPos.m_123341_() + random.nextDouble();
                            double particleY = spawnPos.m_123342_() + random.nextDouble() * 2;
                            double particleZ = spawnPos.m_123343_() + random.nextDouble();
                            
                            // Twenty particles are scattered through a one-by-two-by-one column
                            // starting at the spawn position.
                            level.m_8767_(ParticleTypes.f_123771_, particleX, particleY, particleZ, 
                                              1, 0, 0, 0, 0.1);
                        }
                        
                        System.out.println("[Tensura Jor] 成功生成实体: " + entityId + " 在位置: " + spawnPos);
                        // The first entity created ends the search, so each call spawns at most
                        // one entity.
                        return true;
                    } else {
                        System.out.println("[Tensura Jor] 实体生成失败: " + entityId);
                    }
                } catch (Exception e) {
                    // Exceptions are caught per attempt so one failure neither ends the remaining
                    // attempts nor escapes into the tick handler.
                    System.out.println("[Tensura Jor] 生成实体时出错: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        
        System.out.println("[Tensura Jor] 无法找到合适的生成位置，放弃生成");
        // After ten attempts without a spawn the caller keeps its old cooldown time and tries
        // again on its next tick.
        return false;
    }
    
    /**
     * 获取玩家面对的方向
     */
    private static Direction getPlayerFacing(Player player) {
        Direction playerDirection = Direction.m_122364_(player.m_146908_());
        return playerDirection.m_122424_(); // 魔法阵方块朝向与玩家相反
    }
    
    /**
     * 生成魔法阵样式的粒子效果
     */
    private static void spawnMagicCircleParticles(ServerLevel level, BlockPos pos) {
        // 在魔法阵方块上方生成魔法阵样式的粒子
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.1;
        double centerZ = pos.m_123343_() + 0.5;
        
        // 生成魔法阵粒子
        for (int i = 0; i < 5; i++) {
            // 在圆环上生成粒子
            for (int j = 0; j < 36; j++) {
                double angle = Math.toRadians(j * 10);
                double radius = 1.0 + i * 0.1;
                double x = centerX + radius * Math.cos(angle);
                double z = centerZ + radius * Math.sin(angle);
                
                level.m_8767_(ParticleTypes.f_123809_, x, centerY + i * 0.1, z, 1, 0, 0, 0, 0.05);
            }
            
            // 在中心生成特殊粒子
            for (int j = 0; j < 10; j++) {
                level.m_8767_(ParticleTypes.f_123771_, centerX, centerY + j * 0.2, centerZ, 
                                  5, 0.3, 0.1, 0.3, 0.05);
            }
        }
        
        // 在魔法阵中心上方生成一个粒子
        level.m_8767_(ParticleTypes.f_123813_, centerX, centerY + 1.0, centerZ, 1, 0, 0, 0, 0);
    }
    
    /**
     * 生成灵魂粒子效果
     */
    private static void spawnSoulParticles(ServerLevel level, BlockPos pos) {
        // 在魔法阵方块周围生成灵魂粒子
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.5;
        double z = pos.m_123343_() + 0.5;
        
        // Read on every call; a configured count of 0 emits nothing.
        int particleCount = PellaTixConfig.COMMON.particleCount.get();
        
        for (int i = 0; i < particleCount; i++) {
            // Offsets lie within ±0.25 horizontally and 0 to 0.5 upward from the block centre, so
            // particles gather just above the middle.
            double offsetX = (random.nextDouble() - 0.5) * 0.5;
            double offsetY = random.nextDouble() * 0.5;
            double offsetZ = (random.nextDouble() - 0.5) * 0.5;
            
            level.m_8767_(ParticleTypes.f_123746_, x + offsetX, y + offsetY, z + offsetZ, 
                              1, 0, 0, 0, 0.05);
        }
    }
}
