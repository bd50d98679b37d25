// Stand-in for Minecraft's Item (host, not served here): a kind of item, by its id.
package net.minecraft.world.item;

public record Item(String id) {
}
