/*
 * Checks the doll item used on blocks, through the loaded mod with the default config. A survival
 * use on the plain summoning block swaps it for the active block with its facing and a count of 0,
 * plays one sound and sends particles. A creative player keeps the doll. On the level built with
 * true the doll still reports SUCCESS and is kept, but the block stays as it was and no sound
 * plays. On the active block the doll passes and changes nothing.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.pellatix.block.SummoningjoractBlock;
import net.pellatix.init.PellaTixModBlocks;
import net.pellatix.init.PellaTixModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DollItemTest {
    @TempDir
    Path gameDir;

    @Test
    void dollActivatesThePlacedSummoningBlock() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        Player player = new Player(host.level);
        // The SOUTH facing asserted further down follows from this yaw of 180.
        player.setYRot(180.0F);
        BlockPos ground = new BlockPos(100, 63, 0);
        ItemStack blocks = new ItemStack(PellaTixModItems.SUMMONINGJOR.get());
        blocks.getItem().m_6225_(new UseOnContext(player, blocks, ground));
        BlockPos pos = ground.m_7494_();
        assertSame(PellaTixModBlocks.SUMMONINGJOR.get(), host.level.m_8055_(pos).m_60734_());

        assertEquals(InteractionResult.SUCCESS, useDoll(player, pos, 0));
        BlockState state = host.level.m_8055_(pos);
        assertSame(PellaTixModBlocks.SUMMONINGJORACT.get(), state.m_60734_());
        assertEquals(Direction.SOUTH, state.m_61143_(SummoningjoractBlock.FACING));
        assertEquals(0, state.m_61143_(SummoningjoractBlock.SPAWNED_COUNT));
        assertEquals(1, host.level.sounds.size());
        assertFalse(host.level.particles.isEmpty());
    }

    @Test
    void creativeKeepsTheDollAndOnlyTheServerSwapsTheSummoningBlock() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        Player creative = new Player(host.level);
        // The flag set here is what lets the stack of one keep its doll, as useDoll(creative, pos,
        // 1) checks.
        creative.m_150110_().f_35937_ = true;
        BlockPos pos = new BlockPos(110, 64, 0);
        host.level.m_7731_(pos, PellaTixModBlocks.SUMMONINGJOR.get().m_49966_(), 3);
        assertEquals(InteractionResult.SUCCESS, useDoll(creative, pos, 1));
        assertSame(PellaTixModBlocks.SUMMONINGJORACT.get(), host.level.m_8055_(pos).m_60734_());

        // On this level, named client, the doll must not swap the block or play any sound, even
        // though it reports SUCCESS.
        Level client = new Level(true);
        BlockState summoningjor = PellaTixModBlocks.SUMMONINGJOR.get().m_49966_();
        client.m_7731_(pos, summoningjor, 3);
        assertEquals(InteractionResult.SUCCESS, useDoll(new Player(client), pos, 1));
        assertEquals(summoningjor, client.m_8055_(pos));
        assertTrue(client.sounds.isEmpty());
    }

    @Test
    void dollPassesOnAnyOtherBlock() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        BlockPos pos = new BlockPos(120, 64, 0);
        // The active block is what a first doll use leaves behind, so a second use must pass and
        // leave the state, the sounds and the doll untouched.
        BlockState active = PellaTixModBlocks.SUMMONINGJORACT.get().m_49966_();
        host.level.m_7731_(pos, active, 3);
        assertEquals(InteractionResult.PASS, useDoll(new Player(host.level), pos, 1));
        assertEquals(active, host.level.m_8055_(pos));
        assertTrue(host.level.sounds.isEmpty());
    }

    /**
     * Uses a doll on pos and checks how many dolls are left of one.
     */
    private static InteractionResult useDoll(Player player, BlockPos pos, int left) {
        // A fresh stack of one on every call, so left is 0 when the use consumes the doll and 1
        // when it keeps it.
        ItemStack doll = new ItemStack(PellaTixModItems.DOLL.get());
        InteractionResult result = doll.getItem().m_6225_(new UseOnContext(player, doll, pos));
        assertEquals(left, doll.getCount());
        return result;
    }
}
