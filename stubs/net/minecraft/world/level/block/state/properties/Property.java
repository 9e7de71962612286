// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final Collection<T> values;

    protected Property(String name, Collection<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public Collection<T> getPossibleValues() {
        return values;
    }
}
