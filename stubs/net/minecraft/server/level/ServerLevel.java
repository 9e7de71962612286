// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final Map<Map.Entry<BlockPos, Block>, Long> scheduledTicks = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        server.levels.add(this);
    }

    public int m_8767_(ParticleOptions options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particle(options, x, y, z, count));
        return count;
    }

    /**
     * A tick already pending for this position and block is not added again.
     */
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.putIfAbsent(Map.entry(pos, block), gameTime + delay);
    }

    /**
     * The game time grows by one; the scheduled ticks that came due run, in the order they came
     * due, while their block is still at its position; then each randomly ticking block gets a
     * random tick with a chance of 3 in 4096.
     */
    public void tick() {
        gameTime++;
        List<Map.Entry<BlockPos, Block>> due = new ArrayList<>();
        scheduledTicks.entrySet().stream().filter(tick -> tick.getValue() <= gameTime)
            .sorted(Map.Entry.comparingByValue()).forEach(tick -> due.add(tick.getKey()));
        for (Map.Entry<BlockPos, Block> tick : due) {
            scheduledTicks.remove(tick);
            BlockState state = m_8055_(tick.getKey());
            if (state.m_60734_() == tick.getValue()) {
                tick.getValue().m_213897_(state, this, tick.getKey(), random);
            }
        }
        for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
            BlockState state = m_8055_(pos);
            if (state.isRandomlyTicking() && random.m_188501_() * 4096.0F < 3.0F) {
                state.m_60734_().m_213898_(state, this, pos, random);
            }
        }
    }
}
