/*
 * Hand-built binding of a test-report row (item_layout, item_child_test_report): the status image
 * and the test name.
 */
package app.bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class ConfigState(val root: LinearLayout, val statusImage: ImageView, val testName: TextView)
