// Stand-in for Minecraft's PackRepository (host, not served here): the data packs in the world's datapacks folder.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class PackRepository {
    private final Path folder;
    private final Map<String, Pack> available = new HashMap<>();

    public PackRepository(Path folder) {
        this.folder = folder;
        reload();
    }

    /** Finds each folder in the datapacks folder again, as file/<folder>. */
    public void reload() {
        this.available.clear();
        try (Stream<Path> entries = Files.list(this.folder)) {
            // Only folders count here; Minecraft also finds zipped packs in this folder.
            entries.filter(Files::isDirectory).forEach(dir -> {
                String id = "file/" + dir.getFileName();
                this.available.put(id, new Pack(id));
            });
        } catch (IOException e) {
            // No datapacks folder yet: no pack.
        }
    }

    public Pack getPack(String id) {
        return this.available.get(id);
    }

    /** Packs are selected by /datapack, which is not rebuilt here. */
    public Collection<String> getSelectedIds() {
        return List.of();
    }
}
