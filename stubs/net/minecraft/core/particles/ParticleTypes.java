// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Bare unregistered objects, where the game registers each particle type under an id.
     */
    public static final SimpleParticleType f_123746_ = new SimpleParticleType();
    public static final SimpleParticleType f_123747_ = new SimpleParticleType();
    public static final SimpleParticleType f_123762_ = new SimpleParticleType();
    public static final SimpleParticleType f_123771_ = new SimpleParticleType();
    public static final SimpleParticleType f_123809_ = new SimpleParticleType();
    public static final SimpleParticleType f_123810_ = new SimpleParticleType();
    public static final SimpleParticleType f_123812_ = new SimpleParticleType();
    public static final SimpleParticleType f_123813_ = new SimpleParticleType();
    public static final SimpleParticleType f_175827_ = new SimpleParticleType();
}
