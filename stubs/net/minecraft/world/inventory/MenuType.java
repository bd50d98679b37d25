// Stand-in for Minecraft's MenuType (host, not served here): how many rows of nine slots the client draws.
package net.minecraft.world.inventory;

public record MenuType<T>(int rows) {
}
