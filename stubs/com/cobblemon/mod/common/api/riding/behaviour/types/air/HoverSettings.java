// Stand-in for Cobblemon's HoverSettings (host, not served here): the hover ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

public class HoverSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String staminaExpr;
}
