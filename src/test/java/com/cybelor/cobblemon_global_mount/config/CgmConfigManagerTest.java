/*
 * Checks CgmConfigManager's loading rules against files written into a fresh temporary game folder
 * for each test. The current rideconfig file wins over the legacy cobblemon-global-mount one,
 * per-type stamina keys missing from the file fall back to the global ones, and a missing,
 * non-object or unparsable file gives defaults. Each load builds a new manager and calls
 * reloadSync.
 */
package com.cybelor.cobblemon_global_mount.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CgmConfigManagerTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void pointTheGameFolderHere() {
        // Reassigned before every test, so no load sees another test's files.
        FMLPaths.gameDir = this.gameDir;
    }

    @Test
    void theLegacyFileNeverOverwritesTheCurrentOne() throws IOException {
        write("cobblemon-global-mount", "{\"globalLandSpeedModifier\": 3.0}");
        Path current = write("rideconfig", "{\"globalLandSpeedModifier\": 2.0}");
        assertEquals(2.0, load().getGlobalLandSpeedModifier());
        // The current file is not rewritten; its text stays exactly as written.
        assertEquals("{\"globalLandSpeedModifier\": 2.0}", Files.readString(current));
    }

    @Test
    void missingPerTypeKeysTakeTheGlobalOnes() throws IOException {
        write("rideconfig", "{\"globalStaminaMultiplier\": 3.0, \"globalWaterStaminaMultiplier\": 1.5,"
                + " \"infiniteStamina\": true, \"infiniteAirStamina\": false}");
        CgmConfig config = load();
        // Land and air are absent from the file and take the global 3.0; water keeps its own 1.5.
        assertEquals(3.0, config.getGlobalLandStaminaMultiplier());
        assertEquals(1.5, config.getGlobalWaterStaminaMultiplier());
        assertEquals(3.0, config.getGlobalAirStaminaMultiplier());
        // infiniteStamina true fills in land and water, while the explicit false for air holds.
        assertTrue(config.isInfiniteLandStamina());
        assertTrue(config.isInfiniteWaterStamina());
        assertFalse(config.isInfiniteAirStamina());
    }

    @Test
    void anAbsentOrNonObjectFileGivesDefaultsOnDiskABrokenOneIsKept() throws IOException {
        Path file = this.gameDir.resolve("config/rideconfig/config.json");
        // With no file yet, the defaults are used (air speed 1.5) and written to disk.
        assertEquals(1.5, load().getGlobalAirSpeedModifier());
        assertEquals(1.5, JsonParser.parseString(Files.readString(file)).getAsJsonObject().get("globalAirSpeedModifier").getAsDouble());
        // An array is valid JSON but not an object, so it is replaced on disk by a defaults
        // object.
        write("rideconfig", "[3.0]");
        assertEquals(1.5, load().getGlobalAirSpeedModifier());
        assertTrue(JsonParser.parseString(Files.readString(file)).isJsonObject());

        // Text that cannot be parsed is left on disk untouched while the defaults are used.
        write("rideconfig", "{\"globalAirSpeedModifier\": ");
        assertEquals(1.5, load().getGlobalAirSpeedModifier());
        assertEquals("{\"globalAirSpeedModifier\": ", Files.readString(file));
    }

    private CgmConfig load() {
        return new CgmConfigManager("rideconfig", null).reloadSync();
    }

    private Path write(String folder, String content) throws IOException {
        Path file = this.gameDir.resolve("config").resolve(folder).resolve("config.json");
        Files.createDirectories(file.getParent());
        return Files.writeString(file, content);
    }
}
