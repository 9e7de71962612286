// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/**
 * Each constant is its number of clockwise quarter turns.
 */
public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction m_55954_(Direction direction) {
        return Direction.values()[(direction.ordinal() + ordinal()) & 3];
    }
}
