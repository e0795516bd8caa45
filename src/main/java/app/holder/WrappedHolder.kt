package app.holder

import adcache.AdStore
import adplacement.PlacementResult
import ads.AdLoadListener
import ads.AdSlot
import adunit.AdUnitResult
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.i0_2
import androidx.fragment.app.z0_2
import androidx.room.k0_2
import atomics.AtomicValue
import callbacks.CallbackRunnable
import camera.CameraConfig
import camera.ConfigProvider
import camera.SwitchRunnable
import cameracore.CameraRuntime
import cameracore.EnumOrdinals
import cameracore.ImageFrame
import camerafutures.ImmediateFutures
import camerafutures.ResultCallback
import checks.ProvisionChecks
import collapsingtext.CollapsingTextRenderer
import com.applovin.impl.sdk.w_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.CollapsingToolbarLayout
import composition.CompositionFactory
import composition.LoadResult
import contentinfo.PlatformContentInfo
import core.CameraProviderState
import core.CrashController
import core.CrashReportStep
import dbmigration.SchemaMigration
import defaults.DefaultSettingsJsonTransform
import dispatch.VariantHandler
import environment.SettingsEnvironment
import executors.ExecutorHelper
import fonts.TypefaceCallback
import futures.FutureAdapter
import inject.InstanceProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import jsonio.JsonConstructionException
import menu.MenuModel
import menu.MenuModelCallback
import menu.MenuPresenterListener
import module.ServiceHolder
import objects.InstanceConstructor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import platform.ContentInfoApi
import platform.DebugLog
import preconditions.StateChecks
import resolvers.KindResolver
import sequencer.ConcurrentSequencer
import sequencer.SequencerState
import service.ProvidedService
import settings.AppSettings
import settings.SettingsJsonTransform
import textinput.EditTextHelper
import threads.ThreadChecks
import viewcompat.ContentPayload
import viewcompat.ContentPayloadBuilder
import viewcompat.InsetsListener
import viewcompat.MenuItemProvider
import viewcompat.WindowInsetsState
import windowdelegate.WindowDelegate
import zoom.ZoomAttacher

/**
 * Wraps a single object; [kind] selects which of the implemented roles the instance plays.
 */
open class WrappedHolder : ConfigProvider, InstanceProvider<Any>, SuccessContinuation<Any?, Void>, AdLoadListener,
    ResultCallback<Any?>, TypefaceCallback, InstanceConstructor<Any>, MenuPresenterListener, MenuModelCallback,
    ContentPayloadBuilder, InsetsListener {

    /**
     * Selects the role this instance plays. The constructors fix it, and onAdLoaded, onFailure and
     * onSuccess branch on it. The other methods ignore it and cast value to the type they need, so
     * calling a method meant for another role fails with ClassCastException.
     */
    val kind: Int
    /**
     * The single wrapped object. Each method casts it to the type its role needs, for example
     * Bundle for the notification getters, ContentInfo.Builder for the content builder methods, or
     * a LinkedHashMap for addMigration.
     */
    var value: Any? = null

    /**
     * Kind 13 gets a HashMap and every other kind gets a LinkedHashMap. addMigration casts value
     * to LinkedHashMap, so it only works on instances built here with a kind other than 13.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            13 -> HashMap<Any?, Any?>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Only first is kept as value; second is ignored.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        value = first
    }

    /**
     * The flag is ignored and value stays null, so any method that casts value fails on an
     * instance built this way.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 28 keeps a platform ContentInfo builder. build, setLinkUri, setExtras and setFlags all
     * act on this same builder, so those setters must run before build to take effect.
     */
    constructor(data: ClipData, source: Int) {
        kind = 28
        value = ContentInfoApi.newBuilder(data, source)
    }

    /**
     * Kind 5 copies the bundle, so later changes to the caller's bundle are not seen by the
     * getters. A null bundle throws NullPointerException with the message "data".
     */
    constructor(data: Bundle?) {
        kind = 5
        if (data == null) {
            throw NullPointerException("data")
        }
        value = Bundle(data)
    }

    constructor(text: EditText) {
        kind = 12
        value = EditTextHelper(text)
    }

    /**
     * The sequencer argument is not used. value starts as the PENDING state that markCreated later
     * reads back as an AtomicValue.
     */
    constructor(concurrentSequencer: ConcurrentSequencer) {
        kind = 6
        value = com.bumptech.glide.c_2.i(SequencerState.PENDING)
    }

    constructor(wrapped: Any?, kind: Int) {
        this.kind = kind
        value = wrapped
    }

    /**
     * Only the UUID is kept; version, data and keyIds are dropped.
     */
    constructor(uuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) {
        kind = 14
        value = uuid
    }

    /**
     * Kind 1 keeps the config that getConfig returns unchanged.
     */
    constructor(config: CameraConfig) {
        kind = 1
        value = config
    }

    /**
     * Never consumes the selection.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Stores migrations in a two-level map: start version to a TreeMap of end version to
     * migration. For example, 1→2 and 1→3 both land under key 1, ordered by end version as 2 then
     * 3. Adding a second migration with the same start and end replaces the first and logs a
     * warning.
     */
    @Suppress("UNCHECKED_CAST")
    fun addMigration(migration: SchemaMigration) {
        val start = migration.startVersion
        val end = migration.endVersion
        val migrations = value as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
        var targetMap = migrations[start]
        if (targetMap == null) {
            targetMap = TreeMap()
            migrations[start] = targetMap
        }
        if (targetMap.containsKey(end)) {
            Log.w("ROOM", "Overriding migration " + targetMap[end] + " with " + migration)
        }
        targetMap[end] = migration
    }

    @Suppress("UNREACHABLE_CODE")
    suspend fun beginCreating() {
        // Always fails before the state transition below is reached.
        throw NullPointerException()
        if (!(value as AtomicValue).compareAndSet(SequencerState.PENDING, SequencerState.CREATING)) {
            throw NullPointerException()
        }
    }

    /**
     * Picks the decoder from the content type or from the URL path, and checks ZIP first, then
     * GZIP, then falls back to JSON. The query string is cut off before the suffix check, so
     * "a.lottie?v=1" is treated as ZIP and "b.tgs" as GZIP. With a cacheKey, the stream is first
     * written to a temporary cache file and parsed from that file. Without one, it is parsed
     * directly and no cache key is passed on.
     */
    @Throws(IOException::class)
    fun fromResponseStream(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?,
    ): LoadResult {
        val cache = value as ResponseCache
        // A missing content type counts as JSON, which matches no ZIP or GZIP test and so reaches
        // the JSON branch unless the URL suffix says otherwise.
        val type = contentType ?: "application/json"
        val extension: FileExtension
        val result: LoadResult
        if (!type.contains("application/zip") && !type.contains("application/x-zip")
            && !type.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")
        ) {
            if (!type.contains("application/gzip") && !type.contains("application/x-gzip")
                && !url.split("?")[0].endsWith(".tgs")
            ) {
                DebugLog.debug()
                extension = FileExtension.JSON
                result = if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, extension)
                    CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
                } else {
                    CompositionFactory.fromJsonStream(stream, null)
                }
            } else {
                DebugLog.debug()
                extension = FileExtension.GZIP
                result = if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, extension)
                    CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
                }
            }
        } else {
            DebugLog.debug()
            extension = FileExtension.ZIP
            result = if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, extension)
                CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // The temporary file is promoted to a final cache entry only when parsing produced a
        // value. On a failed parse it is left under its temporary name.
        if (cacheKey != null && result.value != null) {
            val fileName = ResponseCache.filenameForUrl(url, extension, true)
            val tempFile = File(cache.parentDir(), fileName)
            // The final path is the temporary path with every ".temp" occurrence removed,
            // including any in the directory names.
            val newFileName = tempFile.absolutePath.replace(".temp", "")
            val newFile = File(newFileName)
            val renamed = tempFile.renameTo(newFile)
            newFile.toString()
            DebugLog.debug()
            // A failed rename is only logged. The parsed result is still returned.
            if (!renamed) {
                DebugLog.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + newFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Reads "1" as true, and anything parseBoolean accepts ("true" in any case) as true. A missing
     * key, "yes" or "0" all give false.
     */
    fun getBoolean(key: String): Boolean {
        val text = getString(key)
        return "1" == text || java.lang.Boolean.parseBoolean(text)
    }

    /**
     * Returns null both when the key is absent or empty and when the text is not an int; only the
     * second case logs, using the key without its "gcm.n." prefix.
     */
    fun getInteger(key: String): Int? {
        val text = getString(key)
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + text + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Absent or empty text gives null silently. Malformed JSON is logged and also gives null, so
     * callers cannot tell the two apart.
     */
    fun getJSONArray(key: String): JSONArray? {
        val text = getString(key)
        if (!TextUtils.isEmpty(text)) {
            try {
                return JSONArray(text)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripPrefix(key) + ": " + text + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Expects exactly three entries: a color string for Color.parseColor, then two ints read with
     * optInt, where non-numbers become 0. For example, ["red", 100, 200] gives the parsed color
     * followed by 100 and 200. A wrong length or an unparsable color is logged and yields null.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = Color.parseColor(array.optString(0))
            // A parsed color equal to this constant is rejected through the
            // IllegalArgumentException path below, so the method returns null.
            if (color == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = color
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    /**
     * Reads the array under key + "_loc_args" and turns every element into a string with
     * optString, which keeps their order for use as format arguments.
     */
    fun getLocalizationArgs(key: String): Array<out Any?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    fun getLocalizationResourceKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    fun getEventTime(): Long? {
        val text = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(text)) {
            try {
                return java.lang.Long.parseLong(text)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripPrefix("gcm.n.event_time") + "(" + text + ") into a long"
                )
                return null
            }
        }
        return null
    }

    /**
     * Literal text under the key wins. Otherwise the key + "_loc_key" entry names a string
     * resource in packageName. For "gcm.n.title", that means "gcm.n.title_loc_key" for the
     * resource name and "gcm.n.title_loc_args" for its arguments. An identifier of 0 means the
     * resource was not found, and null is returned.
     */
    fun getLocalizedString(packageName: String, resources: Resources, key: String): String? {
        val text = getString(key)
        if (!TextUtils.isEmpty(text)) {
            return text
        }
        val resourceKey = getLocalizationResourceKey(key)
        if (TextUtils.isEmpty(resourceKey)) {
            return null
        }
        val identifier = resources.getIdentifier(resourceKey, "string", packageName)
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        // Without an argument array the resource is returned unformatted. With one, a format
        // string needing more arguments than supplied is logged and yields null.
        val args = getLocalizationArgs(key) ?: return resources.getString(identifier)
        return try {
            resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(args) +
                    " Default value will be used.",
                e
            )
            null
        }
    }

    /**
     * When the key is absent and starts with "gcm.n.", the same key with "gcm.notification." in
     * its place is tried. For example, a missing "gcm.n.title" reads "gcm.notification.title" if
     * that exists. If neither is present, the original key is looked up and returns null.
     */
    fun getString(key: String): String? {
        val bundle = value as Bundle
        var lookupKey = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternateKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                lookupKey = alternateKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Needs at least two entries. Each one is read with optLong, so non-numeric entries become 0:
     * [0, 200, 100] gives those three longs, while [] or [500] is logged and yields null.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        val attacher = value as ZoomAttacher
        // Only zoom in below the maximum scale; zooming out is always allowed.
        if (!(attacher.getScale() < attacher.maxScale) && !(scaleFactor < 1.0f)) {
            return
        }
        // Scales the matrix about the gesture's focus point, then applyMatrix pushes the change to
        // the view.
        attacher.scaleMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
        attacher.applyMatrix()
    }

    /**
     * Keeps only keys starting with "google.c.a." plus "from". The loop walks the original
     * bundle's keys while removing from the copy, so removals never disturb the iteration.
     */
    fun getAnalyticsData(): Bundle {
        val data = value as Bundle
        val bundle = Bundle(data)
        for (key in data.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Only settings_version 3 gets VariantHandler(14); any other version logs an error and uses
     * the default transform. A missing settings_version throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): AppSettings {
        val version = json.getInt("settings_version")
        val transform: SettingsJsonTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = DefaultSettingsJsonTransform()
        } else {
            transform = VariantHandler(14)
        }
        return transform.buildFromJson(value as SettingsEnvironment, json)
    }

    /**
     * The state is set to CREATED before the check. If the previous state was not CREATING, it
     * throws but the state stays CREATED.
     */
    fun markCreated() {
        val state = value as AtomicValue
        if (AtomicValue.UPDATER.getAndSet(state, SequencerState.CREATED) != SequencerState.CREATING) {
            throw NullPointerException()
        }
    }

    /**
     * Builds the ContentInfo from the shared builder and wraps it for the caller.
     */
    override fun build(): ContentPayload {
        return ContentPayload(PlatformContentInfo((value as ContentInfo.Builder).build()))
    }

    /**
     * The held instance is checked by ProvisionChecks before it is returned.
     */
    override fun get(): Any {
        val service = (value as ServiceHolder).instance as ProvidedService
        ProvisionChecks.checkProvided(service)
        return service
    }

    /**
     * A closing submenu is resolved to its root menu's panel. That panel gets a close notification
     * and is then closed with true. Closing a root menu passes allMenusAreClosing through instead.
     * No matching panel, or no panels at all, means nothing happens.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val delegate = value as WindowDelegate
        var closedMenu = menu
        val root = menu.getRootMenu()
        val isSubMenu = root !== menu
        if (isSubMenu) {
            closedMenu = root
        }
        val panel = delegate.panels?.firstOrNull { it != null && it.menu === closedMenu }
        if (panel != null) {
            if (isSubMenu) {
                delegate.notifyPanelClosed(panel.featureId, panel, root)
                delegate.closePanel(panel, true)
                return
            }
            delegate.closePanel(panel, allMenusAreClosing)
        }
    }

    override fun getConfig(): CameraConfig {
        return value as CameraConfig
    }

    /**
     * Insets are stored only when the layout fits system windows; otherwise null is stored. A
     * relayout is requested only when the stored value changes. The system window insets are
     * consumed either way.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val layout = value as CollapsingToolbarLayout
        val newInsets = if (layout.fitsSystemWindows) insets else null
        if (!Objects.equals(layout.E, newInsets)) {
            layout.E = newInsets
            layout.requestLayout()
        }
        return insets.impl.consumeSystemWindowInsets()
    }

    /**
     * Only a root menu on a delegate with the action bar enabled notifies the window callback, and
     * only while the delegate is not destroyed. The method reports true in every case.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val delegate = value as WindowDelegate
        if (menu === menu.getRootMenu() && delegate.actionBarEnabled) {
            val callback = delegate.window.callback
            if (callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(value as ContentInfo.Builder, uri)
    }

    /**
     * Both branches store into the same loadedAds map under the slot's key, as AdUnitResult for
     * kind 7 and as PlacementResult otherwise. A later load for the same key replaces the earlier
     * one.
     */
    override fun onAdLoaded() {
        when (kind) {
            7 -> {
                val pending = value as k0_2
                (pending.d as AdStore).loadedAds.put((pending.c as AdSlot).key, pending.b as AdUnitResult)
            }

            else -> {
                val pending = value as k0_2
                (pending.d as AdStore).loadedAds.put((pending.c as AdSlot).key, pending.b as PlacementResult)
            }
        }
    }

    /**
     * Kind 10 first runs the reset task on the main thread. Off the main thread it posts the task
     * and blocks up to 30000 ms on the latch, throws IllegalStateException on timeout, and wraps
     * an interrupt in i0_2. It then shuts down the runtime and clears the provider's camera state.
     * Every other kind just closes the held frame.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            10 -> {
                val provider = value as CameraProviderState
                val resetTask = w_2(provider, 29)
                if (ThreadChecks.isMainThread()) {
                    resetTask.run()
                } else {
                    // Run the reset on the main thread and wait for it to finish.
                    val latch = CountDownLatch(1)
                    StateChecks.checkTrue(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(SwitchRunnable(12, resetTask, latch))
                    )
                    try {
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e: InterruptedException) {
                        throw i0_2(e)
                    }
                }
                // With no runtime there is nothing to shut down, so an already completed future is
                // used.
                val runtime = provider.runtime as CameraRuntime?
                val shutdownFuture = if (runtime != null) {
                    ExecutorHelper.post(runtime.repository.executor, CallbackRunnable(provider, 10))
                    val current = provider.runtime as CameraRuntime
                    synchronized(current.lock) {
                        // Pending callbacks tagged "retry_token" are removed first so no queued
                        // retry fires during shutdown.
                        current.handler.removeCallbacksAndMessages("retry_token")
                        val stateIndex = EnumOrdinals.ordinal(current.state)
                        // Ordinal 0 moves straight to state 5 with a completed future, and ordinal
                        // 1 refuses to shut down. Ordinals 2 and 3 move to state 5, cancel the
                        // retry and create a new shutdown future. Any later ordinal returns the
                        // existing shutdownFuture.
                        if (stateIndex != 0) {
                            if (stateIndex == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            }
                            if (stateIndex == 2 || stateIndex == 3) {
                                current.state = 5
                                CameraRuntime.cancelRetry(current.retryCompleter)
                                current.shutdownFuture = FutureAdapter.getFuture(KindResolver(current, 11))
                            }
                            current.shutdownFuture
                        } else {
                            current.state = 5
                            ImmediateFutures.COMPLETED
                        }
                    }
                } else {
                    ImmediateFutures.COMPLETED
                }
                // Under the provider lock, initFuture is dropped, the shutdown future is recorded,
                // and both camera collections are emptied before update is called.
                synchronized(provider.lock) {
                    provider.initFuture = null
                    provider.shutdownFuture = shutdownFuture
                    (provider.cameraMap as HashMap<*, *>).clear()
                    (provider.cameraKeys as HashSet<*>).clear()
                }
                provider.update(null, null)
            }

            else -> {
                (value as ImageFrame).close()
            }
        }
    }

    /**
     * Both branches only cast the result, so a non-null value that is not Void throws
     * ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            10 -> {
                result as Void?
            }

            else -> {
                result as Void?
            }
        }
    }

    /**
     * value must be a ParameterizedType whose first type argument is a Class. For example,
     * EnumSet<Mode> yields EnumSet.noneOf(Mode::class.java), which is empty. A raw EnumSet, or a
     * wildcard or type-variable argument, throws JsonConstructionException.
     */
    override fun construct(): Any {
        val type = value as Type
        if (type !is ParameterizedType) {
            throw JsonConstructionException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonConstructionException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(value as ContentInfo.Builder, extras)
    }

    /**
     * Does nothing while the overflow menu is showing. Otherwise the menu goes to each registered
     * menu provider, and the copy-on-write list gives the loop a snapshot of the providers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = value as Toolbar
        val presenter = toolbar.a_5.presenter
        if (presenter != null && presenter.isOverflowShowing()) {
            return
        }
        for (provider in toolbar.G.menuProviders as CopyOnWriteArrayList<MenuItemProvider>) {
            (provider as z0_2).a.t(menu)
        }
    }

    /**
     * Null settings complete the task with null and send no reports. Otherwise the returned task
     * completes only when both the unsent-report pass and the report sender's task complete.
     */
    override fun then(result: Any?): Task<Void> {
        val settings = result as AppSettings?
        val controller = (value as CrashReportStep).controller
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }
        return Tasks.whenAll(
            CrashController.sendUnsentReports(controller),
            controller.reportSender.sendReports(null, controller.workers.executor)
        )
    }

    /**
     * The text is recalculated only when applyTypeface reports true.
     */
    override fun onFontRetrieved(typeface: Typeface) {
        val renderer = value as CollapsingTextRenderer
        if (renderer.applyTypeface(typeface)) {
            renderer.recalculate(false)
        }
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(value as ContentInfo.Builder, flags)
    }

    companion object {
        /**
         * True when "gcm.n.e" or its "gcm.notification.e" form holds exactly "1".
         */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * The 6 removed characters are the length of "gcm.n.", so "gcm.n.title" becomes "title". A
         * "gcm.notification." key is returned unchanged.
         */
        @JvmStatic
        fun stripPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
