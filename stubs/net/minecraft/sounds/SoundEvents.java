// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11887_ = new SoundEvent();
    public static final SoundEvent f_11891_ = new SoundEvent();
    public static final SoundEvent f_11894_ = new SoundEvent();
    public static final SoundEvent f_12288_ = new SoundEvent();
}
