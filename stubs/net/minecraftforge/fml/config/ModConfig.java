// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
