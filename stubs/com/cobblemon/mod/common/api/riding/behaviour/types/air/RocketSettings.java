// Stand-in for Cobblemon's RocketSettings (host, not served here): the rocket ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

public class RocketSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public double boostSpeedMod;
    public String staminaExpr;
}
