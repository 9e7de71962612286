/*
 * Checks the active summoning block on its own, either placed with its block item or set directly.
 * It is then driven by server ticks, or by direct calls with a RandomSource that returns one fixed
 * value. The tests cover spawning up to the limit and then removal, no spawns for an empty id
 * list, a fallback to the default list for an unparsable id, a random-tick spawn decided by
 * spawnChance, and the block's rotation, mirroring, drop and soul particles.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.block.SummoningjoractBlock;
import net.pellatix.init.PellaTixModBlocks;
import net.pellatix.init.PellaTixModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SummoningjoractBlockTest {
    /**
     * Limit 2, interval 20, range 3 and a single id, so every spawn must be a shizu within 3
     * blocks of the block centre on x and z.
     */
    private static final String SHIZU_TWICE = "[summoning]\nmaxSummonedEntities = 2\nsummonInterval = 20\nsummonRange = 3\n"
        + "summonableEntities = [\"tensura:shizu\"]\n";

    @TempDir
    Path gameDir;

    @Test
    void placedBlockSpawnsOnItsTicksUntilTheLimitThenRemovesItself() throws Exception {
        TestHost host = new TestHost(gameDir, SHIZU_TWICE);
        Player player = new Player(host.level);
        // The WEST facing checked below follows from this yaw of 270.
        player.setYRot(270.0F);
        BlockPos ground = new BlockPos(300, 63, 0);
        ItemStack stack = new ItemStack(PellaTixModItems.SUMMONINGJORACT.get());
        stack.getItem().m_6225_(new UseOnContext(player, stack, ground));
        BlockPos pos = ground.m_7494_();
        assertEquals(Direction.WEST, host.level.m_8055_(pos).m_61143_(SummoningjoractBlock.FACING));
        assertEquals(0, host.level.m_8055_(pos).m_61143_(SummoningjoractBlock.SPAWNED_COUNT));

        // Ticks until the block check succeeds, capped at 400 so that a block that never clears
        // fails the assert below instead of looping forever.
        for (int tick = 0; tick < 400 && !host.level.m_8055_(pos).m_60795_(); tick++) {
            host.tick(1);
        }
        assertTrue(host.level.m_8055_(pos).m_60795_());
        List<Entity> spawned = host.level.getAllEntities();
        assertEquals(2, spawned.size());
        for (Entity entity : spawned) {
            assertEquals(new ResourceLocation("tensura:shizu"), ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
            // 300.5 and 0.5 are the centre of the block at x 300, z 0, and both offsets must be
            // within summonRange 3.
            assertTrue(Math.abs(entity.m_20185_() - 300.5) <= 3 && Math.abs(entity.m_20189_() - 0.5) <= 3);
        }
        assertEquals(3, host.level.sounds.size());
    }

    @Test
    void emptyEntityListSpawnsNothing() throws Exception {
        TestHost host = new TestHost(gameDir, "[summoning]\nsummonInterval = 20\nsummonableEntities = []\n");
        BlockPos pos = new BlockPos(310, 64, 0);
        host.level.m_7731_(pos, PellaTixModBlocks.SUMMONINGJORACT.get().m_49966_(), 3);
        // 100 ticks are five intervals of 20, and with no ids none of them spawns or raises
        // SPAWNED_COUNT.
        host.tick(100);
        assertTrue(host.level.getAllEntities().isEmpty());
        assertEquals(0, host.level.m_8055_(pos).m_61143_(SummoningjoractBlock.SPAWNED_COUNT));
    }

    @Test
    void entityIdThatIsNoResourceLocationGivesTheDefaultList() throws Exception {
        // Upper-case letters make this id invalid as a ResourceLocation, so the default list is
        // used and spawns come from the tensura namespace.
        TestHost host = new TestHost(gameDir, "[summoning]\nsummonInterval = 20\nsummonableEntities = [\"Tensura:Shizu\"]\n");
        BlockPos pos = new BlockPos(315, 64, 0);
        host.level.m_7731_(pos, PellaTixModBlocks.SUMMONINGJORACT.get().m_49966_(), 3);
        for (int tick = 0; tick < 400 && host.level.getAllEntities().isEmpty(); tick++) {
            host.tick(1);
        }
        assertFalse(host.level.getAllEntities().isEmpty());
        for (Entity entity : host.level.getAllEntities()) {
            assertEquals("tensura", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).getNamespace());
        }
    }

    @Test
    void randomTickSpawnsByChanceAndRemovesTheBlockAtTheLimit() throws Exception {
        TestHost host = new TestHost(gameDir, SHIZU_TWICE + "spawnChance = 0.5\n");
        Block block = PellaTixModBlocks.SUMMONINGJORACT.get();
        BlockPos pos = new BlockPos(320, 64, 0);
        BlockState state = block.m_49966_();
        host.level.m_7731_(pos, state, 3);
        // A draw of 0.6 is above the spawnChance of 0.5, so nothing spawns and the state is
        // unchanged.
        block.m_213898_(state, host.level, pos, draws(0.6F));
        assertEquals(state, host.level.m_8055_(pos));
        // Draws of 0.4 fall under 0.5. The loop stops at the first entity, capped at 50 tries, and
        // SPAWNED_COUNT 1 then shows that the spawn was counted.
        for (int tries = 0; tries < 50 && host.level.getAllEntities().isEmpty(); tries++) {
            block.m_213898_(state, host.level, pos, draws(0.4F));
        }
        assertEquals(1, host.level.m_8055_(pos).m_61143_(SummoningjoractBlock.SPAWNED_COUNT));

        // A state whose count already equals the limit of 2 removes the block even with a draw of
        // 0.0, and spawns nothing more, so the one earlier entity is all there is.
        block.m_213898_(state.m_61124_(SummoningjoractBlock.SPAWNED_COUNT, 2), host.level, pos, draws(0.0F));
        assertTrue(host.level.m_8055_(pos).m_60795_());
        assertEquals(1, host.level.getAllEntities().size());
    }

    @Test
    void stateTurnsWithTheWorldDropsItselfAndShowsSoulsOnTheClient() throws Exception {
        TestHost host = new TestHost(gameDir, "[summoning]\nparticleCount = 3\n");
        Block block = PellaTixModBlocks.SUMMONINGJORACT.get();
        BlockState north = block.m_49966_();
        // A quarter turn clockwise takes the default NORTH facing to EAST. Mirroring left to right
        // gives SOUTH, and front to back leaves it NORTH.
        assertEquals(Direction.EAST, north.m_60717_(Rotation.CLOCKWISE_90).m_61143_(SummoningjoractBlock.FACING));
        assertEquals(Direction.SOUTH, block.m_6943_(north, Mirror.LEFT_RIGHT).m_61143_(SummoningjoractBlock.FACING));
        assertEquals(Direction.NORTH, block.m_6943_(north, Mirror.FRONT_BACK).m_61143_(SummoningjoractBlock.FACING));

        List<ItemStack> drops = block.m_7381_(north, new LootContext.Builder(host.level));
        assertEquals(1, drops.size());
        assertSame(PellaTixModItems.SUMMONINGJORACT.get(), drops.get(0).getItem());

        Level client = new Level(true);
        // On the level built with true this call sends exactly particleCount, here 3, particles,
        // all of them souls.
        block.m_214162_(north, client, new BlockPos(330, 64, 0), draws(0.5F));
        assertEquals(3, client.particles.size());
        assertTrue(client.particles.stream().allMatch(particle -> particle.options() == ParticleTypes.f_123746_));
    }

    /**
     * Both overridden methods return value, so every draw the block makes through them is fixed.
     */
    private static RandomSource draws(float value) {
        return new RandomSource() {
            public double m_188500_() {
                return value;
            }

            public float m_188501_() {
                return value;
            }
        };
    }
}
