/*
 * Hand-built binding of a key/value row (item_wifi_infomation): the title and its value.
 */
package app.bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class ItemCpuCoreBinding(val root: ConstraintLayout, val title: TextView, val viewTitle: TextView)
