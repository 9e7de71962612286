// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds block states by position, air elsewhere, and the entities added to it, and keeps a record
 * of the sounds played and the particles sent or added, so that a run can show them.
 */
public class Level implements BlockGetter {
    public record Sound(SoundEvent sound, double x, double y, double z) {
    }

    public record Particle(ParticleOptions options, double x, double y, double z, int count) {
    }

    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create(new Random());
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * On the server, the new state's block gets onPlace whenever the state changes.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, so no neighbour updates follow and the old state's onRemove is not
        // called, unlike the game's setBlock.
        BlockState oldState = m_8055_(pos);
        if (state.equals(oldState)) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (!f_46443_) {
            state.m_60734_().m_6807_(state, this, pos, oldState, false);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always air with isMoving ignored, where the game leaves the position's fluid, such as
        // water, in place.
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z));
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Recorded even on the server, where the game's addParticle does nothing.
        particles.add(new Particle(options, x, y, z, 1));
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
