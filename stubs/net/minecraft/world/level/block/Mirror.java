// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/**
 * LEFT_RIGHT turns north and south around, FRONT_BACK east and west.
 */
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation m_54846_(Direction direction) {
        boolean northSouth = direction.ordinal() % 2 == 0;
        return this == LEFT_RIGHT && northSouth || this == FRONT_BACK && !northSouth ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
