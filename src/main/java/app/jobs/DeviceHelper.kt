/*
 * Runs the cleaner's media queries for one Context as suspending calls on the IO dispatcher. Each
 * returns the items found with their total size in bytes. The duplicate scan is the body of
 * UiSuspendTask kind 5 and queryMedia that of DataLoadLambda's last branch; the two MediaStore
 * LIKE selections choose their column by API level.
 */
package app.jobs

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.tasks2.SuspendTaskRunner
import com.velronex.calvovia.model.MediaModel
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceHelper(val context: Context) {

    // Duplicate photos: images of equal size whose contents hash the same.
    suspend fun queryMediaStore(): Pair<List<MediaModel>, Long> = withContext(Dispatchers.IO) {
        val all: List<MediaModel> = queryMedia(null, null).first
        // Keyed by pathUri so a file is hashed at most once per call.
        val hashCache = LinkedHashMap<String, String>()
        // Only files of equal size can be identical, so only same-size groups get hashed.
        val duplicates = all.groupBy { it.size }.values
            .filter { it.size > 1 }
            .flatMap { sameSize ->
                sameSize.groupBy { model ->
                    hashCache.getOrPut(model.pathUri) {
                        val digest = MessageDigest.getInstance("MD5")
                        // A null stream leaves the digest empty, so every unreadable file of one
                        // size shares one hash and is reported as a duplicate.
                        context.contentResolver.openInputStream(Uri.parse(model.pathUri))?.use { stream ->
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = stream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                digest.update(buffer, 0, read)
                            }
                        }
                        // Two hex digits per byte; the 16-byte MD5 result gives a 32-character key.
                        digest.digest().joinToString("") { "%02x".format(it) }
                    }
                }.values.filter { it.size > 1 }.flatten()
            }
        // The second value is the sum of model sizes over all duplicates, originals included, not
        // just the redundant copies.
        Pair(duplicates, duplicates.sumOf { it.size })
    }

    // Large videos: 30 MB or more (SuspendTaskRunner kind 8).
    @Suppress("UNCHECKED_CAST")
    suspend fun queryAppCache(): Pair<List<MediaModel>, Long> = withContext(Dispatchers.IO) {
        SuspendTaskRunner(context, null, 8)(this) as Pair<List<MediaModel>, Long>
    }

    // From API 29 the MediaStore is matched on relative_path, before that on the file path.
    suspend fun queryScreenshots(): Pair<List<MediaModel>, Long> {
        if (Build.VERSION.SDK_INT >= 29) {
            // relative_path holds the folder relative to the volume, so Pictures/Screenshots/
            // matches, as does any folder whose name contains Screenshots.
            return queryMedia("relative_path LIKE ?", arrayOf("%Screenshots%"))
        }
        // The slashes require a whole path segment: /storage/emulated/0/Pictures/Screenshots/a.png
        // matches, but /sdcard/OldScreenshots/a.png does not.
        return queryMedia("_data LIKE ?", arrayOf("%/Screenshots/%"))
    }

    suspend fun queryWhatsAppImages(): Pair<List<MediaModel>, Long> {
        // Both patterns are bound on either branch, so a row matches when its folder contains
        // either name.
        val args = arrayOf("%WhatsApp Images%", "%WhatsApp Business Images%")
        if (Build.VERSION.SDK_INT >= 29) {
            return queryMedia("relative_path LIKE ? OR relative_path LIKE ?", args)
        }
        return queryMedia("_data LIKE ? OR _data LIKE ?", args)
    }

    // Images matching the selection, newest first.
    suspend fun queryMedia(selection: String?, selectionArgs: Array<String>?): Pair<List<MediaModel>, Long> = withContext(Dispatchers.IO) {
        val mediaList: MutableList<MediaModel> = ArrayList()
        val projection = arrayOf("_id", "_display_name", "_size")
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            "date_added DESC"
        )
        var totalSize = 0L
        // A null cursor yields an empty list with a total size of zero; use closes the cursor even
        // if reading fails.
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow("_id")
            val nameColumn = it.getColumnIndexOrThrow("_display_name")
            val sizeColumn = it.getColumnIndexOrThrow("_size")
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val size = it.getLong(sizeColumn)
                // Summed across every row, so the total covers all listed images.
                totalSize += size
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString()
                val name = it.getString(nameColumn)
                mediaList.add(MediaModel(uri, name, size, "image"))
            }
        }
        Pair(mediaList, totalSize)
    }
}
