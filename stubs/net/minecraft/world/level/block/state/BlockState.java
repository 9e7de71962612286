// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() {
        return owner;
    }

    /**
     * Minecraft counts cave air and void air as air too, but this stub reports air only for a
     * state of Blocks.AIR itself.
     */
    public boolean m_60795_() {
        return owner == Blocks.AIR;
    }

    public boolean isRandomlyTicking() {
        return ((BlockBehaviour) owner).properties.isRandomlyTicking;
    }

    public BlockState m_60717_(Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!m_61138_(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + this);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!m_61138_(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(owner, changed);
    }

    /**
     * Minecraft hands out one shared instance for each combination of values and compares states
     * by identity; this stub builds a new state on each set, so states must be compared with
     * equals.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.owner == owner && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return owner.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        String properties = values.entrySet().stream().map(value -> value.getKey().getName() + "=" + value.getValue())
            .collect(Collectors.joining(",", "[", "]"));
        return ForgeRegistries.BLOCKS.getKey(owner) + (values.isEmpty() ? "" : properties);
    }
}
