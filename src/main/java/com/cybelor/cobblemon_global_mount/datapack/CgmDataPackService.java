/*
 * Turns a CgmConfig into ride settings in two ways: it writes a data pack folder whose
 * ride_settings files are bundled templates rescaled by the config, and it builds the same
 * templates straight into CobblemonRideSettings and syncs them to online players. Both paths share
 * one transform, in which each template is loaded fresh from the class path, its ride type is
 * picked from its name, and its stamina and speed entries are wrapped or multiplied in place.
 * tryEnablePack switches the pack on through the datapack command, so the folder must be written
 * first.
 */
package com.cybelor.cobblemon_global_mount.datapack;

import com.cobblemon.mod.common.CobblemonRideSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.GliderSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.HelicopterSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.HoverSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.JetSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.RocketSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.MinekartSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.VehicleSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BurstSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineSettings;
import com.cybelor.cobblemon_global_mount.config.CgmConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

import org.slf4j.Logger;

/**
 * Serviço que traduz `CgmConfig` em:
 * - datapack (pasta RideConfig gerada a partir dos templates internos)
 * - aplicação em runtime no `CobblemonRideSettings`.
 */
public final class CgmDataPackService {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Valor de pack_format escrito no pack.mcmeta. */
    private static final int PACK_FORMAT = 48;
    private static final String PACK_FOLDER = "RideConfig";
    /**
     * Identifier under which the repository lists the generated folder; it is looked up, compared
     * with the selected ids and quoted in the enable command.
     */
    private static final String PACK_ID_FILE = "file/" + PACK_FOLDER;

    /**
     * Template names are sorted into ride types by these sets after lowercasing; any other name,
     * such as horse or minekart, counts as land.
     */
    private static final Set<String> AIR_TYPES = Set.of(
            "bird", "jet", "rocket", "hover", "glider", "helicopter", "mega_flygon"
    );
    private static final Set<String> WATER_TYPES = Set.of(
            "boat", "burst", "dolphin", "submarine"
    );

    private final Logger logger;

    private enum RideType { LAND, WATER, AIR }

    public CgmDataPackService(Logger logger) {
        this.logger = logger;
    }

    // ------------------------------------------------------------
    // API de alto nível
    // ------------------------------------------------------------

    public void ensureGeneratedDataPack(Path datapacksDir, CgmConfig cfg) {
        Path packRoot = datapacksDir.resolve(PACK_FOLDER);
        Path meta = packRoot.resolve("pack.mcmeta");
        Path rideSettingsDir = packRoot.resolve("data").resolve("cobblemon").resolve("ride_settings");

        try {
            Files.createDirectories(rideSettingsDir);
            writePackMcmeta(meta);

            // A failure on any template ends the loop in the catch below, so files already written
            // in this run stay in place and later ones are not written.
            for (String name : RideSettingTemplates.NAMES) {
                JsonObject obj = loadTemplate(name);
                applyConfig(obj, name, cfg);

                Path out = rideSettingsDir.resolve(name + ".json");
                Files.writeString(out, GSON.toJson(obj), StandardCharsets.UTF_8);
            }

            logger.info("[CGM] Data pack atualizado: {}", packRoot.toAbsolutePath());
        } catch (Exception e) {
            logger.error("[CGM] Failed ao gerar data pack em {}", packRoot.toAbsolutePath(), e);
        }
    }

    /**
     * Rebuilds all thirteen settings objects from the templates and swaps them into the shared
     * CobblemonRideSettings instance, then notifies its observers and sends it to each player
     * connected at that moment.
     */
    public void applyRuntime(MinecraftServer server, CgmConfig cfg) {
        try {
            // If any build throws, the catch stops the rest: setters already called keep their new
            // values, but observers are not notified and no player is synced.
            Gson cobblemonGson = CobblemonRideSettings.INSTANCE.getGson();

            CobblemonRideSettings.INSTANCE.setBird(buildSettings("bird", BirdSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setGlider(buildSettings("glider", GliderSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setHelicopter(buildSettings("helicopter", HelicopterSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setHover(buildSettings("hover", HoverSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setJet(buildSettings("jet", JetSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setRocket(buildSettings("rocket", RocketSettings.class, cfg, cobblemonGson));

            CobblemonRideSettings.INSTANCE.setHorse(buildSettings("horse", HorseSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setMinekart(buildSettings("minekart", MinekartSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setVehicle(buildSettings("vehicle", VehicleSettings.class, cfg, cobblemonGson));

            CobblemonRideSettings.INSTANCE.setBoat(buildSettings("boat", BoatSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setBurst(buildSettings("burst", BurstSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setDolphin(buildSettings("dolphin", DolphinSettings.class, cfg, cobblemonGson));
            CobblemonRideSettings.INSTANCE.setSubmarine(buildSettings("submarine", SubmarineSettings.class, cfg, cobblemonGson));

            CobblemonRideSettings.INSTANCE.getObservable().emit(CobblemonRideSettings.INSTANCE);

            // Sincroniza com todos os jogadores já conectados
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                CobblemonRideSettings.INSTANCE.sync(p);
            }

            logger.info("[CGM] Ride settings aplicadas em runtime e sincronizadas.");
        } catch (Exception e) {
            logger.error("[CGM] Falha ao aplicar ride settings em runtime.", e);
        }
    }

    /**
     * Enables the generated pack unless it is already selected; if the folder cannot be found even
     * after a rescan, it only logs a warning.
     */
    public void tryEnablePack(MinecraftServer server) {
        PackRepository packRepository = server.getPackRepository();

        // Cópia dos ids selecionados
        Set<String> enabled = packRepository.getSelectedIds().stream().collect(Collectors.toSet());
        if (enabled.contains(PACK_ID_FILE)) {
            logger.info("[CGM] Datapack já habilitado: {}", PACK_ID_FILE);
            return;
        }

        // A folder written after the repository last scanned is unknown to it, so one reload is
        // tried before giving up.
        Pack pack = packRepository.getPack(PACK_ID_FILE);
        if (pack == null) {
            packRepository.reload();
            pack = packRepository.getPack(PACK_ID_FILE);
        }

        if (pack != null) {
            try {
                // Runs the ordinary /datapack enable command from a server command source raised
                // to permission level 4, with the id quoted.
                CommandSourceStack source = server.createCommandSourceStack().withPermission(4);
                server.getCommands().performPrefixedCommand(source, "datapack enable \"" + PACK_ID_FILE + "\"");
                logger.info("[CGM] Datapack habilitado: {}", PACK_ID_FILE);
            } catch (Exception e) {
                logger.warn("[CGM] Não foi possível habilitar o datapack automaticamente. Rode: /datapack enable \"{}\"", PACK_ID_FILE, e);
            }
        } else {
            logger.warn("[CGM] Datapack {} não encontrado. Verifique se o directory está correto.", PACK_ID_FILE);
        }
    }

    // ------------------------------------------------------------
    // Implementação (pack.mcmeta / templates / transform)
    // ------------------------------------------------------------

    private void writePackMcmeta(Path meta) throws IOException {
        JsonObject root = new JsonObject();
        JsonObject pack = new JsonObject();
        pack.add("pack_format", new JsonPrimitive(PACK_FORMAT));
        pack.add("description", new JsonPrimitive("RideConfig (generated)"));
        root.add("pack", pack);
        Files.writeString(meta, GSON.toJson(root), StandardCharsets.UTF_8);
    }

    /**
     * Reads the template from the class path on every call, so the in-place edits made by
     * applyConfig never pile up and each transform starts from the bundled JSON. A missing
     * resource or a non-object root becomes an IOException.
     */
    private JsonObject loadTemplate(String name) throws IOException {
        String res = "cgm_templates/ride_settings/" + name + ".json";
        try (InputStream is = getClass().getClassLoader().getResourceAsStream(res)) {
            if (is == null) throw new IOException("Missing resource: " + res);
            try (Reader r = new InputStreamReader(is, StandardCharsets.UTF_8)) {
                JsonElement el = GSON.fromJson(r, JsonElement.class);
                if (!el.isJsonObject()) throw new IOException("Template not object: " + res);
                return el.getAsJsonObject();
            }
        }
    }

    /**
     * Runs the same transform as the data pack, then deserializes with the Gson instance taken
     * from CobblemonRideSettings rather than the local pretty-printing one.
     */
    private <T> T buildSettings(String name, Class<T> type, CgmConfig cfg, Gson cobblemonGson) throws IOException {
        JsonObject obj = loadTemplate(name);
        applyConfig(obj, name, cfg);
        return cobblemonGson.fromJson(obj, type);
    }

    /**
     * Mutates obj in place. With the defaults, an air template gets stamina factor 2.0 × 2.0 = 4.0
     * and speed factor 1.5, while a land template gets the same 4.0 stamina factor and keeps its
     * speed entries, since 1.0 skips the speed step.
     */
    private void applyConfig(JsonObject obj, String name, CgmConfig cfg) {
        RideType type = resolveRideType(name);

        // Selecionar stamina baseado no tipo de ride
        boolean infinite;
        double staminaMult;
        double speedMult;

        switch (type) {
            case WATER -> {
                infinite = cfg.isInfiniteWaterStamina();
                staminaMult = cfg.getGlobalWaterStaminaMultiplier();
                speedMult = cfg.getGlobalWaterSpeedModifier();
            }
            case AIR -> {
                infinite = cfg.isInfiniteAirStamina();
                staminaMult = cfg.getGlobalAirStaminaMultiplier();
                speedMult = cfg.getGlobalAirSpeedModifier();
            }
            default -> {
                infinite = cfg.isInfiniteLandStamina();
                staminaMult = cfg.getGlobalLandStaminaMultiplier();
                speedMult = cfg.getGlobalLandSpeedModifier();
            }
        }

        // Toggle global funciona como override geral; multiplicador global multiplica o do tipo.
        infinite = infinite || cfg.isInfiniteStamina();
        // Multiplies rather than replaces: a type multiplier of 1.5 with a global one of 2.0 gives
        // 3.0.
        staminaMult *= cfg.getGlobalStaminaMultiplier();

        // Always written, overriding any template value, and stored as the string "true" or
        // "false", not as a JSON boolean.
        obj.addProperty("infiniteStamina", infinite ? "true" : "false");

        // Stamina: cobre tanto "expr" quanto "stamina" numérico
        if (!infinite && staminaMult != 1.0) {
            // Infinite stamina skips stamina scaling, and a factor of exactly 1.0 would change
            // nothing. Both the expression key and the plain stamina key are tried, whichever the
            // template has.
            wrapExpr(obj, "staminaExpr", staminaMult);
            multiplyNumeric(obj, "stamina", staminaMult);
        }

        // Speed: cobre expressões e valores numéricos
        if (speedMult != 1.0) {
            // Expression keys are wrapped and numeric keys multiplied; each helper skips keys the
            // template lacks, so one list serves every ride type.
            wrapExpr(obj, "speedExpr", speedMult);
            wrapExpr(obj, "glideSpeedExpr", speedMult);
            wrapExpr(obj, "sprintSpeedModifier", speedMult);

            multiplyNumeric(obj, "boostSpeedMod", speedMult);
            multiplyNumeric(obj, "dashSpeed", speedMult);
            multiplyNumeric(obj, "speed", speedMult);
            multiplyNumeric(obj, "glideSpeed", speedMult);
        }
    }


    private RideType resolveRideType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (AIR_TYPES.contains(n)) return RideType.AIR;
        if (WATER_TYPES.contains(n)) return RideType.WATER;
        return RideType.LAND;
    }


    // =====================
    // Transform helpers
    // =====================

    private void wrapExpr(JsonObject obj, String key, double mult) {
        // Only string values are treated as expressions; a missing key, a number, an object or an
        // array is left unchanged.
        if (!obj.has(key)) return;
        JsonElement el = obj.get(key);
        if (!el.isJsonPrimitive()) return;

        JsonPrimitive prim = el.getAsJsonPrimitive();
        if (!prim.isString()) return;

        String expr = prim.getAsString();
        // Example: x + 1 with factor 2.0 becomes (x + 1) * 2; without the parentheses only the 1
        // would be doubled.
        String wrapped = "(" + expr + ") * " + stripTrailingZeros(mult);
        obj.add(key, new JsonPrimitive(wrapped));
    }

    /**
     * Scales a number, or a number stored as a string, keeping the value's JSON kind; any other
     * string counts as an expression and is skipped.
     */
    private void multiplyNumeric(JsonObject obj, String key, double mult) {
        if (!obj.has(key)) return;
        JsonElement el = obj.get(key);
        if (!el.isJsonPrimitive()) return;

        JsonPrimitive prim = el.getAsJsonPrimitive();
        if (prim.isNumber()) {
            // Example: 20 with factor 4.0 is written back as the number 80.0.
            double out = prim.getAsDouble() * mult;
            obj.add(key, new JsonPrimitive(out));
            return;
        }
        if (!prim.isString()) return;

        // Example: the string "20" with factor 4.0 becomes the string "80" after trailing zeros
        // are stripped.
        String s = prim.getAsString().trim();
        try {
            double v = Double.parseDouble(s);
            double out = v * mult;
            obj.add(key, new JsonPrimitive(stripTrailingZeros(out)));
        } catch (NumberFormatException ignored) {
            // não mexe em expressões
        }
    }

    /**
     * Formats a factor or product as JSON text without a needless fractional part: 2.0 gives "2",
     * 1.5 stays "1.5", 10.0 gives "10". NaN or an infinite value is written as "1.0".
     */
    private String stripTrailingZeros(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return "1.0";
        String s = Double.toString(v);
        // Double.toString uses forms like 1.0E10 for very small or large values, where stripping
        // zeros would alter the exponent, so these pass through as they are.
        if (s.indexOf('E') >= 0) return s; // notação científica: mantém como está
        if (s.indexOf('.') < 0) return s;
        while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        return s;
    }
}
