// Stand-in for Cobblemon's BoatSettings (host, not served here): the boat ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

public class BoatSettings {
    public boolean infiniteStamina;
    public double speed;
    public double stamina;
}
