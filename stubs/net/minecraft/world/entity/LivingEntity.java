// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /**
     * Fixed here; the game reads it from the max health attribute.
     */
    private final float maxHealth;
    private float health;

    public LivingEntity(EntityType<?> type, Level level, float maxHealth) {
        super(type, level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, maxHealth));
    }

    public float getHealth() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }
}
