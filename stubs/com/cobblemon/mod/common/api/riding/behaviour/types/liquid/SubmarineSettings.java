// Stand-in for Cobblemon's SubmarineSettings (host, not served here): the submarine ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

public class SubmarineSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String staminaExpr;
}
