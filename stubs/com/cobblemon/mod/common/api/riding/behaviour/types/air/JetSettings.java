// Stand-in for Cobblemon's JetSettings (host, not served here): the jet ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

public class JetSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public double boostSpeedMod;
    public String staminaExpr;
}
