// Stand-in for Cobblemon's BurstSettings (host, not served here): the burst ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

public class BurstSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public double dashSpeed;
    public String staminaExpr;
}
