// Stand-in for the dedicated server's start (host, not served here): does NeoForge's and the server's part for the mod,
// then runs typed console lines on the server thread for the one op player.
package net.minecraft.server;

import com.cybelor.cobblemon_global_mount.CobblemonGlobalMountMod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class Main {
    public static void main(String[] args) throws Exception {
        // NeoForge constructs the @Mod class with its mod bus before the server starts.
        new CobblemonGlobalMountMod(BusBuilder.builder().build());

        MinecraftServer server = new MinecraftServer(FMLPaths.gameDir.resolve("world"));
        // One player at permission level 4 is added straight to the list instead of joining
        // through a connection.
        ServerPlayer player = new ServerPlayer(server, "Dev", 4);
        server.getPlayerList().getPlayers().add(player);
        // Commands are registered and the started event posted in one queued task, whereas
        // Minecraft fires them at separate points of its start-up.
        server.execute(() -> {
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        });
        System.out.println("Server started. Type /<command>, use, click <slot> [right] [shift], or stop.");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            String typed = line.trim();
            server.execute(() -> run(server, player, typed));
        }
        CompletableFuture.runAsync(() -> NeoForge.EVENT_BUS.post(new ServerStoppedEvent()), server::execute).join();
        server.halt();
    }

    private static void run(MinecraftServer server, ServerPlayer player, String line) {
        List<String> words = List.of(line.split("\\s+"));
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(1));
        } else if (line.equals("use")) {
            // The player sneaks and right-clicks with a compass in the main hand.
            player.getInventory().setItem(0, new ItemStack(Items.COMPASS));
            player.setShiftKeyDown(true);
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            player.setShiftKeyDown(false);
        } else if (words.get(0).equals("click") && words.size() > 1 && words.get(1).matches("\\d+") && player.containerMenu != null) {
            int button = words.contains("right") ? 1 : 0;
            ClickType type = words.contains("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP;
            player.containerMenu.clicked(Integer.parseInt(words.get(1)), button, type, player);
        } else if (!line.isEmpty()) {
            System.out.println("Unknown line. Type /<command>, use, click <slot> [right] [shift], or stop.");
        }
    }
}
