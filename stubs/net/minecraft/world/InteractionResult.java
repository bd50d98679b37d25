// Stand-in for Minecraft's InteractionResult (host, not served here): how a use of an item ended.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Only SUCCESS here; Minecraft has more results.
     */
    SUCCESS
}
