/*
 * Holds the mod's mutable settings: speed modifiers and stamina multipliers for land, water and
 * air rides, infinite-stamina toggles, and slider step sizes for a settings screen. The field
 * names are the keys of config.json, which the config manager reads and writes with Gson. A key
 * absent from the file keeps its initializer default, except the per-type stamina fields, which
 * the loader fills from the global multiplier and toggle. The data pack service reads the speed
 * and stamina values to rescale each ride template, and copy gives an independent snapshot.
 */
package com.cybelor.cobblemon_global_mount.config;

/**
 * Modelo de configuração (salvo em config.json).
 *
 * IMPORTANTE:
 * - Speed: terra/água default 1.0, ar default 1.5.
 * - Stamina: multiplicadores default 2x, infinito default = false.
 */
public class CgmConfig {

    // -------------------- Speed --------------------
    private double globalLandSpeedModifier = 1.0;
    /**
     * Speed modifiers are applied per ride type. A value of exactly 1.0 leaves the templates'
     * speed entries untouched and any other value scales them, so at the defaults only air rides
     * change, by a factor of 1.5.
     */
    private double globalWaterSpeedModifier = 1.0;
    // Ar: começa em 1.5. Se quiser voar "global mais devagar", diminua aqui.
    private double globalAirSpeedModifier = 1.5;

    // -------------------- Stamina (default = 2x / infinito = false) --------------------
    private double globalLandStaminaMultiplier = 2.0;
    /**
     * Each per-type stamina multiplier is multiplied by globalStaminaMultiplier before use, so the
     * defaults give 2.0 × 2.0 = 4.0 times the template stamina.
     */
    private double globalWaterStaminaMultiplier = 2.0;
    private double globalAirStaminaMultiplier = 2.0;
    /**
     * Serves two roles: it is the factor applied on top of every type's multiplier, and when
     * config.json lacks a per-type stamina key, the loader copies this value into that key.
     */
    private double globalStaminaMultiplier = 2.0;
    private boolean infiniteLandStamina = false;
    private boolean infiniteWaterStamina = false;
    private boolean infiniteAirStamina = false;
    /**
     * ORed with each per-type toggle, so true gives infinite stamina to land, water and air rides
     * whatever the per-type values say; it also seeds per-type toggles missing from the file on
     * load.
     */
    private boolean infiniteStamina = false;

    // -------------------- GUI step sizes --------------------
    /** Passo fino para slider de velocidade (default = 0.05). */
    private double guiFineStepSpeed = 0.05;
    /** Passo fino para slider de stamina (default = 0.05). */
    private double guiFineStepStamina = 0.05;
    /** Multiplicador aplicado ao passo fino (default = 10). */
    private double guiShiftMultiplier = 10.0;

    public double getGlobalLandSpeedModifier() {
        return globalLandSpeedModifier;
    }

    public void setGlobalLandSpeedModifier(double globalLandSpeedModifier) {
        this.globalLandSpeedModifier = globalLandSpeedModifier;
    }

    public double getGlobalWaterSpeedModifier() {
        return globalWaterSpeedModifier;
    }

    public void setGlobalWaterSpeedModifier(double globalWaterSpeedModifier) {
        this.globalWaterSpeedModifier = globalWaterSpeedModifier;
    }

    public double getGlobalAirSpeedModifier() {
        return globalAirSpeedModifier;
    }

    public void setGlobalAirSpeedModifier(double globalAirSpeedModifier) {
        this.globalAirSpeedModifier = globalAirSpeedModifier;
    }

    public double getGlobalLandStaminaMultiplier() {
        return globalLandStaminaMultiplier;
    }

    public void setGlobalLandStaminaMultiplier(double globalLandStaminaMultiplier) {
        this.globalLandStaminaMultiplier = globalLandStaminaMultiplier;
    }

    public double getGlobalWaterStaminaMultiplier() {
        return globalWaterStaminaMultiplier;
    }

    public void setGlobalWaterStaminaMultiplier(double globalWaterStaminaMultiplier) {
        this.globalWaterStaminaMultiplier = globalWaterStaminaMultiplier;
    }

    public double getGlobalAirStaminaMultiplier() {
        return globalAirStaminaMultiplier;
    }

    public void setGlobalAirStaminaMultiplier(double globalAirStaminaMultiplier) {
        this.globalAirStaminaMultiplier = globalAirStaminaMultiplier;
    }
    public double getGlobalStaminaMultiplier() {
        return globalStaminaMultiplier;
    }

    public void setGlobalStaminaMultiplier(double globalStaminaMultiplier) {
        this.globalStaminaMultiplier = globalStaminaMultiplier;
    }
    public boolean isInfiniteLandStamina() {
        return infiniteLandStamina;
    }

    public void setInfiniteLandStamina(boolean infiniteLandStamina) {
        this.infiniteLandStamina = infiniteLandStamina;
    }

    public boolean isInfiniteWaterStamina() {
        return infiniteWaterStamina;
    }

    public void setInfiniteWaterStamina(boolean infiniteWaterStamina) {
        this.infiniteWaterStamina = infiniteWaterStamina;
    }

    public boolean isInfiniteAirStamina() {
        return infiniteAirStamina;
    }

    public void setInfiniteAirStamina(boolean infiniteAirStamina) {
        this.infiniteAirStamina = infiniteAirStamina;
    }
    public boolean isInfiniteStamina() {
        return infiniteStamina;
    }

    public void setInfiniteStamina(boolean infiniteStamina) {
        this.infiniteStamina = infiniteStamina;
    }

    public double getGuiFineStepSpeed() {
        return guiFineStepSpeed;
    }

    public void setGuiFineStepSpeed(double guiFineStepSpeed) {
        this.guiFineStepSpeed = guiFineStepSpeed;
    }

    public double getGuiFineStepStamina() {
        return guiFineStepStamina;
    }

    public void setGuiFineStepStamina(double guiFineStepStamina) {
        this.guiFineStepStamina = guiFineStepStamina;
    }

    public double getGuiShiftMultiplier() {
        return guiShiftMultiplier;
    }

    public void setGuiShiftMultiplier(double guiShiftMultiplier) {
        this.guiShiftMultiplier = guiShiftMultiplier;
    }

    /**
     * Copies every field by plain assignment. All fields are primitives, so the result shares no
     * state with this instance. A field added to the class must be added here too, or copies get
     * its initializer default instead of the current value.
     */
    public CgmConfig copy() {
        CgmConfig c = new CgmConfig();
        c.globalLandSpeedModifier = this.globalLandSpeedModifier;
        c.globalWaterSpeedModifier = this.globalWaterSpeedModifier;
        c.globalAirSpeedModifier = this.globalAirSpeedModifier;

        c.globalLandStaminaMultiplier = this.globalLandStaminaMultiplier;
        c.globalWaterStaminaMultiplier = this.globalWaterStaminaMultiplier;
        c.globalAirStaminaMultiplier = this.globalAirStaminaMultiplier;
        c.globalStaminaMultiplier = this.globalStaminaMultiplier;
        c.infiniteLandStamina = this.infiniteLandStamina;
        c.infiniteWaterStamina = this.infiniteWaterStamina;
        c.infiniteAirStamina = this.infiniteAirStamina;
        c.infiniteStamina = this.infiniteStamina;

        c.guiFineStepSpeed = this.guiFineStepSpeed;
        c.guiFineStepStamina = this.guiFineStepStamina;
        c.guiShiftMultiplier = this.guiShiftMultiplier;
        return c;
    }
}
