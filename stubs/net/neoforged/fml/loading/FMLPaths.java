// Stand-in for NeoForge's FMLPaths (host, not served here): folders under the game folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Only the config folder here; NeoForge's FMLPaths also has GAMEDIR and MODSDIR.
     */
    CONFIGDIR("config");

    /** The game folder: the working folder, unless a test points it elsewhere. */
    public static Path gameDir = Path.of("").toAbsolutePath();

    private final String folder;

    FMLPaths(String folder) {
        this.folder = folder;
    }

    public Path get() {
        return gameDir.resolve(this.folder);
    }
}
