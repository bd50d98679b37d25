// Stand-in for Minecraft's ClickType (host, not served here): a plain click, a shift click, a hotbar-key swap, a throw
// or a double click.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    THROW,
    /**
     * Unlike Minecraft, there is no CLONE or QUICK_CRAFT here.
     */
    PICKUP_ALL
}
