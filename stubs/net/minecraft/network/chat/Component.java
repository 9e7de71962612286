// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public String getString() {
        return Language.getOrDefault(key);
    }

    @Override
    public String toString() {
        return getString();
    }
}
