/*
 * Checks the orc king item used on mobs. On an orc in the server level it consumes the stack,
 * turns off the orc's gravity and gives it upward motion. 100 ticks later the orc is replaced at
 * its spot by an orc lord at full health, whose max health differs from the orc's, and five
 * visual-only lightning bolts appear. A direwolf, or an orc created for the level built with true,
 * gets a pass with nothing consumed.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.init.PellaTixModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrckingItemTest {
    @TempDir
    Path gameDir;

    @Test
    void orcBecomesAnOrcLordAtFullHealthAfter100Ticks() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        LivingEntity orc = host.spawn("tensura:orc", 400.0D, 64.0D, 0.0D);
        ItemStack stack = new ItemStack(PellaTixModItems.ORCKING.get());
        assertEquals(InteractionResult.SUCCESS, stack.getItem().m_6880_(stack, new Player(host.level), orc, InteractionHand.MAIN_HAND));
        assertEquals(0, stack.getCount());
        assertTrue(orc.isNoGravity());
        assertTrue(orc.getDeltaMovement().y() > 0.0D);

        // After 99 ticks the orc is still alone in the world; the 100th tick does the swap.
        host.tick(99);
        assertEquals(List.of(orc), host.level.getAllEntities());
        host.tick(1);
        assertFalse(orc.m_6084_());
        List<Entity> entities = host.level.getAllEntities();
        // The lightning bolts are entities too, so the lord is taken as the first entity that is
        // not a bolt.
        LivingEntity lord = (LivingEntity) entities.stream().filter(entity -> !(entity instanceof LightningBolt)).findFirst().orElseThrow();
        assertEquals(new ResourceLocation("tensura:orc_lord"), ForgeRegistries.ENTITY_TYPES.getKey(lord.m_6095_()));
        assertEquals(List.of(400.0D, 64.0D, 0.0D), List.of(lord.m_20185_(), lord.m_20186_(), lord.m_20189_()));
        // Health equal to its maximum shows that the lord starts at full health rather than taking
        // the orc's health.
        assertEquals(lord.m_21233_(), lord.getHealth());
        assertNotEquals(orc.m_21233_(), lord.m_21233_());
        assertEquals(5, entities.stream().filter(entity -> entity instanceof LightningBolt bolt && bolt.isVisualOnly()).count());
    }

    @Test
    void orcKingPassesOnOtherMobsAndOnTheClient() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        ItemStack stack = new ItemStack(PellaTixModItems.ORCKING.get());
        Player player = new Player(host.level);
        LivingEntity wolf = host.spawn("tensura:direwolf", 410.0D, 64.0D, 0.0D);
        assertEquals(InteractionResult.PASS, stack.getItem().m_6880_(stack, player, wolf, InteractionHand.MAIN_HAND));
        // An orc created for the level built with true and never added anywhere, to check that the
        // item passes there.
        LivingEntity clientOrc = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("tensura:orc")).m_20615_(new Level(true));
        assertEquals(InteractionResult.PASS, stack.getItem().m_6880_(stack, player, clientOrc, InteractionHand.MAIN_HAND));
        assertEquals(1, stack.getCount());
        assertFalse(wolf.isNoGravity());
    }
}
