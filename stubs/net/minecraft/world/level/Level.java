// Stand-in for Minecraft's Level (host, not served here): the world a player is in.
package net.minecraft.world.level;

public class Level {
    /** Only the server's side runs here. */
    public boolean isClientSide() {
        return false;
    }
}
