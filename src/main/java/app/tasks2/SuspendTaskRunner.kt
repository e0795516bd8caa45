/*
 * Runs one suspend action picked by kind, with arg as its only input, and returns that action's
 * result. Kinds 1, 2 and 8 return data (storage figures, a resolved address, large videos with
 * their total size). Kinds 3, 5 and 6 and the fallback return Unit after changing a reference,
 * deleting selected folder items, starting a countdown or launching a product load.
 */
package app.tasks2

import android.content.ContentUris
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.billing.ProductsHost
import app.billing.ScreenshotsHost
import app.jobs.SystemInfoSource
import app.support.PreferenceStore
import app.report.ActivityCountdownTimer
import app.shared.SharedState
import app.storage.SizeUnit
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.model.StorageInfo
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.InetAddress
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.math.pow

/**
 * Runs one of several unrelated suspend actions chosen by kind, as a coroutine block; arg must be
 * of the type that branch casts to, or the cast throws ClassCastException. The completion argument
 * of the callers is not used.
 */
class SuspendTaskRunner(
  private val arg: Any?,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
  private val kind: Int
) : suspend (CoroutineScope) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope): Any? {
    return when (kind) {
      1 -> {
        val sys = arg as SystemInfoSource
        // API 26 and above measure the data directory's volume through sys.statsManager by UUID,
        // and older releases count StatFs blocks.
        val storageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          try {
            val uuid = sys.storageManager.getUuidForPath(Environment.getDataDirectory())
            val totalStorage = sys.statsManager!!.getTotalBytes(uuid)
            // A whole power of two in GiB means the size is reported in binary units
            val base = if (kotlin.math.log2(totalStorage.toDouble() / 1024.0.pow(3)).rem(1) == 0.0) SizeUnit.Binary.base.toDouble() else SizeUnit.Decimal.base.toDouble()
            val usedStorage = totalStorage - sys.statsManager!!.getFreeBytes(uuid)
            // For example, 128 GiB gives a log2 of 7.0, so the binary base is cubed, and
            // 500,000,000,000 bytes is about 465.7 GiB, so the decimal base is used.
            val bytesInGb = base.pow(3)
            // The last field truncates used space, so 45.9 becomes 45.
            StorageInfo(
              String.format(Locale.US, "%.2f GB", totalStorage / bytesInGb),
              String.format(Locale.US, "%.2f GB", usedStorage / bytesInGb),
              String.format(Locale.US, "%.2f GB", (totalStorage - usedStorage) / bytesInGb),
              (usedStorage / bytesInGb).toInt()
            )
          } catch (e: IOException) {
            // Only IOException falls back to zeros here, and other exceptions propagate.
            StorageInfo("0.00 GB", "0.00 GB", "0.00 GB", 0)
          }
        } else {
          try {
            val path = Environment.getDataDirectory().path
            val stat = StatFs(path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong
            // These figures always divide by 1024 cubed, so 2,000,000 blocks of 4096 bytes is
            // 8,192,000,000 bytes, shown as 7.63 GB.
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
      // The cast is inside the try, so a non-String arg or a failed lookup both return Unknown
      // Host.
      2 -> try { InetAddress.getByName(arg as String).hostAddress } catch (e: Exception) { "Unknown Host" }
      // Any holder of the same ObjectRef sees null afterwards.
      3 -> { (arg as Ref.ObjectRef<Any?>).element = null; Unit }
      5 -> {
        val activity = arg as SingleFolderDataActivity
        // With no adapter nothing is removed, but the selection is still cleared and the refresh
        // flag set.
        for (item in activity.contentAdapter?.getSelectedItems() ?: emptyList()) {
          (activity.viewModel as ScreenshotsHost).removeFromStorage(activity, item.pathUri)
        }
        activity.clearSelection()
        SharedState.refreshPending = true
        Unit
      }
      6 -> {
        val calendar = Calendar.getInstance()
        val fragment = arg as DiscountSubscriptionFragment
        var storedTime = (fragment.appPreferences.value as PreferenceStore).sharedPreferences.getLong("COUNT_DOWN_TIMER", 0)
        // A missing (0) or past end time starts a new countdown, and a future one is reused, so
        // the end time survives reopening.
        if (storedTime <= calendar.timeInMillis) {
          // The discount countdown restarts with twelve hours
          calendar.add(Calendar.MILLISECOND, 12 * 60 * 60 * 1000)
          calendar[Calendar.MILLISECOND] = 0
          storedTime = calendar.timeInMillis
          (fragment.appPreferences.value as PreferenceStore).sharedPreferences.edit { putLong("COUNT_DOWN_TIMER", storedTime) }
        }
        // For example, an end 3,600,000 ms ahead gives a one-hour timer.
        ActivityCountdownTimer(storedTime - System.currentTimeMillis(), fragment).start()
        Unit
      }
      8 -> {
        val context = arg as Context
        var totalSize = 0L
        val videoList = mutableListOf<MediaModel>()
        val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE)
        // A null cursor leaves the list empty and the total at 0, and sorting by size descending
        // keeps the largest videos first.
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
            // Integer division floors to whole MiB, so 31,457,280 bytes passes while 31,457,279
            // gives 29 and is skipped.
            val sizeInBytes = cursor.getLong(sizeColumn)
            // Only videos of at least 30 MB are listed
            if (sizeInBytes / (1024L * 1024L) >= 30) {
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
        // The total covers only the listed videos.
        Pair(videoList, totalSize)
      }
      // The media preview's view model loads its category again after a delete.
      else -> { (arg as ProductsHost).run { viewModelScope.launch { loadProducts() } }; Unit }
    }
  }
}
