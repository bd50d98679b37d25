// Stand-in for Cobblemon's HorseSettings (host, not served here): the horse ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

public class HorseSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String sprintSpeedModifier;
    public String staminaExpr;
}
