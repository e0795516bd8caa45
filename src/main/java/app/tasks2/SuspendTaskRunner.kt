package app.tasks2

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.Trace
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.actions.DeferredAction
import app.billing.ProductsHost
import app.billing.ScreenshotsHost
import app.callbacks.SurfaceCallback
import app.camera.setup.SetupSurfacesTask
import app.camera.state.GraphState
import app.camera.state.StreamInfo
import app.camera.usecase.CameraSession
import app.camera.usecase.CameraUseCaseRunner
import app.camera.usecase.SurfaceDone
import app.camera.usecase.SurfaceErrorTask
import app.dispatch2.DispatchTask
import app.dispatch3.CameraStateHolder
import app.dispatch3.ClosedSurfaceException
import app.dispatch3.SurfaceConfig
import app.jobs.SystemInfoSource
import app.logging.CameraLog
import app.prefs.AppPreferences
import app.report.CountdownTimer
import app.shared.SharedState
import app.storage.SizeUnit
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.model.StorageInfo
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.InetAddress
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.pow

/**
 * Runs one of several unrelated suspend actions chosen by kind; arg must be of the type that
 * branch casts to, or the cast throws ClassCastException.
 */
class SuspendTaskRunner(private val kind: Int, private val arg: Any?) {
  @Suppress("UNCHECKED_CAST")
  suspend fun run(): Any? {
    // Every branch yields Unit except storage info (1), the resolved address (2) and the video
    // list pair (8).
    return when (kind) {
      0 -> { (arg as ToggleTarget).setActive(true); Unit }
      1 -> {
        val sys = arg as SystemInfoSource
        val storageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          try {
            val uuid = sys.storageManager.getUuidForPath(Environment.getDataDirectory())
            // A null statsManager throws NullPointerException here, which the IOException handler
            // below does not catch.
            val totalStorage = sys.statsManager!!.getTotalBytes(uuid)
            // A whole power of two in GiB means the size is reported in binary units
            val base = if (kotlin.math.log2(totalStorage.toDouble() / 1024.0.pow(3)).rem(1) == 0.0) SizeUnit.Binary.base.toDouble() else SizeUnit.Decimal.base.toDouble()
            // Used is total minus free, so the third figure (total minus used) equals the free
            // bytes.
            val usedStorage = totalStorage - sys.statsManager!!.getFreeBytes(uuid)
            // Example: a 128 GiB total is a power of two, so base 1024 gives 137438953472 bytes
            // per GB and shows "128.00 GB".
            val bytesInGb = base.pow(3)
            StorageInfo(
              String.format(Locale.US, "%.2f GB", totalStorage / bytesInGb),
              String.format(Locale.US, "%.2f GB", usedStorage / bytesInGb),
              String.format(Locale.US, "%.2f GB", (totalStorage - usedStorage) / bytesInGb),
              (usedStorage / bytesInGb).toInt()
            )
          } catch (e: IOException) {
            // All figures fall back to zero when the volume cannot be queried.
            StorageInfo("0.00 GB", "0.00 GB", "0.00 GB", 0)
          }
        } else {
          try {
            val path = Environment.getDataDirectory().path
            val stat = StatFs(path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong
            // Long products; blockCountLong and blockSizeLong avoid the int overflow of the older
            // StatFs getters on large volumes.
            val totalStorage = totalBlocks * blockSize
            val freeStorage = availableBlocks * blockSize
            val usedStorage = totalStorage - freeStorage
            StorageInfo(
              String.format(Locale.US, "%.2f GB", totalStorage / (1024.0 * 1024.0 * 1024.0)),
              String.format(Locale.US, "%.2f GB", usedStorage / (1024.0 * 1024.0 * 1024.0)),
              String.format(Locale.US, "%.2f GB", freeStorage / (1024.0 * 1024.0 * 1024.0)),
              (usedStorage / (1024.0 * 1024.0 * 1024.0)).toInt()
            )
          } catch (e: Exception) {
            StorageInfo("0.00 GB", "0.00 GB", "0.00 GB", 0)
          }
        }
        storageInfo
      }
      // Any lookup failure, including a non-string arg, yields the fixed text instead of an
      // exception.
      2 -> try { InetAddress.getByName(arg as String).hostAddress } catch (e: Exception) { "Unknown Host" }
      3 -> { (arg as Ref.ObjectRef<Any?>).element = null; Unit }
      4 -> { ((arg as DispatchTask).wrapped as DeferredAction).invoke(); Unit }
      5 -> {
        val activity = arg as SingleFolderDataActivity
        // A missing adapter deletes nothing but still clears the selection and flags a refresh.
        for (item in activity.adapter?.getSelectedItems() ?: emptyList()) {
          (activity.host.value as ScreenshotsHost).removeFromStorage(activity, item.pathUri)
        }
        activity.clearSelection()
        SharedState.refreshPending = true
        Unit
      }
      6 -> {
        val calendar = Calendar.getInstance()
        val fragment = arg as DiscountSubscriptionFragment
        // Zero means no countdown was ever stored, so it counts as expired.
        var storedTime = (fragment.appPreferences.value as AppPreferences).preferences.getLong("COUNT_DOWN_TIMER", 0)
        if (storedTime <= calendar.timeInMillis) {
          // The discount countdown restarts with twelve hours
          calendar.add(Calendar.MILLISECOND, 12 * 60 * 60 * 1000)
          // The deadline is truncated to a whole second, so the first tick runs slightly under
          // twelve hours.
          calendar[Calendar.MILLISECOND] = 0
          storedTime = calendar.timeInMillis
          (fragment.appPreferences.value as AppPreferences).preferences.edit { putLong("COUNT_DOWN_TIMER", storedTime) }
        }
        // A remaining time that has gone just past the deadline is passed as a small negative
        // value.
        CountdownTimer(storedTime - System.currentTimeMillis(), fragment).start()
        Unit
      }
      7 -> {
        val config = arg as SurfaceConfig?
        config?.callback?.onConfigEvent(config)
        Unit
      }
      8 -> {
        val context = arg as Context
        var totalSize = 0L
        val videoList = mutableListOf<MediaModel>()
        val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE)
        context.contentResolver.query(
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
          projection,
          null,
          null,
          "${MediaStore.Video.Media.SIZE} DESC"
        )?.use { cursor ->
          val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
          val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
          val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
          while (cursor.moveToNext()) {
            val sizeInBytes = cursor.getLong(sizeColumn)
            // Only videos of at least 30 MB are listed
            if (sizeInBytes / (1024L * 1024L) >= 30) {
              // Only listed videos count towards the total, so it always matches the sum of
              // videoList sizes.
              totalSize += sizeInBytes
              videoList.add(
                MediaModel(
                  ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)).toString(),
                  cursor.getString(nameColumn),
                  sizeInBytes,
                  "video"
                )
              )
            }
          }
        }
        // The list keeps the query's size-descending order.
        Pair(videoList, totalSize)
      }
      9 -> { (arg as CameraSession).resource?.close(); Unit }
      10 -> {
          val useCaseCamera = arg as CameraUseCaseRunner
          // Once closed, setup is skipped entirely and no graph is started.
          if (useCaseCamera.closed.get()) {
              if (CameraLog.isDebugEnabled("CXCP")) {
                  Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.")
              }
          } else {
              val cameraGraphConfig = useCaseCamera.graphConfig.graph()
              val graphConfig = useCaseCamera.graphConfig
              graphConfig.graphHolder.graph = graphConfig.graph()
              val cameraGraphTracker = graphConfig.stateAdapter
                val newStreamGraph = graphConfig.graph()
                synchronized(cameraGraphTracker.lock) {
                  if (CameraLog.isDebugEnabled("CXCP")) {
                    Log.d("CXCP", "Camera graph updated from ${cameraGraphTracker.currentGraph} to $newStreamGraph")
                  }

                  // Listeners see CLOSING then CLOSED for the old graph before the tracker moves
                  // to the new one.
                  if (cameraGraphTracker.currentState != CameraStateHolder.CLOSED) {
                    cameraGraphTracker.updateState(CameraStateHolder.CLOSING, null)
                    cameraGraphTracker.updateState(CameraStateHolder.CLOSED, null)
                  }

                  cameraGraphTracker.currentGraph = newStreamGraph
                  cameraGraphTracker.currentState = CameraStateHolder.CLOSED
                }
              // The graph is checked for closure only after the tracker is switched, so a closed
              // graph still becomes currentGraph before this throws.
              if (cameraGraphConfig.closed.get()) {
                  throw IllegalStateException("Cannot start $cameraGraphConfig after calling close()")
              }
              // endSection runs only if startLocked returns; an exception there leaves the trace
              // section open.
              Trace.beginSection("${cameraGraphConfig}#start")
              Log.i("CXCP", "Starting $cameraGraphConfig")
              val graphListener = cameraGraphConfig.listener
              Log.d("CXCP", "$graphListener onGraphStarting")
              // STARTING is published to the graph and every stream listener before the owner is
              // started.
              graphListener.graphState.update(GraphState.STARTING)
              for (entry in graphListener.streamListeners) {
                  entry.listener.onGraphState(entry.stream(), GraphState.STARTING)
              }
              val owner = cameraGraphConfig.owner
              synchronized(owner.lock) {
                  owner.startLocked()
              }
              Trace.endSection()
              val surfaces = useCaseCamera.graphConfig.surfaceToStreamMap.value
              val sessionConfig = useCaseCamera.sessionConfigSource.value
                val validConfig = if (sessionConfig.validator.value.isValid()) sessionConfig.sessionConfig.value else null
                if (validConfig != null) {
                    val c = Collections.unmodifiableList(validConfig.repeatingConfig.surfaceList)
                    // First surface that is not part of the repeating request
                    val extraSurface = validConfig.allSurfaces().firstOrNull { surface -> surface !in c }
                    if (extraSurface != null) {
                        val stream: StreamInfo? = useCaseCamera.graphConfig.streamsFor(listOf(extraSurface)).firstOrNull()
                    }
                }

              if (CameraLog.isDebugEnabled("CXCP")) {
                  Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager")
              }
                  // Validity is read again, so it may differ from the earlier check made for
                  // validConfig.
                  if (useCaseCamera.sessionConfigSource.value.validator.value.isValid()) {
                      val surfaceManager = useCaseCamera.surfaceManager.value
                      val sessin = useCaseCamera.sessionConfigSource.value
                      val res: Job = synchronized(surfaceManager.lock) {
                          // Setup may happen only once, and never after stop, per surface manager.
                          check(surfaceManager.setupJob == null) { "Surfaces should only be set up once!" }
                          check(surfaceManager.stopJob == null) { "Surfaces being setup after stopped!" }
                          check(surfaceManager.activeSetup == null)
                          val deferrableSurfaces = sessin.surfaces.value

                          try {
                              // Usage counts are raised before the async setup so the surfaces
                              // stay open while it runs; the completion callback attached below
                              // pairs with this.
                              SharedState.incrementAll(deferrableSurfaces)
                          } catch (throwable: ClosedSurfaceException) {
                              if (CameraLog.isWarnEnabled())
                                  Log.w("CXCP", "Failed to increment DeferrableSurfaces: Surfaces closed")

                              surfaceManager.threads.scope.launch(block = SurfaceErrorTask(sessin, throwable))
                              // No setupJob is recorded on this path, so the completed false
                              // deferred is the only result.
                              return@synchronized CompletableDeferred(false)
                          }

                          surfaceManager.threads.scope.async(block = SetupSurfacesTask(sessin, surfaceManager, deferrableSurfaces, surfaces, cameraGraphConfig)).apply {
                              invokeOnCompletion(SurfaceCallback(deferrableSurfaces, 15))
                              surfaceManager.setupJob = this
                          }
                      }

                      // Called outside the lock, so it fires immediately if the job has already
                      // finished.
                      res.invokeOnCompletion(SurfaceDone)
                  } else if (CameraLog.isErrorEnabled()) {
                      Log.e("CXCP", "Unable to create capture session due to conflicting configurations")
                  }

          }
        Unit
      }
      else -> { (arg as ProductsHost).run { viewModelScope.launch { loadProducts() }; queryProductDetails(); viewModelScope.launch { queryNonSubscriptionPurchases() }; viewModelScope.launch { querySubscriptionsPurchases() } }; Unit }
    }
  }
}
