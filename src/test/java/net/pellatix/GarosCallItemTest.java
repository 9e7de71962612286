/*
 * Checks the Garos call item used on mobs. On a direwolf it consumes the stack and turns off the
 * wolf's gravity. 120 ticks later the wolf is replaced, at the spot where it then stands, by a new
 * entity of the same type. The new entity keeps the wolf's Tame value, has Variant 13 and Star 1,
 * and has gravity again. On an orc the item passes and the stack stays whole.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.pellatix.init.PellaTixModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GarosCallItemTest {
    @TempDir
    Path gameDir;

    @Test
    void direwolfIsReplacedWhereItStandsAfter120TicksKeepingItsData() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        LivingEntity wolf = host.spawn("tensura:direwolf", 500.0D, 64.0D, 0.0D);
        CompoundTag tamed = new CompoundTag();
        tamed.m_128405_("Tame", 1);
        // This data is loaded before the call, so the later Tame check shows that the replacement
        // carries it over.
        wolf.m_20258_(tamed);
        Player player = new Player(host.level);
        ItemStack stack = new ItemStack(PellaTixModItems.GAROS_CALL.get());
        assertEquals(InteractionResult.SUCCESS, stack.getItem().m_6880_(stack, player, wolf, InteractionHand.MAIN_HAND));
        assertEquals(0, stack.getCount());
        assertTrue(wolf.isNoGravity());

        host.tick(60);
        // The wolf is moved 60 ticks in, and the replacement appears at this new spot, not where
        // the item was used.
        wolf.m_6034_(510.0D, 70.0D, 5.0D);
        // 59 more ticks make 119 in all, and the wolf is still the only entity, so the swap
        // happens exactly on tick 120.
        host.tick(59);
        assertEquals(List.of(wolf), host.level.getAllEntities());
        host.tick(1);
        assertFalse(wolf.m_6084_());
        Entity called = host.level.getAllEntities().get(0);
        assertNotSame(wolf, called);
        assertEquals(wolf.m_6095_(), called.m_6095_());
        assertEquals(List.of(510.0D, 70.0D, 5.0D), List.of(called.m_20185_(), called.m_20186_(), called.m_20189_()));
        CompoundTag saved = called.m_20240_(new CompoundTag());
        assertEquals(13, saved.getInt("Variant"));
        assertEquals(1, saved.getInt("Star"));
        assertEquals(1, saved.getInt("Tame"));
        assertFalse(called.isNoGravity());
    }

    @Test
    void garosCallPassesOnOtherMobs() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        LivingEntity orc = host.spawn("tensura:orc", 520.0D, 64.0D, 0.0D);
        ItemStack stack = new ItemStack(PellaTixModItems.GAROS_CALL.get());
        assertEquals(InteractionResult.PASS, stack.getItem().m_6880_(stack, new Player(host.level), orc, InteractionHand.MAIN_HAND));
        assertEquals(1, stack.getCount());
    }
}
