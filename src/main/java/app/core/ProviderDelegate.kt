/*
 * Wraps one untyped payload object and a kind code, and implements many unrelated callback and
 * factory interfaces so a single class can stand in for each of them. Each method casts payload to
 * the type it expects, so an instance must be built with a payload that matches the interface it
 * is handed to. The secondary constructors choose the payload and fix the kind; for example, a
 * WorkDatabase gives kind 26 and a thread factory gives kind 2. Only createInstance and perform
 * pick a branch by kind; the other methods rely on the cast alone and throw ClassCastException
 * when the payload type does not match. The companion holds one shared instance that is visible
 * across threads.
 */
package app.core

import accessibility.ConfigListener
import app.AppContextHolder
import arch.Transform
import audio.ConfigState
import audio.PlayerConstants
import bundles.ValueBundle
import callbacks.FutureCallback
import calls.CancelableCallFuture
import calls.EventDispatcher
import calls.RemoteCall
import clients.ContextClient
import compat.FrameReader
import compat.ViewDelegate
import compat.ViewHelper
import compat.WindowInsetsCompat
import composite.Composite
import composite.Part
import concurrent.FutureResult
import construction.Serializer
import construction.UnsafeAllocator
import content.ContentInfoDelegate
import dispatch.Dispatcher
import factories.Factory
import futures.FutureHelpers
import futures.Observer
import holders.Delegate
import linkedlist.LockFreeLinkedListNode
import listeners.Listener
import lookup.DefinitionStore
import media.MediaLog
import menu.ExtractionService
import menu.MenuBuilder
import model.Definition
import profiling.ResultCallback
import reflection.ReflectionHelper
import registry.RegistryNode
import requests.TrackedRequest
import shared.MultiDelegate
import snackbar.BottomBar
import sources.Source
import storage.VersionedFileStore
import streams.StreamHelpers
import support.ItemAiChatFormUserBinding
import threads.PoolThreadFactory
import tracking.RequestTracker
import widget.ActionHandler
import widget.MenuListener

import android.content.ClipDescription
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Multi-purpose delegate: [kind] selects which role the [payload] plays.
 */
class ProviderDelegate(@JvmField var payload: Any?,
                       @JvmField val kind: Int) :
    AdViewParentApi, ExtractionService, ConfigListener,
    Serializer, MenuListener, ResultCallback, FrameReader, ActionHandler, Dispatcher,
    Listener, OnSuccessListener<List<String>>,
    Factory, EventDispatcher, Observer {

    /**
     * Kind 16 leaves payload null, kind 19 gets an empty DefinitionStore, and any other kind gets
     * an empty HashSet, so only methods that accept those payloads suit these instances.
     */
    constructor(i: Int) : this(when (i) {
        16 -> null
        19 -> DefinitionStore()
        else -> HashSet<Any>()
    }, i)

    /**
     * Kind 23 content holder: from API 25 the payload is a ContentInfoDelegate, and below that it
     * is a MultiDelegate built with the extra value 29; uri2 may be null in both.
     */
    constructor(uri: Uri, clipDescription: ClipDescription, uri2: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoDelegate(uri, clipDescription, uri2)
        } else {
            MultiDelegate(uri, clipDescription, uri2, 29)
        },
        23
    )

    /**
     * Kind 20 view holder: API 30 and above wraps the view in a ViewDelegate and also assigns its
     * view field, while older releases use a plain Delegate; both receive 23 as their own kind.
     */
    constructor(view: View) : this(
        when (true) {
            Build.VERSION.SDK_INT >= 30 -> {
                ViewDelegate(view, 23).also { it.view = view }
            }

            else -> {
                Delegate(view, 23)
            }
        },
        20
    )

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 26)
    /**
     * Kind 14 points at a JSON settings file inside the directory held in the bundle's third slot;
     * readCachedSettings later casts payload back to File.
     */
    constructor(bundle: ValueBundle) : this(File(bundle.third as File, "com.crashlytics.settings.json"), 14)

    /**
     * Kind 2 payload is a pool with no core threads and no thread limit. The SynchronousQueue
     * stores no tasks, so each task goes to an idle thread or starts a new one, and threads idle
     * for 60 seconds end.
     */
    constructor(executor: PoolThreadFactory) : this(
        ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            executor,
        ),
        2
    )


    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the installer result code to its constant name, or to an empty string for unknown
     * codes. Missing-profile, IO and parse results are logged as errors with o as the cause, and
     * all others at debug level. The code is then stored on the receiver payload, so o must be a
     * Throwable or null for the error cases.
     */
    override fun reportResult(i: Int, o: Any?) {
        val s = when(i) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when(i) {
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND,
            ProfileInstaller.RESULT_IO_EXCEPTION,
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> Log.e("ProfileInstaller", s, o as Throwable?)
            else ->  Log.d("ProfileInstaller", s)
        }

        (payload as ProfileInstallReceiver)
            .setResultCode(
                i
            )
    }

    companion object {
        /**
         * Volatile so that a write from one thread is seen by reads on other threads.
         */
        @JvmField
        @Volatile
        var sharedInstance: ProviderDelegate? = null
    }


    /**
     * Kind 10 treats payload as a Class and allocates it without running any constructor. Every
     * other kind treats payload as a no-argument Constructor and invokes it. Each failure is
     * rethrown as RuntimeException; for InvocationTargetException, the cause passed on is the
     * exception thrown inside the constructor, not the wrapper.
     */
    override fun createInstance(): Any? {
        when(kind) {
            10 -> {
                val c = payload as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(c)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + c + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
            else -> {
                val constructor = payload as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e2: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e2.cause)
                } catch (e3: IllegalAccessException) {
                    val recordHelper = ReflectionHelper.RECORD_HELPER
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e3
                    )
                }
            }
        }
    }

    /**
     * Builds a new ContextClient on every call, from the context of the AppContextHolder that the
     * Delegate payload targets.
     */
    override fun obtain(): Any {
        val holder = (payload as Delegate).target as AppContextHolder
        val context = holder.context
        return ContextClient(
            context,
        )
    }

    override fun responseType(): Type {
        return payload as Type
    }

    /**
     * Payload must be a ValueBundle whose first four slots hold Sources, fifth and sixth slots
     * hold Parts and seventh slot holds a MultiDelegate; a new Composite is built on every call.
     */
    override fun provide(): Any {
        val bundle = payload as ValueBundle
        return Composite(
            bundle.first as Source,
            bundle.second as Source,
            bundle.third as Source,
            bundle.fourth as Source,
            bundle.fifth as Part,
            bundle.sixth as Part,
            bundle.seventh as MultiDelegate,
        )
    }

    override fun onMenuItemSelected(
        navigationView: MenuBuilder,
        menuItem: MenuItem
    ): Boolean {
        return when(kind) {
            else -> {
                val onNavigationItemSelected = (payload as NavigationView)
                onNavigationItemSelected.javaClass
                // Returns false for every item, so the selection is reported as not handled.
                return false
            }
        }
    }

    /**
     * Kind 6 advances the binding's pager by one page and reports the action as handled, even when
     * user input is disabled and nothing moves. Other kinds treat payload as a
     * SwipeDismissBehavior and try to dismiss the view.
     */
    override fun perform(view: View?): Boolean {
        return when(kind) {
            6 -> {
                val viewPager2 = view as ViewPager2
                val pager2 = payload as ItemAiChatFormUserBinding
                // The target index comes from the view argument, but the move applies to the
                // binding's pager; for example, current page 2 asks for page 3 with smooth
                // scrolling.
                val currentItem2: Int = viewPager2.getCurrentItem() + 1
                val viewPager22 = pager2.pager as ViewPager2
                if (viewPager22.mUserInputEnabled) {
                    viewPager22.setCurrentItemInternal(currentItem2, true)
                }
                true
            }
            else -> {
                val swipeDismissBehavior = payload as SwipeDismissBehavior<*>
                if (swipeDismissBehavior.canSwipeDismissView(view)) {
                    // i is 1 for a right-to-left layout direction and 0 otherwise.
                    var i: Int = if (view!!.getLayoutDirection() == 1) 1 else 0
                    val i2: Int = swipeDismissBehavior.swipeDirection
                    // Direction 0 with right-to-left, or direction 1 with left-to-right, slides
                    // the view left; any other pairing slides it right. For example, direction 1
                    // on a left-to-right view of width 300 gives an offset of -300.
                    if ((i2 == 0 && i != 0) || (i2 == 1 && i == 0)) {
                        i = 1
                    } else {
                        i = 0
                    }
                    var width: Int
                    if (i != 0) {
                        width = -view.width
                    } else {
                        width = view.width
                    }
                    val weakHashMap: WeakHashMap<*, *> = ViewHelper.animatorMap
                    // Shifts the view a full width off its place and hides it before notifying the
                    // listener; the listener may be null.
                    view.offsetLeftAndRight(width)
                    view.alpha = 0.0f
                    val onDismissListener = swipeDismissBehavior.listener
                    onDismissListener?.onDismiss(view)
                    true
                } else {
                    // The view is left unchanged when the behaviour says it cannot be
                    // swipe-dismissed.
                    false
                }
            }
        }
    }

    /**
     * Copies the bottom, left and right system window insets into the bar and recomputes its
     * margins; the insets are returned unchanged so later handlers still see them.
     */
    override fun applyInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val bar = payload as BottomBar
        bar.extraBottomInset = insets.getSystemWindowInsetBottom()
        bar.extraLeftInset = insets.getSystemWindowInsetLeft()
        bar.extraRightInset = insets.getSystemWindowInsetRight()
        bar.updateMargins()
        return insets
    }

    /**
     * Forwards to the Factory held as payload.
     */
    override fun create(): Any? {
        return (payload as Factory).create();
    }

    /**
     * Wraps the call in a cancelable future and enqueues it with a callback that completes that
     * future, then returns at once; the result arrives asynchronously.
     */
    override fun adapt(call: RemoteCall): Any {
        val future = CancelableCallFuture(call)
        call.enqueue(FutureCallback(future))
        return future
    }

    /**
     * Runs the Transform on the calling thread and wraps its result in a future that is already
     * complete.
     */
    override fun apply(o: Any?): FutureResult {
        return FutureHelpers.completed(
            (payload as Transform).transform(o),
        )
    }


    /**
     * These listener callbacks have no effect here.
     */
    override fun onSelected(i: Int) {}
    override fun onStateChanged(i: Int) {}
    override fun onProgress(i: Int, f: Float) {}

    override fun onMenuModeChange(menu: MenuBuilder) {}
    /**
     * Looks up the definition's registry node and returns at once when there is none. Otherwise it
     * starts at the node's successor and follows nextNode until it reaches the node again, which
     * assumes the list loops back through that node.
     */
    fun removeDefinition(definition: Definition) {
        val node = (payload as DefinitionStore).find(definition) as RegistryNode?
        if(node != null) {
            var head = LockFreeLinkedListNode.nextUpdater.get(node) as LockFreeLinkedListNode

            var current = head

            // Walks from the node's successor around the list back to the node itself.
            while (current != node) {
                val next = current.nextNode
                current = next
            }
        }
    }

    /**
     * Active requests are left in place. Removal holds the lock on the tracker's request list, so
     * it cannot interleave with other code that synchronises on that list; a request that is not
     * in the list changes nothing.
     */
    fun removeCallback(request: TrackedRequest) {
        if (request.active) {
            return
        }

        val tracker = payload as RequestTracker

        synchronized(tracker.requests) {
            (tracker.requests as ArrayList<Any?>).remove(request)
        }
    }


    /**
     * Passes the new configuration to the AdView payload through the AdView's static access$001
     * method.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(payload as AdView, configuration)
    }


    /**
     * Deletes each stored file whose name is not in the given list and whose recorded version
     * differs from the store's current version; listed files are kept whatever their version. For
     * example, with current version 5, an unlisted file at version 4 is deleted and an unlisted
     * file at version 5 is kept.
     */
    override fun onSuccess(list: List<String>) {
        val store = payload as VersionedFileStore
        val installedCachedSettings = list

        val version = store.versionInfo.version()

        store.listFiles().forEach {
            val file = it as File
            if (!installedCachedSettings.contains(file.name) && VersionedFileStore.readVersion(file) != version) {
                VersionedFileStore.delete(
                    file,
                )
            }
        }
    }

    /**
     * Returns the parsed settings JSON, or null when the payload file is missing or when reading
     * or parsing throws an Exception. The stream is closed on every path, and throwables that are
     * not Exceptions are rethrown after closing.
     */
    fun readCachedSettings(): JSONObject? {
        val log = "FirebaseCrashlytics"
        // Level 3 is Log.DEBUG and level 2 is Log.VERBOSE, so these messages appear only when the
        // tag allows that level.
        if (Log.isLoggable(log, 3)) {
            Log.d(log, "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null

        try {
            val file = payload as File
            if (!file.exists()) {
                if (Log.isLoggable(log, 2)) {
                    Log.v(log, "Settings file does not exist.", null)
                }
                StreamHelpers.closeOrLog(
                    null,
                    "Error while closing settings cache file.",
                )
                return null
            }
            fileInputStream = FileInputStream(file)
            val jSONObject = JSONObject(
                StreamHelpers.readFully(fileInputStream),
            )
            StreamHelpers.closeOrLog(
                fileInputStream,
                "Error while closing settings cache file.",
            )
            return jSONObject
        } catch (e: Exception) {
            Log.e(log, "Failed to fetch cached settings", e)
            StreamHelpers.closeOrLog(
                fileInputStream,
                "Error while closing settings cache file.",
            )
            return null
        } catch (e: Throwable) {
            StreamHelpers.closeOrLog(
                fileInputStream,
                "Error while closing settings cache file.",
            )
            throw e
        }
    }

    /**
     * Logs the error, then posts a PlayerConstants runnable carrying the dispatcher, the exception
     * and the value 8 onto the dispatcher's handler. When the handler is null, nothing is posted
     * and listeners are not told.
     */
    fun onAudioSinkError(
        e: Exception
    ) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val renderer = payload as ConfigState
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(
                PlayerConstants(
                    dispatcher,
                    e,
                    8,
                ),
            )
        }
    }
}
