/*
 * Decides which remote configuration the SDK uses. It returns the copy saved in PreferenceStore
 * unless a refresh is forced, or the copy is missing or stale; in those cases it downloads a new
 * one from the flavour's config URL, with device and user details added as query parameters. A
 * successful download is saved with its fetch time, and that time drives the staleness check
 * later. Downloads are refused on the main thread, and also when the previous attempt in this
 * process was under a minute ago. After each lookup, the limits from the config are copied back
 * into PreferenceStore.
 */
package com.bradania.android.sdk.config

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import com.bradania.android.sdk.Public.EDebug
import com.bradania.android.sdk.api.ApiClient
import com.bradania.android.sdk.measurement.SubscriptionHelper
import com.bradania.android.sdk.model.config.Config
import com.bradania.android.sdk.speedtest.AppFlavor
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import java.util.HashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object ConfigUtils {

    /**
     * Process-wide time in ms of the last download attempt. It is set before the request, so a
     * failed attempt also starts the one-minute wait, and it is not persisted.
     */
    private var lastConfigLoadTime = 0L

    @JvmStatic
    fun getConfig2(context: Context?, location: Location?): Config? {
        // Non-forced lookup: the saved config is returned unless its interval has passed.
        return getConfigOrRefresh(context, location, false)
    }

    @JvmStatic
    fun getConfigOrRefresh(context: Context?, location: Location?, forceUpdate: Boolean): Config? {
        // Starts as the caller's context. If context is null, the !! below throws, the catch logs
        // it and config stays null.
        var appContext = context
        var config: Config? = null
        try {
            appContext = context!!.applicationContext
            // A forced refresh skips the saved copy, but fetchConfigFromServer's main-thread and
            // one-minute checks still apply, so the result can be null.
            if (forceUpdate) {
                EDebug.l("ConfigUtils::getConfig(): forceUpdate == true")
                config = fetchConfigFromServer(appContext, location)
            } else {

            config = PreferenceStore.getInstance(appContext).getConfig()

            //load config from shared preferences
            if (config != null) {
                EDebug.l("ConfigUtils::getConfig(): Load Config from the SharedPref")
                // Time of the last successful download, saved by fetchConfigFromServer. This local
                // shadows the object's field of the same name.
                val lastConfigLoadTime = PreferenceStore.getInstance(appContext).getConfigTime()
                //is old config ?
                if (config.checkInterval * 1000L + lastConfigLoadTime < System.currentTimeMillis()) {
                    EDebug.l("ConfigUtils::getConfig(): Old config. Need to refresh")
                    //load from server
                    config = fetchConfigFromServer(appContext, location)
                }
            } else {
                //try load config from server
                EDebug.l("ConfigUtils::getConfig(): Load Config from the server")

                // With nothing saved, a download is tried only if the stored last-attempt time is
                // more than 24 h (86,400,000 ms) old. This method reads that time but does not
                // update it.
                val lastAttemptTries = PreferenceStore.getInstance(appContext).getLastConfigAttemptTime()

                if (lastAttemptTries + (24 * 60 * 60 * 1000) < System.currentTimeMillis()) {
                    //load from server
                    config = fetchConfigFromServer(appContext, location)
                }
            }
            }

        } catch (ex: Exception) {
            EDebug.l(ex)
        }

        // Update limits
        try {
            // Runs even after a failed lookup. With no config or no limits section nothing is
            // written, so the previously stored limits stay.
            val settings = config?.settings?.limits
            if (settings != null) {
                // appContext is non-null whenever config is, since config is only set after
                // applicationContext was read.
                val limitOverage = settings.getOverageLimit(appContext!!)
                PreferenceStore.getInstance(appContext.applicationContext).setOverageLimit(limitOverage)

                val limitTesting = settings.getTestingLimit(appContext)
                PreferenceStore.getInstance(appContext.applicationContext).setTestingLimit(limitTesting)
            }
        } catch (ex: Exception) {
            EDebug.l(ex)
        }

        return config
    }

    @JvmStatic
    fun getConfigString(context: Context?): String? {
        try {
            // Uses the non-forced lookup with no location, so it may trigger a download when the
            // saved config is stale or absent. An empty value is reported as null.
            val config = getConfig2(context, null)
            val value = config?.settings?.configString?.getValue(context)
            if (value != null && value.isNotEmpty()) {
                return value
            }
        } catch (ex: Exception) {
            EDebug.l(ex)
        }
        return null
    }

    /** The results address the config gives this app in place of the flavour's, or null. */
    @JvmStatic
    fun getLogsUrlOverride(context: Context?): String? {
        try {
            // Same non-forced lookup as getConfigString. An empty URL counts as no override.
            val url = getConfig2(context, null)?.settings?.sendingResults?.getUrl(context)
            if (url != null && url.isNotEmpty()) {
                return url
            }
        } catch (ex: Exception) {
            EDebug.l(ex)
        }
        return null
    }

    @JvmStatic
    fun getStoredConfig(context: Context): Config? {
        // Reads only the saved copy: no staleness check, download or limits update.
        return PreferenceStore.getInstance(context).getConfig()
    }

    @JvmStatic
    fun fetchConfigFromServer(context: Context?, location: Location?): Config? {
        if (context == null) {
            EDebug.l("ConfigUtils::getConfigFromTheServer(): context == null")
            return null
        }

        // The download below uses a blocking execute(), so calls from the main thread return null
        // without trying.
        val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()

        if (isMainThread) {
            EDebug.l("ConfigUtils::getConfigFromTheServer(): CONFIG DOWNLOAD IN UI THREAD!")
            return null
        }

        // Allows at most one attempt per 60,000 ms per process. A call 30 s after the previous
        // attempt returns null, even if that attempt failed.
        if (System.currentTimeMillis() - lastConfigLoadTime < 1 * 60 * 1000) {
            EDebug.l("ConfigUtils::Skip load config too often")
            return null
        }

        val appContext = context.applicationContext
        // Stamped before the request, so failed or slow attempts also count toward the throttle.
        lastConfigLoadTime = System.currentTimeMillis()
        try {
            var url = AppFlavor.getInstance(appContext).getConfigUrl()
            try {
                // Parameter building runs inside its own try. If it fails, the plain flavour URL
                // is still requested.
                val parametersMap = buildRequestParams(appContext, LocationUtils.getCountryCode2(appContext, location))
                if (!parametersMap.isEmpty()) {
                    var httpUrl: HttpUrl? = null
                    try {
                        httpUrl = url.toHttpUrl()
                    } catch (e: IllegalArgumentException) {
                        // not a valid URL
                    }

                    // An unparsable URL leaves httpUrl null, so the !! throws into the catch above
                    // and the request goes out without parameters.
                    val urlBuilder = httpUrl!!.newBuilder()
                    for (key: String in parametersMap.keys) {
                        urlBuilder.addQueryParameter(key, parametersMap[key]!!)
                    }
                    url = urlBuilder.build().toString()
                }
            } catch (ex: Exception) {
                EDebug.l(ex)
            }

            // Synchronous call on the calling thread. A null body is logged and returned as null
            // without touching the saved copy.
            val config = ApiClient.getInstance().service.downloadConfig(url)
                    .execute()
                    .body()

            if (config == null) {
                EDebug.l("ConfigUtils::getConfigFromTheServer():config == null")
            } else {
                // This saved time is what the staleness check in getConfigOrRefresh compares
                // against.
                PreferenceStore.getInstance(appContext).setConfigTime(System.currentTimeMillis())
                PreferenceStore.getInstance(appContext).saveConfig(config)
            }
            return config
        } catch (ex: Exception) {
            EDebug.l(ex)
        }
        return null
    }

    /**
     * Collects the query parameters sent with the config request. A null context yields an empty
     * map, which makes the caller send the bare URL.
     */
    private fun buildRequestParams(context: Context?, cc: String?): HashMap<String, String> {
        val requestParams = HashMap<String, String>()
        if (context == null) {
            return requestParams
        }

        val fineLocationPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
        // 1 only when both fine and coarse location are granted, otherwise 0.
        val foregroundLocationType = if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) 1 else 0
        var backgroundLocationPermission = true

        // Before API 29 there is no separate background permission, so it is treated as granted
        // and loc starts with 2 on those versions.
        if (Build.VERSION.SDK_INT >= 29) {
            backgroundLocationPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED
        }

        // Background access overrides the foreground value. On API 30 with background granted this
        // gives 2, whatever the other permissions are.
        val locationType = if (backgroundLocationPermission) 2 else foregroundLocationType

        val dataSharing = PreferenceStore.getInstance(context).isDataSharingEnabled()
        requestParams["DataSharing"] = if (dataSharing) "1" else "0"
        requestParams["bo"] = CommonUtils.isIgnoringBatteryOptimizations2(context).toString()
        requestParams["Manufacturer"] = Build.MANUFACTURER
        requestParams["Model"] = Build.MODEL
        requestParams["Hardware"] = Build.HARDWARE

        val msisdn = PreferenceStore.getInstance(context).getMsisdn()
        val userId = PreferenceStore.getInstance(context).getUserId()

        // An empty MSISDN or user id is left out rather than sent as an empty value.
        if (msisdn.isNotEmpty()) {
            requestParams["MSISDN"] = msisdn
        }

        if (userId.isNotEmpty()) {
            requestParams["UserID"] = userId
        }

        if (cc != null) {
            requestParams["cc"] = cc
        }

        var networkOperator: String? = null
        var simOperator: String? = null

        val telephonyManager = SubscriptionHelper.getInstance().getTelephonyManager(context)

        // Both operator strings come from this manager, so nso is only possible when one is
        // returned.
        if (null != telephonyManager) {
            networkOperator = telephonyManager.networkOperator
            simOperator = telephonyManager.simOperator
        }

        // A missing location service makes the !! below throw out of this method;
        // fetchConfigFromServer catches it and falls back to the bare URL.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        val isLocationProviderEnabled = LocationManagerCompat.isLocationEnabled(locationManager!!)
        val applicationId = context.applicationContext.packageName
        val userthash = PreferenceStore.getInstance(context).getUserHash()


        //Logs counters
        val counters = DebugLogger.getInstance().getDebugCounters(context)
        // Default counter keys used when DebugLogger returns none, giving cnt = 0-0-0#0-0-0#0-0-0.
        var sentLogKey = "0-0-0"
        var dbLogKey = "0-0-0"
        var dbClearLogKey = "0-0-0"

        if (counters != null) {
            sentLogKey = counters.sentLogKey
            dbLogKey = counters.dbLogKey
            dbClearLogKey = counters.dbClearLogKey
        }

        var csUsedData: Float? = null

        // Rounded to 2 decimals. If reading the value throws, mb is omitted.
        try {
            csUsedData = PreferenceStore.getInstance(context).getUsedData()
            csUsedData = CommonUtils.roundFloat(csUsedData, 2)
        } catch (ex: Exception) {
            EDebug.l(ex)
        }

        // Combines location access and provider state. For example, background granted with
        // location on gives 2-1, and nothing granted with location off gives 0-0.
        requestParams["loc"] = locationType.toString() + "-" + if (isLocationProviderEnabled) "1" else "0"
        requestParams["pn"] = applicationId
        requestParams["v"] = "4.2.242"
        requestParams["u"] = userthash

        if (csUsedData != null) {
            requestParams["mb"] = "" + csUsedData
        }

        // Sent only when both operator strings are non-null, joined with a dash.
        if (networkOperator != null && simOperator != null) {
            requestParams["nso"] = "$networkOperator-$simOperator"
        }
        requestParams["cnt"] = "$sentLogKey#$dbLogKey#$dbClearLogKey"

        return requestParams
    }
}
