// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.resources;

/**
 * Like the game's, it refuses a namespace with characters outside [a-z0-9_.-] and a path with
 * characters outside [a-z0-9/._-].
 */
public record ResourceLocation(String getNamespace, String m_135815_) {
    public ResourceLocation {
        if (!getNamespace.matches("[a-z0-9_.-]*") || !m_135815_.matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + getNamespace + ":" + m_135815_);
        }
    }

    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public static ResourceLocation m_135820_(String id) {
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getNamespace + ":" + m_135815_;
    }
}
