/*
 * Hand-built row binding: a root and three child views, read by position. ReportAdapter uses it for
 * review cards (date, description, name) and HomeSectionAdapter for test rows (icon, title, status
 * icon).
 */
package app.ui

import android.view.View

class ThreeViewBinding(val root: View, val first: View, val second: View, val third: View)
