package com.cybelor.cobblemon_global_mount.datapack;

import java.util.List;

/**
 * The ride settings the generated pack holds, one template each under
 * cgm_templates/ride_settings/<name>.json.
 */
public final class RideSettingTemplates {
    /**
     * Thirteen names; the generated pack holds one file per name, and the jobs test counts exactly
     * 13.
     */
    public static final List<String> NAMES = List.of(
            "bird", "glider", "helicopter", "hover", "jet", "rocket",
            "horse", "minekart", "vehicle",
            "boat", "burst", "dolphin", "submarine"
    );

    private RideSettingTemplates() {}
}
