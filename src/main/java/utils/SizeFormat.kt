/*
 * Byte counts as short text for the cleaner screens: 512 gives "512 B", 1536 gives "1.50 KB",
 * 31457280 gives "30.00 MB" (binary units).
 */
package utils

import app.storage.SizeUnit
import java.util.Locale

fun Long.formatSize(): String {
    val base = SizeUnit.Binary.base.toDouble()
    if (this < base) return "$this B"
    var value = this.toDouble()
    var unit = 0
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    while (value >= base && unit < units.size - 1) {
        value /= base
        unit++
    }
    return String.format(Locale.US, "%.2f %s", value, units[unit])
}
