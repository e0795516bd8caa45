/*
 * Bundles many small, unrelated roles in one class: the constructor used fixes kind, and payload
 * and number hold the state of that role. As a provider, it reads a component from payload and
 * builds the camera object whose id is in number, taking dependencies from the component's other
 * providers. As a session callable, it deletes the files of a finished asset-pack session, and as
 * a transcoder it compresses a bitmap into bytes. Other roles use payload as a growable long or
 * char buffer with number as its used length, or as scratch space for peeking variable-length
 * integers. Each method casts payload to its own type, so only methods that match the instance's
 * role may be called.
 */
package app.camera.inject

import accessibility.ViewCommand
import android.app.admin.DevicePolicyManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.os.Trace
import android.view.View
import app.tasks2.Camera2Backend
import app.tasks2.CameraController
import app.tasks2.CameraOpener
import app.tasks2.CameraStateMachine
import app.tasks2.CameraTracker
import app.tasks2.DeviceCatalog
import app.tasks2.DevicePolicyCheck
import app.tasks2.DeviceSetup
import app.tasks2.ErrorListener
import app.tasks2.MetadataCache
import app.tasks2.StatusMonitor
import oblanex.internal.AssetPackException
import oblanex.internal.PackStorage
import oblanex.internal.SessionCallable
import oblanex.internal.SessionManager
import backend.BackendContexts
import backend.CameraBackends
import backend.LifetimeKind
import backend.SerialExecutor
import bytes.BytesResource
import cache.CacheEntry
import checks.Checks
import collections.ArrayQueue
import collections.MapUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import component.BackendSupplier
import component.DeviceManager
import component.ExecutorSource
import component.PipeComponent
import contexts.ContextCombiner
import core.ContextServices
import core.PipeState
import core.PriorityThreadFactory
import core.ThreadFactories
import core.Threads
import coroutines.ChildJob
import coroutines.CoroutineHelpers
import coroutines.NameElement
import coroutines.ScopeHandle
import coroutines.TaskJob
import device.DeviceInfo
import extractor.ExtractorInput
import extractor.ExtractorSupport
import holders.RewardEarnedListener
import injection.Provider
import ints.IntValues
import json.CharPool
import json.PoolLimits
import kotlin.jvm.internal.Ref
import media.MediaUtil
import media.ParsableBytes
import metadata.DeviceCloser
import metadata.DeviceOpener
import opening.OpenRequestFactory
import options.Options
import pipe.BackendId
import pipe.PipeConfig
import pipe.PipeDefaults
import pipe.StatusRegistry
import resource.Resource
import tuples.CpuInfo2
import java.io.ByteArrayOutputStream
import java.util.Collections

/**
 * Multi-role helper; [kind] selects which role an instance plays, while [payload]
 * and [number] hold the state of that role.
 */
class SwitchingProvider : ResourceTranscoder, Provider, ExtractorSupport, ViewCommand, SessionCallable {
    /**
     * Fixed at construction and never changed; toString switches on it (8 prints brands, 15 prints
     * the char buffer), while the other methods trust that the caller picked the right role.
     */
    @JvmField
    val kind: Int

    /**
     * Role-specific state, read through an unchecked cast in each method: a component, session
     * manager, LongArray, CharArray, scratch bytes, compress format or brand list.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Role-specific integer: provider id, session id, used length of a buffer, running byte count,
     * JPEG quality or major brand code.
     */
    @JvmField
    var number: Int = 0

    /**
     * The marker parameter is never read; it only gives this overload a distinct signature, and
     * kind alone picks the initial state.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> number = 0
            // Scratch space for readVarint: eight bytes hold the first byte plus at most seven
            // more, which is the largest count a nonzero first byte can mark.
            6 -> payload = ParsableBytes(8)
            9 -> {
                number = 255
                payload = null
            }

            10 -> {
                number = 1
                // Holds one null element and number is set to 1, so the stored size matches the
                // list.
                payload = Collections.singletonList(null)
            }

            else -> {
                // Any kind not listed above gets the transcoder defaults: JPEG output at quality
                // 100, both read back by transcode.
                val format = Bitmap.CompressFormat.JPEG
                payload = format
                number = 100
            }
        }
    }

    /**
     * Builds a growable long buffer with number as its size, starting at zero; add doubles the
     * array when it is full.
     */
    constructor(capacity: Int) {
        kind = 14
        payload = LongArray(capacity)
    }

    /**
     * Sets only kind; payload stays null and number stays 0 until a caller assigns them through
     * the public fields.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * Generic constructor: the caller chooses kind and supplies state that matches it, for example
     * a PipeComponent with a provider id.
     */
    constructor(number: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
        this.number = number
    }

    constructor(number: Int, payload: String?) {
        kind = 7
        this.number = number
        this.payload = payload
    }

    /**
     * Copies the caller's array with copyOf before wrapping it, so later writes to that array
     * don't change this value; null and empty both become IntValues.EMPTY.
     */
    constructor(number: Int, brands: IntArray?) {
        kind = 8
        this.number = number
        val values: IntValues
        if (brands != null) {
            values = if (brands.isEmpty()) IntValues.EMPTY else IntValues(brands.copyOf(brands.size))
        } else {
            values = IntValues.EMPTY
        }
        payload = values
    }

    /**
     * Stores the list itself without copying it, under the same kind as the singleton-list
     * constructor, with number 0.
     */
    constructor(items: ArrayList<*>?) {
        kind = 10
        number = 0
        payload = items
    }

    constructor(first: Boolean, second: Boolean, third: Boolean) {
        kind = 4
        // Collapses the three flags into number: 0 only when all are false, otherwise 1, so
        // (false, true, false) gives 1.
        number = if (!first && !second && !third) 0 else 1
    }

    /**
     * Treats payload as the session manager and number as the session id, then removes the
     * session's files from storage.
     */
    override fun execute(): Any? {
        val sessionManager = payload as SessionManager
        val sessionId = number
        val session = sessionManager.getSession(sessionId)
        val storage = sessionManager.storage
        val appVersion = session.appVersion
        val state = session.state
        val status = state.status
        val packVersion = state.packVersion
        val packName = state.packName
        // Statuses 4, 5 and 6 count as terminal here; any other status throws, and nothing is
        // deleted.
        if (status != 5 && status != 6 && status != 4) {
            throw AssetPackException(
                String.format(
                    "Could not safely delete session %d because it is not in a terminal state.",
                    sessionId,
                ),
                sessionId,
            )
        }
        // The pack directory is deleted for every terminal status, and only if it exists.
        if (storage.packDirectory(appVersion, packVersion, packName).exists()) {
            PackStorage.deleteRecursively(storage.packDirectory(appVersion, packVersion, packName))
        }
        // Reads the status again from the same state object; the extraction directory is removed
        // only for 5 or 6, so status 4 keeps it.
        val finalStatus = state.status
        if ((finalStatus == 5 || finalStatus == 6) &&
            storage.extractionDirectory(appVersion, packVersion, packName).exists()
        ) {
            PackStorage.deleteRecursively(storage.extractionDirectory(appVersion, packVersion, packName))
        }
        return null
    }

    /**
     * Appends one value. When size equals capacity the array is replaced by a copy of twice the
     * size, e.g. capacity 4 with 4 used grows to 8 before the write at index 4.
     */
    fun add(value: Long) {
        val size = number
        val values = payload as LongArray
        if (size == values.size) {
            payload = values.copyOf(size * 2)
        }
        (payload as LongArray)[number++] = value
    }

    /**
     * Grows to the larger of double the capacity and the exact size needed: capacity 4 holding 3
     * values plus 5 new ones gives newSize 8 and max(8, 8) = 8, then one arraycopy puts them after
     * the used part.
     */
    fun addAll(values: LongArray) {
        val newSize = number + values.size
        val current = payload as LongArray
        if (newSize > current.size) {
            payload = current.copyOf(maxOf(current.size * 2, newSize))
        }
        System.arraycopy(values, 0, payload as LongArray, number, values.size)
        number = newSize
    }

    /**
     * Grows the char buffer when it can't hold oldSize + additional with room to spare; equal
     * counts as too small. Size 16, oldSize 10, additional 6 gives newSize 16, and 16 <= 16, so
     * the new size is max(20, 16) = 20.
     */
    fun ensureAdditionalCapacity(oldSize: Int, additional: Int) {
        val newSize = additional + oldSize
        val chars = payload as CharArray
        if (chars.size <= newSize) {
            val doubled = oldSize * 2
            payload = chars.copyOf(if (newSize < doubled) doubled else newSize)
        }
    }

    /**
     * Holds this instance's monitor while incrementing, so concurrent calls to increment each add
     * one; no other member here takes this lock.
     */
    @Synchronized
    fun increment() {
        number++
    }

    /**
     * Checks the index against the used size in number, not the array's capacity, so slots
     * reserved by growth but never written are rejected.
     */
    fun valueAt(index: Int): Long {
        if (index < 0 || index >= number) {
            throw IndexOutOfBoundsException("Invalid index $index, size is $number")
        }
        return (payload as LongArray)[index]
    }

    /**
     * Applies number to the bottom sheet behavior stored in payload and always reports that the
     * command was handled.
     */
    override fun perform(view: View): Boolean {
        (payload as BottomSheetBehavior<*>).I(number)
        return true
    }

    /**
     * Payload is the dependency component and number is the id of the object to build; each branch
     * gets its dependencies from the component's providers, and an unknown id throws
     * AssertionError carrying that id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        val component = payload as PipeComponent
        val id = number
        when (id) {
            0 -> {
                val job = component.cameraPipeJobProvider.get() as TaskJob
                return SerialExecutor(job)
            }

            // A fresh job on every call; this branch takes nothing from the component.
            1 -> return CoroutineHelpers.newJob()

            2 -> {
                val backends = component.cameraBackendsProvider.get() as CameraBackends
                return BackendContexts(backends)
            }

            // Builds the backend registry: the configured backends plus the internal Camera2
            // backend under the fixed id.
            3 -> {
                val config = component.configModule.pipeConfig as PipeConfig
                val defaultBackend = component.defaultCameraBackendProvider
                val context = component.context()
                val threads = component.threadsProvider.get() as Threads
                val lifetime = component.lifetimeProvider.get() as SerialExecutor
                val backendConfig = config.backendConfig
                val backends = backendConfig.value as Map<Any?, Any?>
                // The trace section wraps only the creation of the default backend, and the
                // finally block closes it even if creation or the cast throws.
                val camera2Backend = try {
                    Trace.beginSection("Initialize defaultCameraBackend")
                    defaultBackend.get() as Camera2Backend
                } finally {
                    Trace.endSection()
                }
                // The config may not supply a backend under the reserved internal id, because the
                // entry added next would clash with it.
                if (backends.containsKey(BackendId("CXCP-Camera2"))) {
                    throw IllegalStateException(
                        "CameraBackendConfig#cameraBackends should not contain a backend with " +
                            BackendId.describe("CXCP-Camera2") +
                            ". Use CameraBackendConfig#internalBackend field instead."
                    )
                }
                val backendId = BackendId("CXCP-Camera2")
                val supplier = BackendSupplier(camera2Backend)
                // Adds the internal backend, wrapped in a supplier, to a new map; the lookup after
                // this confirms the id is present before the registry is built around it.
                val map = MapUtils.plus(backends, CpuInfo2(backendId, supplier)) as Map<Any?, Any?>
                if (!map.containsKey(BackendId("CXCP-Camera2"))) {
                    throw IllegalStateException(
                        "Failed to find " + BackendId.describe("CXCP-Camera2") +
                            " in the list of available CameraPipe backends! Available values are " + map.keys
                    )
                }
                return CameraBackends("CXCP-Camera2", map, context, threads, lifetime)
            }

            4 -> {
                val threads = component.threadsProvider.get() as Threads
                val deviceCatalog = component.deviceCatalogProvider.get() as DeviceCatalog
                val metadataCache = component.metadataCacheProvider.get() as MetadataCache
                val opener = component.openerProvider.get() as CameraOpener
                // The listener gets the component and the fixed value 8, and this branch passes it
                // into the Camera2 backend.
                val listener = RewardEarnedListener(component, 8)
                val context = component.context()
                return Camera2Backend(threads, deviceCatalog, metadataCache, opener, listener, context)
            }

            // Creates three scheduled pools (IO with a fixed size of 8, background and pipe), each
            // with its own thread-name prefix, and wraps each as a coroutine dispatcher.
            5 -> {
                val threadConfig = component.threadConfig
                val lifetime = component.lifetimeProvider.get() as SerialExecutor
                val job = component.cameraPipeJobProvider.get() as TaskJob
                val priority = threadConfig.d
                val executors = ArrayList<Any?>()
                val baseFactory = ThreadFactories.defaultFactory
                val ioFactory = ThreadFactories.named(baseFactory, "CXCP-IO-")
                val ioExecutor = ThreadFactories.newScheduledPool(PriorityThreadFactory(priority, ioFactory), 8)
                executors.add(ioExecutor)
                val ioDispatcher = CoroutineHelpers.asDispatcher(ioExecutor)
                val backgroundFactory = ThreadFactories.named(baseFactory, "CXCP-BG-")
                val backgroundExecutor = ThreadFactories.newScheduledPool(
                    PriorityThreadFactory(priority, backgroundFactory),
                    threadConfig.b,
                )
                executors.add(backgroundExecutor)
                val backgroundDispatcher = CoroutineHelpers.asDispatcher(backgroundExecutor)
                val pipeFactory = ThreadFactories.named(baseFactory, "CXCP-")
                val pipePriority = threadConfig.c
                val pipeExecutor = ThreadFactories.newScheduledPool(
                    PriorityThreadFactory(pipePriority, pipeFactory),
                    threadConfig.a,
                )
                executors.add(pipeExecutor)
                val pipeDispatcher = CoroutineHelpers.asDispatcher(pipeExecutor)
                // Registers the list of all three executors with the lifetime under the THREAD
                // kind; executors are added to the list as they are created, so all three are in
                // it.
                lifetime.register(LifetimeKind.THREAD, androidx.fragment.app.n_2(1, executors))
                val ioSource = ExecutorSource(threadConfig, lifetime, 0)
                val backgroundSource = ExecutorSource(threadConfig, lifetime, 1)
                // Both scopes are stored in ObjectRef holders, which are handed to the object
                // registered under SCOPE and are also read after it.
                val scopeRef = Ref.ObjectRef<Any?>()
                val dispatchScopeRef = Ref.ObjectRef<Any?>()
                // The pipe scope runs on the pipe dispatcher under a child of the pipe job, so
                // cancelling that job also cancels this scope.
                scopeRef.element = CoroutineHelpers.newScope(
                    ContextCombiner.combine(ChildJob(job), pipeDispatcher).plus(NameElement("CXCP"))
                )
                // The dispatch scope is also a child of the pipe job but has no dispatcher element
                // of its own in its context.
                dispatchScopeRef.element = CoroutineHelpers.newScope(
                    ContextCombiner.combine(ChildJob(job), NameElement("CXCP-Dispatch"))
                )
                lifetime.register(LifetimeKind.SCOPE, com.applovin.adview.a_2(28, scopeRef, dispatchScopeRef))
                val scope = scopeRef.element as ScopeHandle
                val dispatchScope = dispatchScopeRef.element as ScopeHandle
                return Threads(
                    scope,
                    dispatchScope,
                    ioExecutor,
                    ioDispatcher,
                    backgroundExecutor,
                    backgroundDispatcher,
                    pipeExecutor,
                    pipeDispatcher,
                    ioSource,
                    backgroundSource,
                )
            }

            6 -> {
                val cameraManagerProvider = component.cameraManagerProvider
                val threads = component.threadsProvider.get() as Threads
                val context = component.context()
                val packageManager = component.packageManagerProvider.get() as PackageManager
                val errorListener = component.errorListenerProvider.get() as ErrorListener
                val deviceInfoProvider = component.deviceInfoProvider
                val lifetime = component.lifetimeProvider.get() as SerialExecutor
                val job = component.cameraPipeJobProvider.get() as TaskJob
                return DeviceCatalog(
                    cameraManagerProvider,
                    threads,
                    context,
                    packageManager,
                    errorListener,
                    deviceInfoProvider,
                    lifetime,
                    job,
                )
            }

            // Looks the camera service up from the component's context on every call, with no
            // caching here.
            7 -> return component.context().getSystemService("camera") as CameraManager

            8 -> {
                val packageManager = component.context().packageManager
                return packageManager
            }

            9 -> return ErrorListener()

            10 -> {
                val context = component.context()
                return DeviceInfo(context)
            }

            11 -> {
                val context = component.context()
                val threads = component.threadsProvider.get() as Threads
                val contextServices = component.contextServicesProvider.get() as ContextServices
                val metadataConfig = (component.configModule.pipeConfig as PipeConfig).metadataConfig
                // Fails early if the pipe config has no metadata config, before the state is
                // fetched and the cache is built.
                Checks.checkProvided(metadataConfig)
                val pipeState = component.pipeStateProvider.get() as PipeState
                return MetadataCache(context, threads, contextServices, metadataConfig, pipeState)
            }

            12 -> {
                val context = component.context()
                return ContextServices(context)
            }

            13 -> return PipeState()

            14 -> {
                val contextServices = component.contextServicesProvider.get() as ContextServices
                val stateMachine = component.stateMachineProvider.get() as CameraStateMachine
                val controller = component.controllerProvider.get() as CameraController
                val errorListener = component.errorListenerProvider.get() as ErrorListener
                val threads = component.threadsProvider.get() as Threads
                return CameraOpener(contextServices, stateMachine, controller, errorListener, threads)
            }

            // Builds the camera state machine: first an open-request factory over a new device
            // opener, then a device closer, and then everything is passed to the state machine.
            15 -> {
                val cameraManagerProvider = component.cameraManagerProvider
                val configModule = component.configModule
                val threads = component.threadsProvider.get() as Threads
                val deviceOpener = DeviceOpener(cameraManagerProvider, threads)
                val metadataCache = component.metadataCacheProvider.get() as MetadataCache
                val errorListener = component.errorListenerProvider.get() as ErrorListener
                val statusMonitor = component.statusMonitorProvider.get() as StatusMonitor
                val pipeState = component.pipeStateProvider.get() as PipeState
                val interopConfig = (configModule.pipeConfig as PipeConfig).interopConfig
                // The interop config is checked here for the request factory and read and checked
                // again below for the state machine; both come from the same pipe config.
                Checks.checkProvided(interopConfig)
                val requestThreads = component.threadsProvider.get() as Threads
                val requestFactory = OpenRequestFactory(
                    deviceOpener,
                    metadataCache,
                    errorListener,
                    statusMonitor,
                    pipeState,
                    interopConfig,
                    requestThreads,
                )
                // Dependencies are fetched from their providers again for the state machine
                // instead of reusing the values above, so each provider is consulted once per use.
                val machineErrorListener = component.errorListenerProvider.get() as ErrorListener
                val closerCameraManagerProvider = component.cameraManagerProvider
                val closerThreads = component.threadsProvider.get() as Threads
                val job = component.cameraPipeJobProvider.get() as TaskJob
                val deviceCloser = DeviceCloser(closerCameraManagerProvider, closerThreads, job)
                val machinePipeState = component.pipeStateProvider.get() as PipeState
                val devicePolicy = component.devicePolicyProvider.get() as DevicePolicyCheck
                val deviceSetup = component.deviceSetupProvider.get() as DeviceSetup
                val machineInteropConfig = (configModule.pipeConfig as PipeConfig).interopConfig
                Checks.checkProvided(machineInteropConfig)
                val machineThreads = component.threadsProvider.get() as Threads
                return CameraStateMachine(
                    requestFactory,
                    machineErrorListener,
                    deviceCloser,
                    machinePipeState,
                    devicePolicy,
                    deviceSetup,
                    machineInteropConfig,
                    machineThreads,
                )
            }

            16 -> return StatusMonitor(
                component.metadataCacheProvider.get() as MetadataCache,
                component.statusRegistryProvider.get() as StatusRegistry,
            )

            17 -> {
                // Only checks that the status config is present; the registry itself is built
                // without it.
                Checks.checkProvided((component.configModule.pipeConfig as PipeConfig).statusConfig)
                return StatusRegistry()
            }

            18 -> {
                val manager = component.context().getSystemService("device_policy") as DevicePolicyManager
                return DevicePolicyCheck(manager)
            }

            19 -> {
                val threads = component.threadsProvider.get() as Threads
                val lifetime = component.lifetimeProvider.get() as SerialExecutor
                val job = component.cameraPipeJobProvider.get() as TaskJob
                return DeviceSetup(threads, lifetime, job)
            }

            20 -> {
                val threads = component.threadsProvider.get() as Threads
                val statusMonitor = component.statusMonitorProvider.get() as StatusMonitor
                val stateMachine = component.stateMachineProvider.get() as CameraStateMachine
                return CameraController(threads, statusMonitor, stateMachine)
            }

            // Fetches threads and backends from their providers, but the manager is built from the
            // context alone.
            21 -> {
                val context = component.context()
                val threads = component.threadsProvider.get() as Threads
                val backends = component.cameraBackendsProvider.get() as CameraBackends
                return DeviceManager(context)
            }

            22 -> return PipeDefaults()
            23 -> return CameraTracker()
            else -> throw AssertionError(id)
        }
    }

    /**
     * Compresses with the format in payload and the quality in number, then recycles the input
     * before returning, so the caller must not use toTranscode after this call.
     */
    override fun transcode(toTranscode: Resource, options: Options): Resource {
        val stream = ByteArrayOutputStream()
        (toTranscode.get() as Bitmap).compress(payload as Bitmap.CompressFormat, number, stream)
        toTranscode.recycle()
        return BytesResource(stream.toByteArray())
    }

    /**
     * True when payload is a non-null cache entry; the nullable cast lets a null payload give
     * false.
     */
    fun hasEntry(): Boolean {
        return (payload as CacheEntry?) != null
    }

    /**
     * Peeks a variable-length integer whose length is marked by the leading bits of the first byte.
     * Returns [Long.MIN_VALUE] when the first byte is zero.
     */
    fun readVarint(input: ExtractorInput): Long {
        // The scratch buffer must hold at least 1 + extraBytes bytes; the kind 6 constructor
        // allocates 8.
        val scratch = payload as ParsableBytes
        val data = scratch.data
        var i = 0
        input.peekFully(data, 0, 1, false)
        val first = scratch.data[0].toInt() and 0xff
        // Zero is rejected first because the loop below looks for a set bit and would never find
        // one.
        if (first == 0) {
            return Long.MIN_VALUE
        }
        // Counts the zero bits before the first set bit; each zero means one more byte follows.
        // 0x41 stops at mask 64 with extraBytes 1.
        var mask = 128
        var extraBytes = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // Clears the marker bit and keeps the rest of the first byte as the high part of the
        // value: 0x41 & ~64 = 1.
        var value = (first and mask.inv()).toLong()
        input.peekFully(scratch.data, 1, extraBytes, false)
        // Index i is incremented before the read, so bytes 1..extraBytes are shifted in. For 0x41
        // 0x23 the value becomes 0x23 + (1 shl 8) = 291.
        while (i < extraBytes) {
            val bytes = scratch.data
            i++
            value = (bytes[i].toInt() and 0xff).toLong() + (value shl 8)
        }
        // Adds the length of this integer (marker byte plus extra bytes) to a running total;
        // number is never reset here, so it grows over successive calls.
        number = extraBytes + 1 + number
        return value.toLong()
    }

    /** Hands the char buffer back to the shared pool unless that would exceed the pool's limit. */
    fun release() {
        // Returns the buffer to a shared pool under the pool's lock; a buffer that would push the
        // total to the limit or beyond is simply not kept.
        val pool = CharPool.pool
        val chars = payload as CharArray
        synchronized(pool) {
            val total = pool.a
            if (chars.size + total < PoolLimits.maxChars) {
                pool.a = total + chars.size
                (pool.b as ArrayQueue<CharArray>).addLast(chars)
            }
        }
    }

    /**
     * Appends at the end of the used part and moves number past it; an empty string returns before
     * any growth check.
     */
    fun append(text: String) {
        val length = text.length
        if (length == 0) {
            return
        }
        // Called with the current used size, so growth doubles from the used length, not from the
        // array's capacity.
        ensureAdditionalCapacity(number, length)
        val chars = payload as CharArray
        val start = number
        text.toCharArray(chars, start, 0, text.length)
        number += length
    }

    /**
     * Kind 8 prints the major brand and the list of compatible brands as four-character codes,
     * kind 15 prints the used part of the char buffer, and every other kind uses the default
     * object text.
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                val brands = payload as IntValues
                val list = ArrayList<Any?>(brands.length)
                var i = 0
                while (true) {
                    val length = brands.length
                    if (i >= length) {
                        return "UnsupportedBrands{major=" + MediaUtil.fourCcToString(number) +
                            ", compatible=" + list + "}"
                    }
                    // Runs on each index before the brand value at i is read and added to the
                    // list.
                    com.bumptech.glide.e_2.i(i, length)
                    list.add(MediaUtil.fourCcToString(brands.values[i]))
                    i++
                }
            }

            // Builds the string from only the first number chars, so spare capacity added by
            // growth never appears in the text.
            15 -> return String(payload as CharArray, 0, number)
            else -> return super.toString()
        }
    }
}
