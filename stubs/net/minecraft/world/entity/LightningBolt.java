// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() {
        return visualOnly;
    }
}
