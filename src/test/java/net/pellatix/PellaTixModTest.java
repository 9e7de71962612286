/*
 * Checks what loading the mod sets up. Registry entries under tensura_jor must have the right
 * classes, the block items must point at their blocks, and the summoning block item must sit in
 * its creative tab. Config values read from a file are kept when valid and replaced when out of
 * range or of the wrong type. Queued server work must run in the right order.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.block.SummoningjorBlock;
import net.pellatix.block.SummoningjoractBlock;
import net.pellatix.config.PellaTixConfig;
import net.pellatix.item.DollItem;
import net.pellatix.item.GarosCallItem;
import net.pellatix.item.OrckingItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PellaTixModTest {
    @TempDir
    Path gameDir;

    @Test
    void loadingRegistersTheBlocksAndItems() throws Exception {
        new TestHost(gameDir, "");
        assertSame(OrckingItem.class, item("orcking").getClass());
        assertSame(GarosCallItem.class, item("garos_call").getClass());
        assertSame(DollItem.class, item("doll").getClass());
        assertSame(SummoningjorBlock.class, ForgeRegistries.BLOCKS.getValue(id("summoningjor")).getClass());
        assertSame(SummoningjoractBlock.class, ForgeRegistries.BLOCKS.getValue(id("summoningjoract")).getClass());
        for (String block : List.of("summoningjor", "summoningjoract")) {
            assertSame(ForgeRegistries.BLOCKS.getValue(id(block)), ((BlockItem) item(block)).getBlock());
        }
        assertSame(CreativeModeTab.f_40749_, item("summoningjor").getItemCategory());
    }

    @Test
    void configFileGivesItsValuesWithinTheirRanges() throws Exception {
        // 7 is kept, while the other four values are out of range or of the wrong type and come
        // back as 30, 20, 2 and 0.1.
        new TestHost(gameDir, "[summoning]\nmaxSummonedEntities = 7\nsummonRange = 99\nsummonInterval = 5\n"
            + "particleCount = \"many\"\nspawnChance = 0.0\n");
        PellaTixConfig.CommonConfig config = PellaTixConfig.COMMON;
        assertEquals(7, config.maxSummonedEntities.get());
        assertEquals(30, config.summonRange.get());
        assertEquals(20, config.summonInterval.get());
        assertEquals(2, config.particleCount.get());
        assertEquals(0.1, config.spawnChance.get());
        // The file has no list, so the spec's default list of ten ids applies, starting with
        // tensura:folgen.
        assertEquals(10, config.summonableEntities.get().size());
        assertEquals("tensura:folgen", config.summonableEntities.get().get(0));
    }

    @Test
    void queuedWorkRunsOnceOnItsTick() throws Exception {
        TestHost host = new TestHost(gameDir, "");
        List<Integer> ran = new ArrayList<>();
        // Delays 3, 0 and 1 are queued in that order. 0 and 1 both run at the END of the first
        // tick, in queue order, and 3 runs on the third tick.
        for (int delay : new int[] {3, 0, 1}) {
            PellaTixMod.queueServerWork(delay, () -> ran.add(delay));
        }
        host.tick(1);
        assertEquals(List.of(0, 1), ran);
        host.tick(1);
        assertEquals(List.of(0, 1), ran);
        host.tick(1);
        assertEquals(List.of(0, 1, 3), ran);
        // Each entry runs once, so five more ticks add nothing.
        host.tick(5);
        assertEquals(List.of(0, 1, 3), ran);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("tensura_jor", path);
    }

    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(id(path));
    }
}
