/*
 * Deletes one media item of the preview screen once the permanent-delete sheet is confirmed
 * (androidx.lifecycle.n0_2 case 18). The path is a content Uri or a plain file path. The pair
 * holds the path and whether the item is gone.
 */
package media

import android.content.Context
import android.net.Uri
import java.io.File

object MediaFiles {

    fun save(context: Context, path: String): Pair<String, Boolean> {
        val deleted = try {
            if (path.startsWith("content://")) {
                context.contentResolver.delete(Uri.parse(path), null, null) > 0
            } else {
                File(path).delete()
            }
        } catch (e: SecurityException) {
            // Another app's media needs the user's consent first; nothing is deleted here.
            false
        }
        return Pair(path, deleted)
    }
}
