/*
 * Hand-built binding of a suggestion chip (item_ai_suggestion) of the AI chat screen:
 * HomeSectionAdapter kind 0 passes the one TextView as both the text and the clickable action.
 * flag and kind only mirror the call site of the merged binding class.
 */
package app.ui

import android.view.View

class AiSuggestionBinding(
    val text: View,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    val action: View,
    @Suppress("UNUSED_PARAMETER") kind: Int
)
