// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class HorizontalDirectionalBlock {
    public static final DirectionProperty f_54117_ = new DirectionProperty("facing", List.of(Direction.values()));
}
