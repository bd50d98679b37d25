// Stand-in for Cobblemon's MinekartSettings (host, not served here): the minekart ride settings, filled by Gson from the template.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

public class MinekartSettings {
    public boolean infiniteStamina;
    public double speed;
    public double stamina;
}
