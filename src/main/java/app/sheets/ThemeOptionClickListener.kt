/*
 * A click listener that maps a fixed index to a theme choice. Index 0 selects the dark card and
 * "NIGHT", index 1 the light card and "LIGHT", and any other index the system card and
 * "SYSTEM_AUTO". The card is highlighted before saveTheme runs, and saveTheme then dismisses the
 * sheet.
 */
package app.sheets

import android.view.View
import ui.binding.DarkModeBottomSheetBinding

class ThemeOptionClickListener(
    private val sheet: DarkModeBottomSheet,
    private val binding: DarkModeBottomSheetBinding,
    private val modeIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (modeIndex) {
            0 -> {
                sheet.highlightSelected(binding.darkCard, binding.tvDark)
                sheet.saveTheme("NIGHT")
            }

            1 -> {
                sheet.highlightSelected(binding.lightCard, binding.tvLight)
                sheet.saveTheme("LIGHT")
            }

            else -> {
                sheet.highlightSelected(binding.systemCard, binding.tvSystem)
                sheet.saveTheme("SYSTEM_AUTO")
            }
        }
    }
}
