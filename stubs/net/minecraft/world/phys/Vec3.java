// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
