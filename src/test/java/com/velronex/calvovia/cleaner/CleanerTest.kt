/*
 * The device cleaner under Robolectric, with image, video and APK files placed in the emulated
 * storage and indexed by TestMediaStore: the cleaner lists each kind with its size, the storage
 * tool (home's cleaner entry) shows the storage breakdown, a folder's selection is deleted from
 * storage, and the preview pages through the media and deletes the one on show.
 */
package com.velronex.calvovia.cleaner

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.sheets.PermanentDeleteSheet
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity
import com.velronex.calvovia.ui.activities.SingleToolsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tools.ToolType
import ui.StorageFragment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class CleanerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage: File = Environment.getExternalStorageDirectory()
    private val bigVideo = 40L * 1024 * 1024

    private fun place(path: String, size: Int, fill: Char = path.last(), age: Long = 0): File =
        File(storage, path).apply {
            parentFile!!.mkdirs()
            writeText(fill.toString().repeat(size))
            setLastModified(System.currentTimeMillis() - age * 60_000)
        }

    @Before
    fun placeFiles() {
        place("DCIM/Camera/a.jpg", 4, 's')
        place("Pictures/b.jpg", 4, 's')
        place("Pictures/c.jpg", 4, 'd')
        place("Pictures/Screenshots/shot1.png", 1000, age = 2)
        place("Pictures/Screenshots/shot2.png", 2000, age = 1)
        place("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/wa.jpg", 1500)
        place("Movies/small.mp4", 1024)
        // A sparse file: 40 MB as the file system reports it.
        RandomAccessFile(File(storage, "Movies/big.mp4"), "rw").use { it.setLength(bigVideo) }
        place("Download/app.apk", 5000)
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
    }

    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent).also { started += it }.setup().get()

    /** Screens left open would be recreated by a later test's night-mode change. */
    @After
    fun closeScreens() = started.forEach { it.pause().stop().destroy() }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun confirmDelete(activity: FragmentActivity) {
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager
            .findFragmentByTag("show_bottom_sheet_delete_file_download_fragment") as PermanentDeleteSheet
        sheet.requireView().findViewById<View>(R.id.deleteBtn).performClick()
    }

    @Test
    fun cleanerListsEachKindWithItsSize() {
        val cleaner = start(DeviceCleanerActivity::class.java)
        val b = cleaner.binding
        waitUntil("the four lists") { b.videosCountText.text.isNotEmpty() }
        assertEquals("2 duplicate photos can be cleaned", b.duplicatesCountText.text.toString())
        assertEquals("8 B", b.duplicatesSizeText.text.toString())
        assertEquals("1 videos larger than 30 MB can be cleaned", b.videosCountText.text.toString())
        assertEquals("40.00 MB", b.videosSizeText.text.toString())
        assertEquals("2 screenshots can be cleaned", b.screenshotsCountText.text.toString())
        assertEquals("2.93 KB", b.screenshotsSizeText.text.toString())
        assertEquals("1 WhatsApp images can be cleaned", b.whatsappCountText.text.toString())
        assertEquals("1.46 KB", b.whatsappSizeText.text.toString())

        b.summaryLayout.performClick()
        val folder = shadowOf(cleaner).nextStartedActivity
        assertEquals(SingleFolderDataActivity::class.java.name, folder.component!!.className)
        assertEquals("LARGE_VIDEO", folder.getStringExtra("LIST_TYPE"))
    }

    @Test
    fun storageToolShowsTheBreakdown() {
        val stats = app.getSystemService(android.app.usage.StorageStatsManager::class.java)
        shadowOf(stats).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 48L shl 30, 64L shl 30)
        val intent = Intent(app, SingleToolsActivity::class.java).putExtra("TOOL_TYPE", ToolType.DEVICE_CLEANER)
        val activity = start(SingleToolsActivity::class.java, intent)
        val tool = (activity.supportFragmentManager.findFragmentById(R.id.main) as StorageFragment).binding
        waitUntil("the sizes") { tool.tvApkSize.text == "5000" && tool.tvLargeFilesSize.text != "0" }
        assertEquals("Total Storage: 64.00 GB", tool.tvTotalStorage.text.toString())
        assertEquals((12 + 1000 + 2000 + 1500 + 1024 + bigVideo).toString(), tool.tvMediaSize.text.toString())
        assertEquals(bigVideo.toString(), tool.tvLargeFilesSize.text.toString())
        assertEquals(View.GONE, tool.pbLoader.visibility)

        tool.largeFilesCard.performClick()
        val folder = shadowOf(activity).nextStartedActivity
        assertEquals(SingleFolderDataActivity::class.java.name, folder.component!!.className)
        assertEquals("BIG", folder.getStringExtra("LIST_TYPE"))
    }

    @Test
    fun folderSelectionIsDeletedFromStorage() {
        val intent = Intent(app, SingleFolderDataActivity::class.java).putExtra("LIST_TYPE", "SCREENSHOT")
        val folder = start(SingleFolderDataActivity::class.java, intent)
        val b = folder.binding
        waitUntil("the screenshots") { b.mediaList.adapter?.itemCount == 2 }
        assertEquals("Screenshots", b.titleText.text.toString())
        assertEquals(View.GONE, b.secondButton.visibility)

        // A long press selects the newest screenshot and shows the delete button.
        b.mediaList.layOut().getChildAt(0).performLongClick()
        assertEquals(View.VISIBLE, b.secondButton.visibility)
        b.secondButton.performClick()
        confirmDelete(folder)
        waitUntil("the delete") { b.mediaList.adapter?.itemCount == 1 }
        assertFalse(File(storage, "Pictures/Screenshots/shot2.png").exists())
        assertTrue(File(storage, "Pictures/Screenshots/shot1.png").exists())
        assertEquals(View.GONE, b.secondButton.visibility)

        // A tap on the one left opens it in the preview.
        b.mediaList.layOut().getChildAt(0).performClick()
        val preview = shadowOf(folder).nextStartedActivity
        assertEquals(MediaPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("SCREENSHOT", preview.getStringExtra("LIST_TYPE"))
        assertTrue(preview.getStringExtra("MEDIA_URI_PATH")!!.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
    }

    @Test
    fun previewPagesThroughTheMediaAndDeletesTheOneOnShow() {
        val id = app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"),
            "_display_name = ?", arrayOf("shot1.png"), null)!!.use { it.moveToFirst(); it.getLong(0) }
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString()
        val intent = Intent(app, MediaPreviewActivity::class.java)
            .putExtra("LIST_TYPE", "SCREENSHOT").putExtra("MEDIA_URI_PATH", uri)
        val preview = start(MediaPreviewActivity::class.java, intent)
        val pager = preview.binding.viewPager
        // Opens on the tapped screenshot, the older of the two.
        waitUntil("the screenshots") { preview.pagerAdapter?.itemCount == 2 }
        assertEquals(1, pager.currentItem)

        pager.setCurrentItem(0, false)
        ShadowLooper.idleMainLooper()
        assertEquals("shot2.png", preview.binding.toolbar.title.toString())

        preview.binding.actionButton.performClick()
        confirmDelete(preview)
        waitUntil("the delete") { preview.pagerAdapter?.itemCount == 1 }
        assertFalse(File(storage, "Pictures/Screenshots/shot2.png").exists())
        assertTrue(File(storage, "Pictures/Screenshots/shot1.png").exists())
    }
}
