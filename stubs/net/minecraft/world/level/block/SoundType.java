// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56744_ = new SoundType();
}
