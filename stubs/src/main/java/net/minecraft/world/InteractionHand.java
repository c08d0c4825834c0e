// Stands in for Minecraft's hand of a player.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
