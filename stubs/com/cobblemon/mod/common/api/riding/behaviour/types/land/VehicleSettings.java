// Stand-in for Cobblemon's VehicleSettings (host, not served here): the vehicle ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

public class VehicleSettings {
    public boolean infiniteStamina;
    public String speedExpr;
    public String staminaExpr;
}
