/*
 * Test helper: Robolectric holds no media index, so the cleaner tests register this small
 * MediaStore under the "media" authority. Like the media scanner it indexes the files found in the
 * emulated external storage (on each query), serves the images, video and files tables, opens an
 * item's file and deletes an item with its file.
 */
package com.velronex.calvovia.cleaner

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT, " +
            "_size INTEGER, relative_path TEXT, mime_type TEXT, media_type INTEGER, date_added INTEGER)")
        return true
    }

    @Synchronized
    private fun scan() {
        val root = Environment.getExternalStorageDirectory()
        val files = root.walkTopDown().filter { it.isFile }.toList()
        db.delete("files", "_data NOT IN (${files.joinToString { "?" }})", files.map { it.path }.toTypedArray())
        for (file in files) {
            val (mime, type) = when (file.extension.lowercase()) {
                "jpg", "jpeg" -> "image/jpeg" to 1
                "png" -> "image/png" to 1
                "mp4" -> "video/mp4" to 3
                "apk" -> "application/vnd.android.package-archive" to 0
                else -> null to 0
            }
            db.insertWithOnConflict("files", null, ContentValues().apply {
                put("_data", file.path)
                put("_display_name", file.name)
                put("_size", file.length())
                put("relative_path", file.parentFile!!.relativeTo(root).path + "/")
                put("mime_type", mime)
                put("media_type", type)
                put("date_added", file.lastModified() / 1000)
            }, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    /** The rows a Uri names: content://media/external/{images/media, video/media, file}[/id]. */
    private fun where(uri: Uri, selection: String?): String {
        val segments = uri.pathSegments
        val clauses = mutableListOf<String>()
        when (segments.getOrNull(1)) {
            "images" -> clauses += "media_type = 1"
            "video" -> clauses += "media_type = 3"
        }
        segments.last().toLongOrNull()?.let { clauses += "_id = $it" }
        if (selection != null) clauses += "($selection)"
        return clauses.joinToString(" AND ").ifEmpty { "1" }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor {
        scan()
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        query(uri, arrayOf("_data"), null, null, null).use {
            if (!it.moveToFirst()) throw FileNotFoundException(uri.toString())
            return ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        query(uri, arrayOf("_data"), selection, selectionArgs, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("files", where(uri, selection), selectionArgs)
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
