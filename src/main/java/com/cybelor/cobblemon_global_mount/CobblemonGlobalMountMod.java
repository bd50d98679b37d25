/*
 * Sets up the mod: it loads the ride config once at construction, applies it through a generated
 * datapack on each server start, and registers /rideconfig and /cgm commands for operators. Set
 * commands edit the config that CONFIG.get() returns. applyConfigAsync then saves it and rebuilds
 * the datapack on the IO pool, and afterwards enables the pack and applies runtime values on the
 * server thread. The APPLYING flag lets one apply run at a time and is cleared when the
 * server-thread step ends or when the worker chain fails. The IO pool is shut down at server stop
 * and remade at the next start.
 */
package com.cybelor.cobblemon_global_mount;

import com.cybelor.cobblemon_global_mount.config.CgmConfig;
import com.cybelor.cobblemon_global_mount.config.CgmConfigManager;
import com.cybelor.cobblemon_global_mount.datapack.CgmDataPackService;
import com.cybelor.cobblemon_global_mount.gui.CgmGuiEvents;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CobblemonGlobalMountMod.MOD_ID)
public final class CobblemonGlobalMountMod {
    /**
     * Serves as the mod id, the logger name and the id given to the config manager.
     */
    public static final String MOD_ID = "rideconfig";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Single config manager shared by the constructor, the commands and the server events; set
     * commands call setters on the object its get() returns, and the summary reads the same
     * object.
     */
    private static final CgmConfigManager CONFIG = new CgmConfigManager(MOD_ID, LOGGER);
    /**
     * True from the moment applyConfigAsync claims it until its server-thread step finishes or the
     * chain fails; set commands read it to refuse edits during that window.
     */
    private static final AtomicBoolean APPLYING = new AtomicBoolean(false);

    public CobblemonGlobalMountMod(IEventBus modEventBus) {
        // Loads on the constructing thread, before any listener is registered, so CONFIG.get() has
        // values when the first server starts or a command runs.
        CONFIG.loadOrCreateSync();
        LOGGER.info("RideConfig NeoForge initialized.");

        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
        NeoForge.EVENT_BUS.addListener(this::onServerStopped);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);

        NeoForge.EVENT_BUS.addListener(CgmGuiEvents::onRightClickItem);
    }

    public static CgmConfigManager configManager() {
        return CONFIG;
    }

    /**
     * Sends each current setting to the command source alone, one message per value; it reads the
     * config and never writes it.
     */
    private static void sendConfigSummary(CommandSourceStack source) {
        CgmConfig cfg = CONFIG.get();
        source.sendSystemMessage(Component.literal("[RideConfig] Current config:"));
        source.sendSystemMessage(Component.literal("  landSpeed=" + cfg.getGlobalLandSpeedModifier()));
        source.sendSystemMessage(Component.literal("  waterSpeed=" + cfg.getGlobalWaterSpeedModifier()));
        source.sendSystemMessage(Component.literal("  airSpeed=" + cfg.getGlobalAirSpeedModifier()));

        source.sendSystemMessage(Component.literal("  landStamina=" + cfg.getGlobalLandStaminaMultiplier()));
        source.sendSystemMessage(Component.literal("  waterStamina=" + cfg.getGlobalWaterStaminaMultiplier()));
        source.sendSystemMessage(Component.literal("  airStamina=" + cfg.getGlobalAirStaminaMultiplier()));
        source.sendSystemMessage(Component.literal("  globalStamina=" + cfg.getGlobalStaminaMultiplier()));

        source.sendSystemMessage(Component.literal("  infiniteLandStamina=" + cfg.isInfiniteLandStamina()));
        source.sendSystemMessage(Component.literal("  infiniteWaterStamina=" + cfg.isInfiniteWaterStamina()));
        source.sendSystemMessage(Component.literal("  infiniteAirStamina=" + cfg.isInfiniteAirStamina()));
        source.sendSystemMessage(Component.literal("  infiniteStamina=" + cfg.isInfiniteStamina()));

        source.sendSystemMessage(Component.literal("[RideConfig] Config GUI: sneak + right-click with a COMPASS."));
        source.sendSystemMessage(Component.literal("[RideConfig] Commands still exist: /rideconfig set <key> <value>."));
    }

    /**
     * Maps a command key to one setter of the live config, then starts an apply. For example,
     * /rideconfig set airSpeed 2.5 arrives with key airSpeed and value 2.5, calls
     * setGlobalAirSpeedModifier(2.5) and returns 1. The return is the Brigadier result: 1 once the
     * apply is queued, 0 on refusal or an unknown key, while the save and datapack work finish
     * later.
     */
    private static int setAndApplyDouble(CommandSourceStack source, String key, double value) {
        MinecraftServer server = source.getServer();
        // A change made while an apply runs would be neither saved nor applied, so it is refused
        // before the live config is touched.
        if (APPLYING.get()) {
            source.sendFailure(Component.literal("[RideConfig] Apply já está em andamento. Aguarde terminar."));
            return 0;
        }
        CgmConfig cfg = CONFIG.get();

        switch (key) {
            case "landSpeed" -> cfg.setGlobalLandSpeedModifier(value);
            case "waterSpeed" -> cfg.setGlobalWaterSpeedModifier(value);
            case "airSpeed" -> cfg.setGlobalAirSpeedModifier(value);

            case "landStamina" -> cfg.setGlobalLandStaminaMultiplier(value);
            case "waterStamina" -> cfg.setGlobalWaterStaminaMultiplier(value);
            case "airStamina" -> cfg.setGlobalAirStaminaMultiplier(value);
            case "globalStamina" -> cfg.setGlobalStaminaMultiplier(value);

            // Nothing in the config has been changed when this returns 0.
            default -> {
                source.sendFailure(Component.literal("[RideConfig] Unknown key: " + key));
                return 0;
            }
        }

        source.sendSystemMessage(Component.literal("[RideConfig] " + key + " set to " + value + ". Generating datapack..."));
        // The object from cfg.copy() is what gets saved and applied; runReload is false, so no
        // /reload follows.
        applyConfigAsync(server, source, cfg.copy(), false);
        return 1;
    }

    /**
     * Same flow as setAndApplyDouble for the four infinite-stamina switches, whose values come
     * from a Brigadier bool argument.
     */
    private static int setAndApplyBool(CommandSourceStack source, String key, boolean value) {
        MinecraftServer server = source.getServer();
        if (APPLYING.get()) {
            source.sendFailure(Component.literal("[RideConfig] Apply já está em andamento. Aguarde terminar."));
            return 0;
        }
        CgmConfig cfg = CONFIG.get();

        switch (key) {
            case "infiniteLandStamina" -> cfg.setInfiniteLandStamina(value);
            case "infiniteWaterStamina" -> cfg.setInfiniteWaterStamina(value);
            case "infiniteAirStamina" -> cfg.setInfiniteAirStamina(value);
            case "infiniteStamina" -> cfg.setInfiniteStamina(value);
            default -> {
                source.sendFailure(Component.literal("[RideConfig] Unknown key: " + key));
                return 0;
            }
        }

        source.sendSystemMessage(Component.literal("[RideConfig] " + key + " set to " + value + ". Generating datapack..."));
        applyConfigAsync(server, source, cfg.copy(), false);
        return 1;
    }

    /**
     * Saves cfg and regenerates the datapack on the IO pool, then enables the pack and applies cfg
     * at runtime on the server thread, reporting progress to source. The compareAndSet is the
     * guard against overlapping applies: a caller that loses it gets a failure message and nothing
     * is saved. runReload adds a /reload after the runtime apply; the commands in this class pass
     * false.
     */
    public static void applyConfigAsync(MinecraftServer server, CommandSourceStack source, CgmConfig cfg, boolean runReload) {
        if (!APPLYING.compareAndSet(false, true)) {
            source.sendFailure(Component.literal("[RideConfig] Apply já está em andamento. Aguarde terminar."));
            return;
        }

        // Resolved before the hand-off, so the worker receives only the Path.
        Path datapacksDir = server.getWorldPath(LevelResource.DATAPACK_DIR);
        CgmDataPackService service = new CgmDataPackService(LOGGER);

        source.sendSystemMessage(Component.literal("[RideConfig] Salvando config e aplicando..."));

        CompletableFuture
                .runAsync(() -> {
                    // Saving comes before datapack generation; if saving throws, generation is
                    // skipped and the exceptionally handler clears the flag and reports.
                    CONFIG.saveSync(cfg);
                    service.ensureGeneratedDataPack(datapacksDir, cfg);
                }, CgmAsync.IO)
                .thenRun(() -> server.execute(() -> {
                    try {
                        // The pack is enabled before runtime values are applied.
                        service.tryEnablePack(server);
                        service.applyRuntime(server, cfg);
                        source.sendSystemMessage(Component.literal("[RideConfig] Config aplicada instantaneamente."));

                        if (runReload) {
                            source.sendSystemMessage(Component.literal("[RideConfig] Executando /reload (opcional; pode travar por alguns segundos)..."));
                            // Runs reload with permission level 4 instead of the caller's own
                            // level.
                            CommandSourceStack elevated = source.withPermission(4);
                            server.getCommands().performPrefixedCommand(elevated, "reload");
                        }
                    } finally {
                        // Cleared on the server thread whether the step ends normally or throws,
                        // so a later apply can claim the flag.
                        APPLYING.set(false);
                    }
                }))
                .exceptionally(ex -> {
                    // Reached when saving, generation or queueing fails on the worker side; the
                    // failure message itself is sent from the server thread.
                    APPLYING.set(false);
                    LOGGER.error("[RideConfig] Failed to apply config", ex);
                    server.execute(() -> source.sendFailure(Component.literal("[RideConfig] Falhou ao aplicar mudanças. Veja o log.")));
                    return null;
                });
    }

    /**
     * Regenerates the datapack from the current config on every server start and applies it,
     * without claiming APPLYING and without chat output.
     */
    private void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        CgmDataPackService service = new CgmDataPackService(LOGGER);
        Path datapacksDir = server.getWorldPath(LevelResource.DATAPACK_DIR);
        // Must run before the task is submitted: after a previous stop shut the pool down,
        // submitting to it would be rejected.
        CgmAsync.restart();

        CompletableFuture
                .runAsync(() -> service.ensureGeneratedDataPack(datapacksDir, CONFIG.get()), CgmAsync.IO)
                .thenRun(() -> server.execute(() -> {
                    service.tryEnablePack(server);
                    // CONFIG.get() is read again here instead of reusing the value the worker step
                    // used.
                    service.applyRuntime(server, CONFIG.get());
                }));
    }

    /**
     * The IO pool is static and is shut down here; the next server start makes a new one.
     */
    private void onServerStopped(ServerStoppedEvent event) {
        // Waits up to one second for queued file work, then interrupts whatever remains.
        CgmAsync.shutdown();
    }

    /**
     * Both roots require permission level 2.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Bare /rideconfig and /rideconfig show both print the summary. Each set literal takes one
        // value argument: numeric ones have a minimum of 0.0, so the parser rejects negatives
        // before setAndApplyDouble is called, and the infinite-stamina keys take true or false.
        event.getDispatcher().register(
                Commands.literal("rideconfig")
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> {
                            sendConfigSummary(ctx.getSource());
                            return 1;
                        })
                        .then(Commands.literal("show").executes(ctx -> {
                            sendConfigSummary(ctx.getSource());
                            return 1;
                        }))
                        .then(Commands.literal("set")
                                // Velocidades
                                .then(Commands.literal("landSpeed")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "landSpeed", DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(Commands.literal("waterSpeed")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "waterSpeed", DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(Commands.literal("airSpeed")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "airSpeed", DoubleArgumentType.getDouble(ctx, "value")))))

                                .then(Commands.literal("landStamina")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "landStamina", DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(Commands.literal("waterStamina")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "waterStamina", DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(Commands.literal("airStamina")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "airStamina", DoubleArgumentType.getDouble(ctx, "value")))))
                                .then(Commands.literal("globalStamina")
                                        .then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setAndApplyDouble(ctx.getSource(), "globalStamina", DoubleArgumentType.getDouble(ctx, "value")))))

                                .then(Commands.literal("infiniteLandStamina")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(ctx -> setAndApplyBool(ctx.getSource(), "infiniteLandStamina", BoolArgumentType.getBool(ctx, "value")))))
                                .then(Commands.literal("infiniteWaterStamina")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(ctx -> setAndApplyBool(ctx.getSource(), "infiniteWaterStamina", BoolArgumentType.getBool(ctx, "value")))))
                                .then(Commands.literal("infiniteAirStamina")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(ctx -> setAndApplyBool(ctx.getSource(), "infiniteAirStamina", BoolArgumentType.getBool(ctx, "value")))))
                                .then(Commands.literal("infiniteStamina")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(ctx -> setAndApplyBool(ctx.getSource(), "infiniteStamina", BoolArgumentType.getBool(ctx, "value")))))
                        )
                        .then(Commands.literal("apply")
                                .executes(ctx -> {
                                    // /rideconfig apply rereads the config file on the IO pool and
                                    // then applies the result, so values edited in the file take
                                    // effect.
                                    CommandSourceStack src = ctx.getSource();
                                    MinecraftServer server = src.getServer();

                                    src.sendSystemMessage(Component.literal("[RideConfig] Applying config from file..."));

                                    CompletableFuture
                                            .supplyAsync(CONFIG::reloadSync, CgmAsync.IO)
                                            .thenAccept(cfg -> applyConfigAsync(server, src, cfg, false))
                                            .exceptionally(ex -> {
                                                LOGGER.error("[RideConfig] Failed to read config", ex);
                                                server.execute(() -> src.sendFailure(Component.literal("[RideConfig] Falhou ao aplicar mudanças. Veja o log.")));
                                                return null;
                                            });

                                    // Returns 1 as soon as the read is queued. applyConfigAsync
                                    // runs on whichever thread completes the read, and the
                                    // exceptionally above catches a failed read or anything
                                    // applyConfigAsync throws.
                                    return 1;
                                })
                        )
        );

        // /cgm apply repeats /rideconfig apply under a second root; it has no bare or show form.
        event.getDispatcher().register(
                Commands.literal("cgm")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("apply").executes(ctx -> {
                            MinecraftServer server = ctx.getSource().getServer();
                            CommandSourceStack src = ctx.getSource();
                            src.sendSystemMessage(Component.literal("[RideConfig] Applying config from file..."));
                            CompletableFuture
                                    .supplyAsync(CONFIG::reloadSync, CgmAsync.IO)
                                    .thenAccept(cfg -> applyConfigAsync(server, src, cfg, false))
                                    .exceptionally(ex -> {
                                        LOGGER.error("[RideConfig] Failed to read config", ex);
                                        server.execute(() -> src.sendFailure(Component.literal("[RideConfig] Falhou ao aplicar mudanças. Veja o log.")));
                                        return null;
                                    });
                            return 1;
                        }))
        );
    }
}
