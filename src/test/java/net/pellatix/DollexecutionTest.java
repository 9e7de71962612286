/*
 * Drives circles that a doll has activated through server ticks and checks the spawns, particles
 * and end of each circle. activate sets a summoning block and uses a doll on it. The first test
 * counts soul particles and entities on every tick up to the limit of 2. The second breaks and
 * restores the block to show that the circle is dropped. The third captures standard output to
 * check the report for an unknown entity id.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.block.SummoningjoractBlock;
import net.pellatix.init.PellaTixModBlocks;
import net.pellatix.init.PellaTixModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * With an empty summonableEntities list the active block's own ticks spawn nothing, so every
 * spawn here is the world-tick spawner's, from its default list.
 */
class DollexecutionTest {
    /**
     * A limit of 2 and an interval of 20 ticks give the spawn ticks 20 and 40 that the first test
     * checks.
     */
    private static final String EMPTY_LIST = "[summoning]\nmaxSummonedEntities = 2\nsummonInterval = 20\nsummonableEntities = []\n";

    @TempDir
    Path gameDir;

    @Test
    void activatedCircleSpawnsEachIntervalUntilTheLimitWhileAnotherLevelTicks() throws Exception {
        TestHost host = new TestHost(gameDir, EMPTY_LIST);
        // A second level on the same server, so the circle must keep counting while another level
        // also ticks.
        new ServerLevel(host.server);
        BlockPos pos = activate(host, new BlockPos(200, 64, 0));
        int souls = 0;
        for (int tick = 1; tick <= 40; tick++) {
            host.tick(1);
            int now = (int) host.level.particles.stream().filter(particle -> particle.options() == ParticleTypes.f_123746_).count();
            // New soul particles appear exactly on ticks 10, 20, 30 and 40, twice per 20-tick
            // interval.
            assertEquals(tick % 10 == 0, now > souls);
            souls = now;
            // There are no entities before tick 20, one from tick 20 to 39, and two at tick 40,
            // where the limit is reached.
            assertEquals(tick < 20 ? 0 : tick < 40 ? 1 : 2, host.level.getAllEntities().size());
            if (tick == 20) {
                assertEquals(1, host.level.m_8055_(pos).m_61143_(SummoningjoractBlock.SPAWNED_COUNT));
            }
        }
        // Once two entities exist the circle is finished: this block check and the unchanged count
        // after 60 more ticks both rest on that.
        assertTrue(host.level.m_8055_(pos).m_60795_());
        for (Entity entity : host.level.getAllEntities()) {
            // With the empty configured list, spawns come from the default list, all in the
            // tensura namespace.
            assertEquals("tensura", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).getNamespace());
        }
        host.tick(60);
        assertEquals(2, host.level.getAllEntities().size());
    }

    @Test
    void brokenCircleIsDropped() throws Exception {
        TestHost host = new TestHost(gameDir, EMPTY_LIST);
        BlockPos pos = activate(host, new BlockPos(210, 64, 0));
        host.tick(5);
        BlockState active = host.level.m_8055_(pos);
        // Breaking the block for one tick drops the circle, and putting the same state back does
        // not revive it. The next 60 ticks, three intervals, therefore spawn nothing.
        host.level.m_7471_(pos, false);
        host.tick(1);
        host.level.m_7731_(pos, active, 3);
        host.tick(60);
        assertTrue(host.level.getAllEntities().isEmpty());
    }

    @Test
    void unknownEntityIdIsReportedWithTheRegisteredOnes() throws Exception {
        // There is no limit line, so its default applies, and the one listed id is not registered.
        TestHost host = new TestHost(gameDir, "[summoning]\nsummonInterval = 20\nsummonableEntities = [\"tensura:nobody\"]\n");
        activate(host, new BlockPos(220, 64, 0));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The report goes to System.out, so it is captured here; the finally block restores
        // System.out even if a tick throws.
        System.setOut(new PrintStream(printed, true));
        try {
            host.tick(20);
        } finally {
            System.setOut(out);
        }
        assertTrue(host.level.getAllEntities().isEmpty());
        assertTrue(printed.toString().contains("tensura:nobody"));
        // Registered ids are listed one per line, each line starting with two spaces and a dash.
        assertTrue(printed.toString().contains("  - tensura:orc_lord"));
    }

    /**
     * The doll is used by a new player who is not creative; pos is returned unchanged.
     */
    private static BlockPos activate(TestHost host, BlockPos pos) {
        host.level.m_7731_(pos, PellaTixModBlocks.SUMMONINGJOR.get().m_49966_(), 3);
        ItemStack doll = new ItemStack(PellaTixModItems.DOLL.get());
        doll.getItem().m_6225_(new UseOnContext(new Player(host.level), doll, pos));
        return pos;
    }
}
