/*
 * Formats byte counts for the data-usage rows, in 1024 steps: 512 gives "512 B", 1536 "1.50 KB".
 */
package app.format

import java.util.Locale

object DataFormatter {
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
