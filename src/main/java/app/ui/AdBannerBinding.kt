/*
 * Hand-built binding of a battery detail row (item_battery_info): icon, title and value.
 */
package app.ui

import android.view.View

class AdBannerBinding(val root: View, val icon: View, val title: View, val value: View)
