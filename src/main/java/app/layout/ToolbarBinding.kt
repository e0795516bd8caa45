/*
 * Hand-built row binding: a root and two child views, read by position. ReportAdapter uses it for
 * CPU detail rows (name, value; kind 15) and HomeSectionAdapter for category rows (test list,
 * title; kind 16); the kind only tells the two layouts apart at the call site.
 */
package app.layout

import android.view.View

class ToolbarBinding(
    val root: View,
    val first: View,
    val second: View,
    @Suppress("UNUSED_PARAMETER") kind: Int
)
