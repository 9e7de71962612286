/*
 * Checks, after the mod loads, that the orc king and Garos call items each add exactly one tooltip
 * line that is neither blank nor the bare key. It also checks that every item registered under
 * tensura_jor has a display name other than its description id.
 */
package net.pellatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.init.PellaTixModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooltipTest {
    @TempDir
    Path gameDir;

    @Test
    void tooltipsAndNamesReadAsTheLanguageFilesText() throws Exception {
        new TestHost(gameDir, "");
        Map<Item, String> descriptions = Map.of(PellaTixModItems.ORCKING.get(), "item.pellatix.orcking.desc",
            PellaTixModItems.GAROS_CALL.get(), "item.pellatix.garoscall.desc");
        descriptions.forEach((item, key) -> {
            List<Component> tooltip = new ArrayList<>();
            // The level passed is null, so the tooltip code must work without one.
            item.m_7373_(new ItemStack(item), null, tooltip, TooltipFlag.Default.NORMAL);
            assertEquals(1, tooltip.size());
            assertFalse(tooltip.get(0).getString().isBlank());
            assertFalse(tooltip.get(0).getString().equals(key));
        });
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            if (id.getNamespace().equals("tensura_jor")) {
                Item item = ForgeRegistries.ITEMS.getValue(id);
                // The id is the assertion message, so a failure names the item whose name reads as
                // its raw id.
                assertFalse(item.getDescription().getString().equals(item.getDescriptionId()), id.toString());
            }
        }
    }
}
