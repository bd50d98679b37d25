/*
 * Runs the mod end to end against one shared server and checks the config file, the generated
 * RideConfig datapack and the ride settings in force. start() writes a legacy config, constructs
 * the mod, registers its commands plus counting versions of /datapack enable and /reload, and
 * posts ServerStartedEvent. The ordered tests then send commands, item uses and menu clicks
 * through the server thread. State carries from test to test, so the @Order numbers matter: test 9
 * clicks the menu that test 8 opened, and values saved earlier are read later. Work that finishes
 * after a call returns is awaited by polling for a player message, a counter or a file.
 */
package com.cybelor.cobblemon_global_mount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.CobblemonRideSettings;
import com.cybelor.cobblemon_global_mount.config.CgmConfig;
import com.cybelor.cobblemon_global_mount.gui.CgmConfigMenu;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs as the start runs them: the mod is constructed once (its statics live for the JVM), its events are posted
 * on NeoForge.EVENT_BUS, and commands and clicks run on the server thread. The stop comes last.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RideConfigJobsTest {
    /**
     * Message the op receives once an apply has finished; runAndAwaitApply and the menu tests poll
     * for it.
     */
    private static final String APPLIED = "[RideConfig] Config aplicada instantaneamente.";

    /**
     * Static because start(), which runs once for the class under PER_CLASS, and every test must
     * share one folder.
     */
    @TempDir
    static Path gameDir;
    private MinecraftServer server;
    private TestPlayer op;
    /**
     * Emissions of the ride-settings observable; test 2 expects exactly one after the start, so
     * the subscription must exist before ServerStartedEvent.
     */
    private final AtomicInteger emits = new AtomicInteger();
    /**
     * Runs of the counting /datapack enable command; the start is expected to run it once.
     */
    private final AtomicInteger enables = new AtomicInteger();
    /**
     * Runs of the counting /reload; test 10 expects it only after the right-button apply in the
     * menu.
     */
    private final AtomicInteger reloads = new AtomicInteger();

    /** A player whose messages the test reads. */
    static class TestPlayer extends ServerPlayer {
        /**
         * A concurrent list because messages can be added on the server thread while the test
         * thread reads them in await.
         */
        final List<String> messages = new CopyOnWriteArrayList<>();

        TestPlayer(MinecraftServer server, int permissionLevel) {
            // The permission level decides which commands pass: test 3 expects show to work from
            // level 2 and fail at level 1. The op gets the name Player4.
            super(server, "Player" + permissionLevel, permissionLevel);
        }

        @Override
        public void sendSystemMessage(Component message) {
            // Only the plain text is kept, so tests compare whole strings, such as the failure
            // lines that begin with [failure].
            this.messages.add(message.getString());
        }
    }

    @BeforeAll
    void start() throws IOException {
        // Set before the mod is constructed so that its config paths resolve under the temporary
        // folder.
        FMLPaths.gameDir = gameDir;
        Path legacy = gameDir.resolve("config/cobblemon-global-mount/config.json");
        Files.createDirectories(legacy.getParent());
        // Only the land speed is given. Test 1 expects this file to be copied to config/rideconfig
        // with 1.5 loaded, and the expressions in test 2 are multiplied by it.
        Files.writeString(legacy, "{\"globalLandSpeedModifier\": 1.5}");
        new CobblemonGlobalMountMod(BusBuilder.builder().build());

        // The world lives in gameDir/world, so the pack is generated under
        // world/datapacks/RideConfig.
        this.server = new MinecraftServer(gameDir.resolve("world"));
        this.op = new TestPlayer(this.server, 4);
        this.server.getPlayerList().getPlayers().add(this.op);
        // Subscribed before the start event so that the apply the start triggers is counted.
        CobblemonRideSettings.INSTANCE.getObservable().subscribe(settings -> this.emits.incrementAndGet());
        onServer(() -> {
            // Posted first so the mod's /rideconfig and /cgm commands are registered before
            // anything runs them.
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(this.server.getCommands().getDispatcher()));
            // Vanilla /datapack and /reload, as far as the mod uses them, so that their runs are counted.
            CommandDispatcher<CommandSourceStack> dispatcher = this.server.getCommands().getDispatcher();
            // The last literal includes the quote characters, so it matches only when the command
            // text carries "file/RideConfig" with its quotes.
            dispatcher.register(Commands.literal("datapack").then(Commands.literal("enable")
                    .then(Commands.literal("\"file/RideConfig\"").executes(ctx -> this.enables.incrementAndGet()))));
            dispatcher.register(Commands.literal("reload").requires(source -> source.hasPermission(4))
                    .executes(ctx -> this.reloads.incrementAndGet()));
            // Posted last because the start generates the pack, enables it through the counted
            // command and applies it, as test 2 checks.
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(this.server));
        });
    }

    @Test
    @Order(1)
    void configOnLoadIsCopiedFromTheLegacyFolder() {
        // The legacy file written in start() was copied to the current folder, and its value is
        // the one in memory.
        assertTrue(Files.exists(gameDir.resolve("config/rideconfig/config.json")));
        assertEquals(1.5, config().getGlobalLandSpeedModifier());
    }

    @Test
    @Order(2)
    void serverStartGeneratesEnablesAndAppliesThePack() throws Exception {
        // Generation and apply finish after the event returns, so the test waits for the
        // observable to emit before reading files.
        await(() -> this.emits.get() > 0);
        Path pack = gameDir.resolve("world/datapacks/RideConfig");
        JsonObject meta = JsonParser.parseString(Files.readString(pack.resolve("pack.mcmeta"))).getAsJsonObject();
        assertEquals(48, meta.getAsJsonObject("pack").get("pack_format").getAsInt());
        try (Stream<Path> files = Files.list(pack.resolve("data/cobblemon/ride_settings"))) {
            // One generated file for each name in RideSettingTemplates.NAMES, 13 in all.
            assertEquals(13, files.count());
        }
        // The expected value is built from the bundled template: an expression x becomes "(x) *
        // 1.5", where 1.5 is the land speed from the legacy file.
        String horse = "(" + template("horse", "speedExpr") + ") * 1.5";
        assertEquals(horse, generated("horse").get("speedExpr").getAsString());
        // Finding the same text in the settings in force shows the pack was applied, not only
        // written.
        assertEquals(horse, CobblemonRideSettings.INSTANCE.getHorse().speedExpr);
        assertEquals(1, this.enables.get());
        assertEquals(1, this.emits.get());
    }

    @Test
    @Order(3)
    void showSendsTheSummaryFromPermissionLevel2() {
        // Neither is added to the player list; each runs commands through its own source stack.
        TestPlayer member = new TestPlayer(this.server, 1);
        TestPlayer moderator = new TestPlayer(this.server, 2);
        run(this.op, "rideconfig show");
        // Summary lines are indented by two spaces and give the value in memory, here 1.5 from the
        // legacy file.
        assertTrue(this.op.messages.contains("  landSpeed=1.5"));
        // The bare command also shows the summary.
        run(moderator, "rideconfig");
        assertTrue(moderator.messages.contains("  airSpeed=1.5"));
        run(member, "rideconfig show");
        // A level-1 player gets exactly one message, the failure, and no summary.
        assertEquals(1, member.messages.size());
        assertTrue(member.messages.get(0).startsWith("[failure]"));
    }

    @Test
    @Order(4)
    void setSavesRegeneratesAndAppliesTheValue() throws Exception {
        // The command key airSpeed is saved as globalAirSpeedModifier. A whole number appears as 2
        // in the expression, so bird's speedExpr becomes "(x) * 2".
        runAndAwaitApply("rideconfig set airSpeed 2");
        assertEquals(2.0, configFile().get("globalAirSpeedModifier").getAsDouble());
        String bird = "(" + template("bird", "speedExpr") + ") * 2";
        assertEquals(bird, generated("bird").get("speedExpr").getAsString());
        assertEquals(bird, CobblemonRideSettings.INSTANCE.getBird().speedExpr);

        // A boolean key goes through the same save and apply; horse takes the land flag.
        runAndAwaitApply("rideconfig set infiniteLandStamina true");
        assertTrue(configFile().get("infiniteLandStamina").getAsBoolean());
        assertTrue(CobblemonRideSettings.INSTANCE.getHorse().infiniteStamina);
    }

    @Test
    @Order(5)
    void setRefusesValuesBelow0NonBooleansAndUnknownKeys() throws Exception {
        // Snapshot used to show that refused sets leave the file unchanged byte for byte.
        String before = Files.readString(configPath());
        this.op.messages.clear();
        // Three refusals, each giving one failure message: a value below 0, a non-boolean for a
        // boolean key, and an unknown key.
        run(this.op, "rideconfig set landSpeed -1");
        run(this.op, "rideconfig set infiniteStamina yes");
        run(this.op, "rideconfig set topSpeed 2");
        assertEquals(3, this.op.messages.size());
        assertTrue(this.op.messages.stream().allMatch(message -> message.startsWith("[failure]")));
        assertEquals(1.5, config().getGlobalLandSpeedModifier());
        assertEquals(before, Files.readString(configPath()));
    }

    @Test
    @Order(6)
    void aSecondApplyWhileOneRunsIsRefused() throws Exception {
        this.op.messages.clear();
        // Both in one server task, so the first apply cannot finish in between.
        onServer(() -> {
            // The first set starts an apply that cannot finish before the second set runs in the
            // same task, so the second is refused.
            this.server.getCommands().performPrefixedCommand(this.op.createCommandSourceStack(), "rideconfig set landSpeed 2");
            this.server.getCommands().performPrefixedCommand(this.op.createCommandSourceStack(), "rideconfig set waterSpeed 2");
        });
        assertTrue(this.op.messages.contains("[failure] [RideConfig] Apply já está em andamento. Aguarde terminar."));
        // The first apply still finishes and saves its value.
        await(() -> this.op.messages.contains(APPLIED));
        assertEquals(2.0, configFile().get("globalLandSpeedModifier").getAsDouble());
    }

    @Test
    @Order(7)
    void applyCommandsReadTheFileAgain() throws Exception {
        // The file is edited directly, bypassing the commands, so both apply commands must read it
        // again instead of reusing memory.
        editConfigFile("globalWaterSpeedModifier", 3.0);
        runAndAwaitApply("cgm apply");
        assertEquals(3.0, config().getGlobalWaterSpeedModifier());
        // dolphin takes the new water speed, so its expression becomes "(x) * 3".
        assertEquals("(" + template("dolphin", "speedExpr") + ") * 3", CobblemonRideSettings.INSTANCE.getDolphin().speedExpr);

        editConfigFile("globalWaterSpeedModifier", 4.0);
        runAndAwaitApply("rideconfig apply");
        assertEquals(4.0, config().getGlobalWaterSpeedModifier());
        assertEquals("(" + template("dolphin", "speedExpr") + ") * 4", generated("dolphin").get("speedExpr").getAsString());

        // A file left with a syntax error is kept, and so is the config in memory; the apply fails.
        String saved = Files.readString(configPath());
        // Removing every closing brace leaves JSON that cannot be parsed.
        String broken = saved.replace("}", "");
        Files.writeString(configPath(), broken);
        this.op.messages.clear();
        run(this.op, "rideconfig apply");
        await(() -> this.op.messages.contains("[failure] [RideConfig] Falhou ao aplicar mudanças. Veja o log."));
        // The broken text stays on disk, and memory keeps 4.0 from the last good apply.
        assertEquals(broken, Files.readString(configPath()));
        assertEquals(4.0, config().getGlobalWaterSpeedModifier());
        // Restored so the later tests load a valid file.
        Files.writeString(configPath(), saved);
    }

    @Test
    @Order(8)
    void useOpensTheMenuForASneakingOpWithACompass() {
        TestPlayer member = new TestPlayer(this.server, 1);
        // Three near misses, none of which may open a menu: a level-1 player sneaking with a
        // compass, the op not sneaking, and the op sneaking with paper.
        use(member, true, Items.COMPASS);
        use(this.op, false, Items.COMPASS);
        use(this.op, true, Items.PAPER);
        assertNull(member.containerMenu);
        assertNull(this.op.containerMenu);

        // Only a sneaking op holding a compass opens the menu, and the event comes back canceled.
        assertTrue(use(this.op, true, Items.COMPASS).isCanceled());
        assertInstanceOf(CgmConfigMenu.class, this.op.containerMenu);
        // Slot 1 shows the land speed of 2 saved in test 6, followed by the step and the shift
        // factor.
        assertEquals("Land Speed: 2 (step 0.05, shift x10)", label(1));
    }

    @Test
    @Order(9)
    void menuClicksEditTheWorkingCopyAndResetIsOnlyPending() throws Exception {
        // Slot 2 raises slot 1 by one step, 2 to 2.05. A shift click adds 0.05 x 10, taking 2.05
        // to 2.55.
        click(2, 0, false);
        assertTrue(label(1).startsWith("Land Speed: 2.05 "));
        click(2, 0, true);
        assertTrue(label(1).startsWith("Land Speed: 2.55 "));
        // Slot 9 moves the land stamina shown in slot 10 one step down, to 1.95.
        click(9, 0, false);
        assertTrue(label(10).startsWith("Land Stamina: 1.95 "));
        // Slot 19 toggles infinite water, and the Save label marks the unsaved edits as pending.
        click(19, 0, false);
        assertEquals("Infinite Water: ON", label(19));
        assertEquals("Save (pending)", label(25));

        String saved = Files.readString(configPath());
        // Slot 26 resets the working copy to a fresh config's values (land speed 1, infinite land
        // off). The config in memory keeps 2.0 and the file is not written.
        click(26, 0, false);
        assertTrue(label(1).startsWith("Land Speed: 1 "));
        assertEquals("Infinite Land: OFF", label(18));
        assertEquals(2.0, config().getGlobalLandSpeedModifier());
        assertEquals(saved, Files.readString(configPath()));
    }

    @Test
    @Order(10)
    void menuApplyReloadAndSave() throws Exception {
        // After the reset, land speed 1 plus one step gives 1.05.
        click(2, 0, false);
        // Slot 24 with the left button applies without running /reload; with the right button it
        // also runs /reload once.
        clickAndAwait(24, 0, APPLIED);
        assertEquals(1.05, configFile().get("globalLandSpeedModifier").getAsDouble());
        assertEquals(0, this.reloads.get());
        clickAndAwait(24, 1, APPLIED);
        assertEquals(1, this.reloads.get());

        // The combined infinite flag follows the three toggles.
        click(18, 0, false);
        click(19, 0, false);
        click(20, 0, false);
        // With land, water and air all on, the saved infiniteStamina is true; turning water off
        // again below makes it false.
        clickAndAwait(25, 0, "[RideConfig] Config saved.");
        assertTrue(configFile().get("infiniteStamina").getAsBoolean());
        click(19, 0, false);
        clickAndAwait(25, 0, "[RideConfig] Config saved.");
        assertEquals(false, configFile().get("infiniteStamina").getAsBoolean());
        assertEquals("Save", label(25));
    }

    @Test
    @Order(11)
    void stopShutsDownTheIoPoolAndTheNextWorldStartsItAgain() throws Exception {
        // Stopping shuts down the shared IO pool.
        onServer(() -> NeoForge.EVENT_BUS.post(new ServerStoppedEvent()));
        assertTrue(CgmAsync.IO.isShutdown());

        // Another world opened in the same game gets its pack too.
        MinecraftServer next = new MinecraftServer(gameDir.resolve("world2"));
        // The events go through next::execute so they run on that server's thread. A horse file in
        // world2 shows that the new start generated the pack again.
        CompletableFuture.runAsync(() -> NeoForge.EVENT_BUS.post(new ServerStartedEvent(next)), next::execute).join();
        await(() -> Files.exists(gameDir.resolve("world2/datapacks/RideConfig/data/cobblemon/ride_settings/horse.json")));
        CompletableFuture.runAsync(() -> NeoForge.EVENT_BUS.post(new ServerStoppedEvent()), next::execute).join();
        next.halt();
    }

    /**
     * Runs the task on the server thread and blocks until it ends. join rethrows a failure as
     * CompletionException, so an assertion error inside fails the test. Work the mod hands to
     * other threads still needs await.
     */
    private void onServer(Runnable task) {
        CompletableFuture.runAsync(task, this.server::execute).join();
    }

    private void run(ServerPlayer player, String command) {
        onServer(() -> this.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command));
    }

    /**
     * Clears the op's messages first so that a message from an earlier apply cannot satisfy the
     * wait.
     */
    private void runAndAwaitApply(String command) throws InterruptedException {
        this.op.messages.clear();
        run(this.op, command);
        await(() -> this.op.messages.contains(APPLIED));
    }

    /**
     * Sets the held item and the sneaking state, posts the right-click event on the server thread,
     * and returns the event so the caller can check isCanceled.
     */
    private PlayerInteractEvent.RightClickItem use(ServerPlayer player, boolean sneaking, Item item) {
        player.getInventory().setItem(0, new ItemStack(item));
        player.setShiftKeyDown(sneaking);
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        onServer(() -> NeoForge.EVENT_BUS.post(event));
        return event;
    }

    private void click(int slot, int button, boolean shift) {
        // Shift maps to QUICK_MOVE and a plain click to PICKUP; button 0 is the left mouse button
        // and 1 the right. It clicks in the op's open menu, so a menu must already be open.
        onServer(() -> this.op.containerMenu.clicked(slot, button, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP, this.op));
    }

    /**
     * Never shifts. Clears messages first so that only a message from this click counts.
     */
    private void clickAndAwait(int slot, int button, String message) throws InterruptedException {
        this.op.messages.clear();
        click(slot, button, false);
        await(() -> this.op.messages.contains(message));
    }

    private String label(int slot) {
        return this.op.containerMenu.slots.get(slot).getItem().getHoverName().getString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds, then checks once more so that a late
        // success still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    private static CgmConfig config() {
        // The config in memory, unlike configFile(), which parses the file on disk.
        return CobblemonGlobalMountMod.configManager().get();
    }

    private Path configPath() {
        return gameDir.resolve("config/rideconfig/config.json");
    }

    private JsonObject configFile() throws IOException {
        return JsonParser.parseString(Files.readString(configPath())).getAsJsonObject();
    }

    private void editConfigFile(String key, double value) throws IOException {
        JsonObject file = configFile();
        file.addProperty(key, value);
        // Rewrites the whole file as compact JSON, with the key added or replaced.
        Files.writeString(configPath(), file.toString());
    }

    private JsonObject generated(String name) throws IOException {
        Path file = gameDir.resolve("world/datapacks/RideConfig/data/cobblemon/ride_settings/" + name + ".json");
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static String template(String name, String key) {
        String resource = "/cgm_templates/ride_settings/" + name + ".json";
        // Expected values come from the bundled template on the classpath rather than hard-coded
        // text.
        return JsonParser.parseReader(new InputStreamReader(RideConfigJobsTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8))
                .getAsJsonObject().get(key).getAsString();
    }
}
