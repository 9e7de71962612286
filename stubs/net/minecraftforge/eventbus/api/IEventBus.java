// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A class registers its static @SubscribeEvent methods, any other object its instance ones.
     */
    void register(Object target);

    /**
     * Calls each registered method whose parameter type the event fits.
     */
    void post(Event event);
}
