// Stand-in for Cobblemon's GliderSettings (host, not served here): the glider ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

public class GliderSettings {
    public boolean infiniteStamina;
    public String glideSpeedExpr;
    public double glideSpeed;
    public String staminaExpr;
}
