// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Map.Entry<Object, Method>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        for (Method method : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            // Forge rejects a @SubscribeEvent method that does not take exactly one Event
            // parameter when it is registered; this stub does no such check.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                method.setAccessible(true);
                listeners.add(Map.entry(target, method));
            }
        }
    }

    @Override
    public void post(Event event) {
        for (Map.Entry<Object, Method> listener : listeners) {
            if (listener.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.getValue().invoke(listener.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
