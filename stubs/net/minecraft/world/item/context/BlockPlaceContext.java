// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/**
 * The block goes on top of the block that was clicked.
 */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.m_43722_(), context.m_8083_().m_7494_());
    }
}
