package com.cybelor.cobblemon_global_mount;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class CgmAsync {
    /**
     * Two worker threads run all file work for the mod, so disk writes never block the server
     * thread. A new pool takes its place when a server starts after the last one was shut down.
     */
    public static volatile ExecutorService IO = Executors.newFixedThreadPool(2);

    /**
     * Gives queued work one second to finish, then cancels whatever is still running or waiting.
     */
    public static void shutdown() {
        IO.shutdown();
        try {
            if (!IO.awaitTermination(1, TimeUnit.SECONDS)) IO.shutdownNow();
        } catch (InterruptedException e) {
            IO.shutdownNow();
        }
    }

    /** Makes a new pool if the last one was shut down, as when another world is opened in the same game. */
    public static synchronized void restart() {
        if (IO.isShutdown()) IO = Executors.newFixedThreadPool(2);
    }

    private CgmAsync() {}
}
