// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Of the item properties the stand-in keeps only the creative tab.
 */
public class Item implements ItemLike {
    /**
     * Filled as each BlockItem is built; the game fills it when block items are registered.
     */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final CreativeModeTab category;

    public Item(Item.Properties properties) {
        this.category = properties.category;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
    }

    public CreativeModeTab getItemCategory() {
        return category;
    }

    /**
     * The path is used as is, where the game turns each slash in it into a dot.
     */
    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.getNamespace() + "." + id.m_135815_();
    }

    public Component getDescription() {
        return Component.m_237115_(getDescriptionId());
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public static class Properties {
        private CreativeModeTab category;

        public Properties m_41491_(CreativeModeTab category) {
            this.category = category;
            return this;
        }

        public Properties m_41487_(int maxStackSize) {
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            return this;
        }
    }
}
