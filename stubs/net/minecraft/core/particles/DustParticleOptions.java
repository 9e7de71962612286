// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.core.particles;

import com.mojang.math.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
