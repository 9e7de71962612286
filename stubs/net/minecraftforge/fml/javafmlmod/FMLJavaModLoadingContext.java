// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * The event bus of the mod that is being constructed.
     */
    public IEventBus getModEventBus() {
        return ModLoadingContext.get().getActiveBus();
    }
}
