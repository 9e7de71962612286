// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
