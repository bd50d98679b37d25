// Stand-in for Minecraft's ClickType (host, not served here): a plain click, or a shift click.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
