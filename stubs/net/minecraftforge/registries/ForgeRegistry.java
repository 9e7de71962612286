// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();

    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }

    /**
     * Null for an id that nothing registered.
     */
    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public ResourceLocation getKey(V value) {
        return entries.inverse().get(value);
    }

    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }
}
