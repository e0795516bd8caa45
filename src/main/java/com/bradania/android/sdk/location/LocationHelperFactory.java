/*
 * Chooses which LocationHelper implementation to build from the type string in the stored config,
 * and falls back to "SC_MAIN" when none is stored.
 */
package com.bradania.android.sdk.location;

import android.content.Context;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.model.config.Config;

public class LocationHelperFactory {

    public static LocationHelper create(Context context) {
        String locationType = getLocationType(context);
        return createByType(context, locationType);
    }

    /**
     * Maps "SC_PASSIVE" and "SC_OLD_LOCATION_MANAGER" to their helpers and any other string to
     * FusedLocationHelper. locationType must not be null, since a switch on a null String throws.
     */
    public static LocationHelper createByType(Context context, String locationType) {
        EDebug.l("LocationHelperFactory:createByType: " + locationType);
        switch (locationType) {
            case "SC_PASSIVE":
                return new PassiveLocationHelper(context);
            case "SC_OLD_LOCATION_MANAGER":
                return new OldLocationManagerHelper(context);
            default:
                return new FusedLocationHelper(context);
        }
    }

    /**
     * Only "SC_PASSIVE" has a fallback, "SC_MAIN". For any other type, fallbackType stays equal to
     * it and null is returned; for example, "SC_OLD_LOCATION_MANAGER" gives null.
     */
    public static LocationHelper createFallback(Context context) {
        String locationType = getLocationType(context);
        String fallbackType = locationType;
        if (locationType.contentEquals("SC_PASSIVE")) {
            fallbackType = "SC_MAIN";
        }
        if (locationType.contentEquals(fallbackType)) {
            return null;
        }
        EDebug.l("LocationHelperFactory:createFallback: " + locationType + " -> " + fallbackType);
        return createByType(context, fallbackType);
    }

    /**
     * Each link of the config chain is null-checked and any exception is logged, so the result is
     * never null and defaults to "SC_MAIN".
     */
    public static String getLocationType(Context context) {
        try {
            Config config = ConfigUtils.getStoredConfig(context);
            if (config != null && config.getSettings() != null && config.getSettings().getLocationHelper() != null && config.getSettings().getLocationHelper().getType(context) != null) {
                return config.getSettings().getLocationHelper().getType(context);
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
        return "SC_MAIN";
    }

}
