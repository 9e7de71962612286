// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds int values only, the one kind the mod writes.
 */
public class CompoundTag {
    private final Map<String, Integer> tags = new LinkedHashMap<>();

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int getInt(String key) {
        return tags.getOrDefault(key, 0);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }
}
