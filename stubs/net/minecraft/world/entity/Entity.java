// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * An entity holds its position, motion and no-gravity flag, but the stand-in never moves it. Its
 * saved data is the set of values it was last loaded with, and NoGravity when the flag is set.
 */
public class Entity {
    public final Level f_19853_;
    private final EntityType<?> type;
    private final CompoundTag data = new CompoundTag();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean noGravity;
    private boolean removed;
    private Vec3 deltaMovement = new Vec3(0.0D, 0.0D, 0.0D);

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_146908_() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void m_20256_(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
        f_19853_.removeEntity(this);
    }

    public float m_20205_() {
        return type.getWidth();
    }

    public float m_20206_() {
        return type.getHeight();
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        if (noGravity) {
            tag.m_128405_("NoGravity", 1);
        }
        for (String key : data.getAllKeys()) {
            tag.m_128405_(key, data.getInt(key));
        }
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        noGravity = tag.getInt("NoGravity") != 0;
        for (String key : tag.getAllKeys()) {
            if (!key.equals("NoGravity")) {
                data.m_128405_(key, tag.getInt(key));
            }
        }
    }
}
