// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    final Map<String, ForgeConfigSpec> configs = new LinkedHashMap<>();
    String activeNamespace;
    IEventBus activeBus;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getActiveBus() {
        return activeBus;
    }

    /**
     * The config is read from config/MODID-TYPE.toml, as in config/tensura_jor-common.toml.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(activeNamespace + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec);
    }
}
