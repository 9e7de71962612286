// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.core;

/**
 * The four horizontal directions only, in the game's 2D order: each next one is a quarter turn
 * clockwise, and yaw 0 faces south.
 */
public enum Direction {
    SOUTH, WEST, NORTH, EAST;

    public static Direction m_122364_(double yRot) {
        return values()[(int) Math.floor(yRot / 90.0D + 0.5D) & 3];
    }

    public Direction m_122424_() {
        return values()[(ordinal() + 2) & 3];
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
