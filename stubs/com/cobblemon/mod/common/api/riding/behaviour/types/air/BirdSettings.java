// Stand-in for Cobblemon's BirdSettings (host, not served here): the bird ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.air;

public class BirdSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String staminaExpr;
}
