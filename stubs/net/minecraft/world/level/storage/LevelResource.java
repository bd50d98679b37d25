// Stand-in for Minecraft's LevelResource (host, not served here): a folder in the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");
}
