// Stand-in for Cobblemon's HelicopterSettings (host, not served here): the helicopter ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

public class HelicopterSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String staminaExpr;
}
