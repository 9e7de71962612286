// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
