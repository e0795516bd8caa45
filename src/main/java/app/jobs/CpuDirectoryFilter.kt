/*
 * Accepts only names that wholly match cpu plus a single digit, cpu0 through cpu9.
 */
package app.jobs

import java.io.File
import java.io.FileFilter
import java.util.regex.Pattern

class CpuDirectoryFilter: FileFilter {
    override fun accept(pathname: File): Boolean {
        return Pattern.matches("cpu[0-9]", pathname.name)
    }
}
