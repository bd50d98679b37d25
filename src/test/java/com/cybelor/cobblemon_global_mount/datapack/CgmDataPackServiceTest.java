/*
 * Generates the RideConfig pack into a temporary datapacks folder with
 * CgmDataPackService.ensureGeneratedDataPack and compares each generated ride-settings file with
 * its bundled template. String expressions become "(expr) * m", and numbers are multiplied and
 * keep their JSON kind. Stamina takes the per-type multiplier times the global one unless infinite
 * stamina applies. Land, water and air rides each take their own speed modifier.
 */
package com.cybelor.cobblemon_global_mount.datapack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cybelor.cobblemon_global_mount.config.CgmConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

class CgmDataPackServiceTest {
    @TempDir
    Path datapacks;

    @Test
    void multipliersOf1LeaveEveryTemplateUntouched() throws IOException {
        // A fresh config already shows land and water speed 1 in the menu test; the air speed and
        // the stamina values are set to 1 here, so every factor is 1.
        CgmConfig config = new CgmConfig();
        config.setGlobalAirSpeedModifier(1.0);
        config.setGlobalLandStaminaMultiplier(1.0);
        config.setGlobalWaterStaminaMultiplier(1.0);
        config.setGlobalAirStaminaMultiplier(1.0);
        config.setGlobalStaminaMultiplier(1.0);
        generate(config);
        for (String name : RideSettingTemplates.NAMES) {
            // The whole JSON object must match, and the ride name is the failure message.
            assertEquals(template(name), generated(name), name);
        }
    }

    @Test
    void expressionsAreWrappedAndNumbersKeepTheirKind() throws IOException {
        CgmConfig config = new CgmConfig();
        config.setGlobalLandSpeedModifier(2.0);
        generate(config);
        JsonObject horse = generated("horse");
        assertEquals("(" + template("horse").get("speedExpr").getAsString() + ") * 2", horse.get("speedExpr").getAsString());
        // The land speed also scales the sprint modifier.
        assertEquals("(" + template("horse").get("sprintSpeedModifier").getAsString() + ") * 2", horse.get("sprintSpeedModifier").getAsString());
        JsonObject minekart = generated("minekart");
        // A number stays a JSON number: 1.2 is the template's 0.6 times the land speed 2.
        assertTrue(minekart.getAsJsonPrimitive("speed").isNumber());
        assertEquals(1.2, minekart.get("speed").getAsDouble(), 1e-9);
        assertEquals(160.0, minekart.get("stamina").getAsDouble(), 1e-9);
        // A numeric string stays a string: 60 * (2.0 * 2.0).
        assertEquals("240", generated("boat").getAsJsonPrimitive("stamina").getAsString());
        assertTrue(generated("boat").getAsJsonPrimitive("stamina").isString());
    }

    @Test
    void staminaTakesPerTypeTimesGlobalUnlessInfinite() throws IOException {
        CgmConfig config = new CgmConfig();
        config.setGlobalLandStaminaMultiplier(1.5);
        config.setGlobalStaminaMultiplier(3.0);
        config.setInfiniteWaterStamina(true);
        generate(config);
        // Land stamina 1.5 times global 3.0 gives 4.5.
        assertEquals("(" + template("horse").get("staminaExpr").getAsString() + ") * 4.5", generated("horse").get("staminaExpr").getAsString());
        assertEquals("false", generated("horse").get("infiniteStamina").getAsString());
        // With infinite water, burst keeps its template stamina expression and its infiniteStamina
        // becomes the string "true".
        assertEquals(template("burst").get("staminaExpr"), generated("burst").get("staminaExpr"));
        assertEquals("true", generated("burst").get("infiniteStamina").getAsString());

        // The global flag forces every type.
        config.setInfiniteStamina(true);
        // Generating again into the same folder replaces the earlier files, so the reads below see
        // the new output.
        generate(config);
        // Under the global flag the land multiplier is ignored, and horse is left as in the
        // template but marked infinite.
        assertEquals(template("horse").get("staminaExpr"), generated("horse").get("staminaExpr"));
        assertEquals("true", generated("horse").get("infiniteStamina").getAsString());
    }

    @Test
    void eachRideKindTakesItsOwnSpeed() throws IOException {
        CgmConfig config = new CgmConfig();
        config.setGlobalLandSpeedModifier(2.0);
        config.setGlobalWaterSpeedModifier(3.0);
        config.setGlobalAirSpeedModifier(5.0);
        generate(config);
        // Template numbers times their kind's speed: burst and boat use water (3), minekart uses
        // land (2), and glider uses air (5).
        assertEquals(1.2 * 3.0, generated("burst").get("dashSpeed").getAsDouble(), 1e-9);
        assertEquals(0.4 * 3.0, generated("boat").get("speed").getAsDouble(), 1e-9);
        assertEquals(0.6 * 2.0, generated("minekart").get("speed").getAsDouble(), 1e-9);
        assertEquals(0.5 * 5.0, generated("glider").get("glideSpeed").getAsDouble(), 1e-9);
        assertEquals("(" + template("glider").get("glideSpeedExpr").getAsString() + ") * 5", generated("glider").get("glideSpeedExpr").getAsString());
    }

    private void generate(CgmConfig config) {
        new CgmDataPackService(LoggerFactory.getLogger("test")).ensureGeneratedDataPack(this.datapacks, config);
    }

    private JsonObject generated(String name) throws IOException {
        Path file = this.datapacks.resolve("RideConfig/data/cobblemon/ride_settings/" + name + ".json");
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static JsonObject template(String name) {
        String resource = "/cgm_templates/ride_settings/" + name + ".json";
        return JsonParser.parseReader(new InputStreamReader(CgmDataPackServiceTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
