// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player using the stack in its hand on the top face of the block at pos.
 */
public class UseOnContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;

    public UseOnContext(Player player, ItemStack stack, BlockPos pos) {
        this.player = player;
        this.stack = stack;
        this.pos = pos;
    }

    public Level m_43725_() {
        return player.f_19853_;
    }

    public BlockPos m_8083_() {
        return pos;
    }

    public Direction m_8125_() {
        return Direction.m_122364_(player.m_146908_());
    }

    public Player m_43723_() {
        return player;
    }

    public ItemStack m_43722_() {
        return stack;
    }
}
