/*
 * Pads a view from window insets as a listener, with kind deciding whether the bottom may come
 * from a second insets type and whether the insets continue on to child views. Fourteen kinds have
 * their own branches, and every remaining kind shares a default that pads and consumes.
 */
package app.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// The screens' window-insets listener; [kind] selects which insets pad the view.
class ModeDispatcher(val kind: Int) : OnApplyWindowInsetsListener {

    /**
     * Every branch pads the view with the four sides of getInsets(519). Kinds 4, 7, 10, 12 and 13 return
     * the insets they were given, and all others return WindowInsetsCompat.CONSUMED.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        11 -> {
            val mainInsets = insets.getInsets(519)
            // setPadding replaces all four sides, so any padding set earlier on the view is lost.
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            // Returning CONSUMED stops these insets from reaching child views, so they add no
            // further padding there.
            WindowInsetsCompat.CONSUMED
        }

        12 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            // Passing the insets on lets child views with their own listeners apply them again.
            insets
        }

        13 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            insets
        }

        6 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        14 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        9 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        5 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        4 -> {
            val systemInsets = insets.getInsets(8)
            val fallbackInsets = insets.getInsets(519)
            // The bottom padding comes from getInsets(8) when it is positive and otherwise from getInsets(519).
            // For example, bottoms of 0 and 48 give 48, while bottoms of 300 and 48 give 300.
            val extraOverlay = if (systemInsets.bottom > 0) {
                systemInsets.bottom
            } else {
                fallbackInsets.bottom
            }
            // Left, top and right still come from getInsets(519); only the bottom may differ.
            view.setPadding(fallbackInsets.left, fallbackInsets.top, fallbackInsets.right, extraOverlay)
            insets
        }

        7 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            insets
        }

        8 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        10 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            insets
        }

        15 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        17 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        18 -> {
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        else -> {
            // This branch is reached by kind 16 and by any kind below 4 or above 18.
            val mainInsets = insets.getInsets(519)
            view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }
}
