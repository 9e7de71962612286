// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.item;

public class CreativeModeTab {
    public static final CreativeModeTab f_40749_ = new CreativeModeTab();
    public static final CreativeModeTab f_40753_ = new CreativeModeTab();
}
