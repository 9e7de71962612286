// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
