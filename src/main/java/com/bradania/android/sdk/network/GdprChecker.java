package com.bradania.android.sdk.network;

import android.content.Context;
import android.location.Location;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;

import java.util.HashSet;
import java.util.List;

/**
 * Decides whether GDPR-style rules apply, from the app package, remote config, a stored setting
 * and the device country.
 */
public final class GdprChecker {
    /**
     * Null until a country lookup or an override sets it; once set, later calls return it without
     * a new lookup.
     */
    private static Boolean gdprCached;

    // country codes treated as GDPR regions
    private static HashSet<String> gdprCountries = new HashSet<>();

    public static void setGdprEnabled(Context context, boolean enabled) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        PreferenceStore store = PreferenceStore.getInstance(applicationContext);
        store.setGdprCheckEnabled(enabled);
    }

    static {
        gdprCountries.add("KR"); // Korea
        gdprCountries.add("JP"); // Japan
        gdprCountries.add("BR"); // Brazil

        gdprCountries.add("AT"); //Austria
        gdprCountries.add("BE"); //Belgium
        gdprCountries.add("BG"); //Bulgaria
        gdprCountries.add("HR"); //Croatia
        gdprCountries.add("CY"); //Cyprus
        gdprCountries.add("CZ"); //Czech Republic
        gdprCountries.add("DK"); //Denmark
        gdprCountries.add("EE"); //Estonia
        gdprCountries.add("FI"); //Finland
        gdprCountries.add("FR"); //France
        gdprCountries.add("DE"); //Germany
        gdprCountries.add("GR"); //Greece
        gdprCountries.add("HU"); //Hungary
        gdprCountries.add("IE"); //Ireland
        gdprCountries.add("IT"); //Italy
        gdprCountries.add("LV"); //Latvia
        gdprCountries.add("LT"); //Lithuania
        gdprCountries.add("LU"); //Luxembourg
        gdprCountries.add("MT"); //Malta
        gdprCountries.add("NL"); //Netherlands
        gdprCountries.add("PL"); //Poland
        gdprCountries.add("PT"); //Portugal
        gdprCountries.add("RO"); //Romania
        gdprCountries.add("SK"); //Slovakia
        gdprCountries.add("SI"); //Slovenia
        gdprCountries.add("ES"); //Spain
        gdprCountries.add("SE"); //Sweden
        gdprCountries.add("GB"); //United Kingdom

        gdprCountries.add("IS"); //iceland
        gdprCountries.add("NO"); //norway
        gdprCountries.add("GP"); //Guadeloupe
        gdprCountries.add("GF"); //French Guiana
        gdprCountries.add("MQ"); //Martinique
        gdprCountries.add("YT"); //Mayotte
        gdprCountries.add("RE"); //Reunion
        gdprCountries.add("MF"); //Saint-Martin
        gdprCountries.add("LI"); //Liechtenstein
    }

    public static boolean isGdpr(Context context) {
        return isGdprAt(context, null);
    }

    /**
     * A given location is used only when nothing has been cached yet; after that, the cached value
     * wins.
     */
    public static boolean isGdprAt(Context context, Location location) {
        Boolean result = false;

        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        // These two packages always get false and bypass the cache entirely.
        if ((applicationContext.getPackageName().contentEquals("uk.co.broadbandspeedchecker") || applicationContext.getPackageName().contentEquals("medux.demo"))) {
            return false;
        } else {
            /// Disable GDPR check for some apps
            List<String> disabledGDPRApps = PreferenceStore.getInstance(applicationContext).getRemoteConfig().disabledGDPRApps;
            if(disabledGDPRApps != null && !disabledGDPRApps.isEmpty()) {
                for (String name : disabledGDPRApps) {
                    if (packageName.contentEquals(name)) {
                        // Stores false in the shared cache, so later calls return false without a
                        // country lookup.
                        return gdprCached = false;
                    }
                }
            }

            // isGdpr check is disabled
            if (!PreferenceStore.getInstance(applicationContext).isGdprCheckEnabled()) {
                // A disabled check returns false without touching the cache.
                EDebug.l("** isGDPR -> " + false);
                return false;
            }

            if (gdprCached == null) {
                try {
                    String countryCode = LocationUtils.getCountryCode2(applicationContext, location);
                    // An unknown country counts as GDPR, but the result is not cached, so the next
                    // call tries the lookup again.
                    if (countryCode == null || countryCode.isEmpty()) {
                        return true;
                    } else {
                        // Codes are compared upper-cased, so "de" matches "DE".
                        result = gdprCountries.contains(countryCode.toUpperCase());
                        gdprCached = result;
                    }

                } catch (Exception ex) {
                    EDebug.l(ex);
                    // A lookup failure counts as GDPR, without caching it.
                    return true;
                }
            } else {
                EDebug.l("** isGDPR -> " + gdprCached);
                return gdprCached;
            }

        }

        EDebug.l("** isGDPR -> " + result);
        return result;
    }

    /**
     * Same rules as isGdprAt, but with the given code in place of a location lookup; the code must
     * not be null when nothing is cached.
     */
    public static boolean isGdprCountry(Context context, String countryCode) {
        Boolean result = false;

        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        if ((packageName.contentEquals("uk.co.broadbandspeedchecker") || applicationContext.getPackageName().contentEquals("medux.demo"))) {
            return false;
        } else {
            List<String> disabledGDPRApps = PreferenceStore.getInstance(applicationContext).getRemoteConfig().disabledGDPRApps;
            if(disabledGDPRApps != null && !disabledGDPRApps.isEmpty()) {
                for (String name : disabledGDPRApps) {
                    if (packageName.contentEquals(name)) {
                        return gdprCached = false;
                    }
                }
            }

            // isGdpr check is disabled
            if (!PreferenceStore.getInstance(applicationContext).isGdprCheckEnabled()) {
                EDebug.l("** isGDPR -> " + false);
                return false;
            }

            // Once any call has filled the cache, the countryCode argument is ignored and the
            // cached value is returned.
            if (gdprCached == null) {
                result = gdprCountries.contains(countryCode.toUpperCase());
                gdprCached = result;

            } else {
                EDebug.l("** isGDPR -> " + gdprCached);
                return gdprCached;
            }

        }

        EDebug.l("** isGDPR -> " + result);
        return result;
    }

}
