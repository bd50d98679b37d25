package com.cybelor.cobblemon_global_mount.config;

import com.cybelor.cobblemon_global_mount.CgmAsync;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Responsável exclusivamente por IO + ciclo de vida da config (carregar/salvar/recarregar).
 */
public final class CgmConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final String modId;
    private final Logger logger;

    /**
     * Volatile so a config swapped in by reload or save is seen by threads that call get()
     * afterwards.
     */
    private volatile CgmConfig current;

    public CgmConfigManager(String modId, Logger logger) {
        this.modId = modId;
        this.logger = logger;
    }

    /** Carrega do disco (ou cria arquivo default se não existir). */
    public void loadOrCreateSync() {
        this.current = loadConfigInternal();
    }

    /** Recarrega do disco e substitui o estado em memória. */
    public CgmConfig reloadSync() {
        this.current = loadConfigInternal();
        return this.current;
    }

    /** Retorna a config em memória. Se vier null por ordem de chamada, carrega do disco. */
    public CgmConfig get() {
        // Reads the field once, so the null check and the return act on the same reference.
        CgmConfig c = this.current;
        if (c == null) {
            c = loadConfigInternal();
            this.current = c;
        }
        return c;
    }

    /** Salva a config (em memória) no disco. */
    public void saveSync(CgmConfig config) {
        // Memory is updated before writing. If the write fails, the new values stay in memory and
        // the error is only logged.
        this.current = config;
        saveConfigInternal(config);
    }

    /** Salva async. */
    public CompletableFuture<Void> saveAsync(CgmConfig config) {
        // Set on the calling thread before the write is queued, so get() returns the new config
        // even while the file is still being written.
        this.current = config;
        return CompletableFuture.runAsync(() -> saveConfigInternal(config), CgmAsync.IO);
    }

    public Path getConfigPath() {
        // The directory is created on every call. A failure is only logged, and the returned path
        // can then fail on read or write.
        Path configDir = FMLPaths.CONFIGDIR.get().resolve(modId);
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            if (logger != null) logger.error("[RideConfig] Failed to create config directory: {}", configDir.toAbsolutePath(), e);
        }
        return configDir.resolve("config.json");
    }

    private CgmConfig loadConfigInternal() {
        Path configPath = getConfigPath();

        // Migração: se não existir config no diretório atual mas existir em config/cobblemon-global-mount, copia.
        if (!Files.exists(configPath)) {
            Path legacy = FMLPaths.CONFIGDIR.get().resolve("cobblemon-global-mount").resolve("config.json");
            if (Files.exists(legacy)) {
                try {
                    Files.createDirectories(configPath.getParent());
                    // Runs only when the target is absent, so an existing config is never
                    // overwritten by the older location.
                    Files.copy(legacy, configPath);
                } catch (IOException e) {
                    if (logger != null) {
                        logger.warn("[RideConfig] Failed to migrate legacy config {} -> {}", legacy.toAbsolutePath(), configPath.toAbsolutePath(), e);
                    }
                }
            }
        }

        // Reached when there was nothing to migrate or the copy failed. Defaults are written out
        // and returned.
        if (!Files.exists(configPath)) {
            CgmConfig config = new CgmConfig();
            saveConfigInternal(config);
            return config;
        }

        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            // Valid JSON whose root is not an object is replaced on disk by defaults.
            if (!root.isJsonObject()) {
                CgmConfig config = new CgmConfig();
                saveConfigInternal(config);
                return config;
            }

            JsonObject obj = root.getAsJsonObject();
            // Keys missing from the file keep the field initializer values, because the class has
            // a no-arg constructor.
            CgmConfig config = GSON.fromJson(obj, CgmConfig.class);

            // Legacy fallback: configs antigas usavam um único multiplicador global de stamina.
            // Se campos novos (land/water/air) não existirem, usamos `globalStaminaMultiplier` como base.
            applyLegacyDefaults(obj, config);

            return config;

        } catch (Exception e) {
            // A read or parse failure leaves the file as it is, so its settings can still be mended.
            // A reload keeps the config already in memory and hands the failure to its caller.
            if (this.current != null) throw new IllegalStateException("Failed to read config " + configPath.toAbsolutePath(), e);
            if (logger != null) logger.error("[RideConfig] Failed to read config {}, using defaults", configPath.toAbsolutePath(), e);
            return new CgmConfig();
        }
    }

    /**
     * Must run after Gson has filled the config, so the file's global values (or the 2.0 / false
     * defaults) fill only the per-type keys that are absent. Keys present in the file always win.
     */
    private static void applyLegacyDefaults(JsonObject obj, CgmConfig config) {
        // Stamina multiplicadores (quando campos novos não existem)
        if (!obj.has("globalLandStaminaMultiplier")) config.setGlobalLandStaminaMultiplier(config.getGlobalStaminaMultiplier());
        if (!obj.has("globalWaterStaminaMultiplier")) config.setGlobalWaterStaminaMultiplier(config.getGlobalStaminaMultiplier());
        if (!obj.has("globalAirStaminaMultiplier")) config.setGlobalAirStaminaMultiplier(config.getGlobalStaminaMultiplier());

        // Infinite toggles (quando campos novos não existem)
        if (!obj.has("infiniteLandStamina")) config.setInfiniteLandStamina(config.isInfiniteStamina());
        if (!obj.has("infiniteWaterStamina")) config.setInfiniteWaterStamina(config.isInfiniteStamina());
        if (!obj.has("infiniteAirStamina")) config.setInfiniteAirStamina(config.isInfiniteStamina());
    }

    /** Synchronized, so two saves never write the same temporary file at once. */
    private synchronized void saveConfigInternal(CgmConfig config) {
        Path configPath = getConfigPath();
        try {
            // Replaces the whole file. Errors are logged, not thrown. The new text is written beside
            // it and moved over it, so a reader never sees a half-written file.
            Path tmp = configPath.resolveSibling("config.json.tmp");
            Files.writeString(tmp, GSON.toJson(config), StandardCharsets.UTF_8);
            Files.move(tmp, configPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            if (logger != null) logger.error("[RideConfig] Failed to save config {}", configPath.toAbsolutePath(), e);
        }
    }
}
