// Stand-in for Minecraft's MinecraftServer (host, not served here): one world folder, one server thread.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> new Thread(task, "Server thread"));
    private final Commands commands = new Commands();
    private final PackRepository packRepository;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.packRepository = new PackRepository(getWorldPath(LevelResource.DATAPACK_DIR));
    }

    public Path getWorldPath(LevelResource resource) {
        return this.worldDir.resolve(resource.id());
    }

    /** Queues the task on the server thread. */
    public void execute(Runnable task) {
        // Always queues, even when called on the server thread itself, where Minecraft runs the
        // task at once.
        this.serverThread.execute(task);
    }

    public Commands getCommands() {
        return this.commands;
    }

    public PackRepository getPackRepository() {
        return this.packRepository;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /** Runs what is queued, then ends the server thread. */
    public void halt() throws InterruptedException {
        // Waits at most ten seconds for queued tasks, then returns without stopping any still
        // running.
        this.serverThread.shutdown();
        this.serverThread.awaitTermination(10, TimeUnit.SECONDS);
    }
}
