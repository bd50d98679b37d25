// Stand-in for Cobblemon's DolphinSettings (host, not served here): the dolphin ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

public class DolphinSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String staminaExpr;
}
