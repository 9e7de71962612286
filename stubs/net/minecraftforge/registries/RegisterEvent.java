// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on each mod's bus while the host fills a registry.
 */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
