// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Places the block in its placement state where the context says, and takes one item unless
     * the player is in creative mode.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        context.m_43725_().m_7731_(placeContext.m_8083_(), block.m_5573_(placeContext), 11);
        if (!context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }
}
