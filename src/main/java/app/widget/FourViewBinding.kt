/*
 * Hand-built row binding: a root and four child views, read by position. HomeSectionAdapter uses
 * it for language rows (flag, name, radio button, clickable card; kind 18) and ReportAdapter for
 * data-usage rows (kind 17); the kind only tells the two layouts apart at the call site.
 */
package app.widget

import android.view.View

class FourViewBinding(
    val root: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    @Suppress("UNUSED_PARAMETER") kind: Int
)
