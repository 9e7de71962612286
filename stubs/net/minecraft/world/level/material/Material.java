// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.material;

public class Material {
    public static final Material AIR = new Material();
    public static final Material f_76281_ = new Material();
}
