// Stand-in for Minecraft's Inventory (host, not served here): 36 slots, 0..8 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public Inventory() {
        // Minecraft's inventory also holds armor and off-hand slots.
        super(36);
    }
}
