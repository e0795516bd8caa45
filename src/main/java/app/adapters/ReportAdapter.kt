/*
 * Shows one of seven kinds of read-only report rows in a RecyclerView, picked once at construction
 * by the viewType field. The kinds are battery info (0), CPU name/data rows (1), daily data usage
 * (2), feedback cards (3), two test-status row styles (4 and 5), and label/value Pair rows (any
 * other value). onCreateViewHolder inflates that kind's layout, checks required child ids in
 * order, and wraps the found views in a binding and holder. onBindViewHolder casts the item at the
 * position to the same kind's model and copies its fields into the views; no click handling is set
 * up. With the no-argument constructor, list must be assigned before the RecyclerView first asks
 * for the item count.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ConfigState
import app.bindings.ItemCpuCoreBinding
import app.format.DataFormatter
import app.layout.ToolbarBinding
import app.ui.AdBannerBinding
import app.ui.ThreeViewBinding
import androidx.viewbinding.ViewBindings
import app.widget.FourViewBinding
import com.velronex.calvovia.R
import com.velronex.calvovia.model.BatteryInfoModel
import com.velronex.calvovia.model.ChildTestReportModel
import com.velronex.calvovia.model.CpuDataModel
import com.velronex.calvovia.model.DataUsageModels
import com.velronex.calvovia.model.FeedBackModel
import java.text.SimpleDateFormat
import java.util.Locale

class ReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both adapter callbacks switch on this field rather than on the per-position view type, so
     * each adapter instance uses exactly one layout.
     */
    val viewType: Int
    /**
     * lateinit: if getItemCount or a bind runs before this is set, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list: List<Any>

    /**
     * Defaults to kind 0 (battery rows) and leaves the list unset.
     */
    constructor() : super() {
        this.viewType = 0
    }

    constructor(list: List<Any>, viewType: Int) : super() {
        this.viewType = viewType
        this.list = list
    }


    /**
     * Every branch returns list.size, so the count never depends on the kind.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> list.size
            1 -> list.size
            2 -> list.size
            3 -> list.size
            4 -> list.size
            5 -> list.size
            else -> list.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // The icon resource, title and value are copied straight from the battery model.
                val batteryModel = list[position] as BatteryInfoModel
                val view = holder as BatteryHolder
                val binding = view.binding
                binding.apply {
                    (icon as ImageView).setImageResource(batteryModel.icon)
                    (title as TextView).text = batteryModel.title
                    (value as TextView).text = batteryModel.value
                }
            }

            1 -> {
                // The CPU model's name goes to the first text view and its data to the second,
                // matching the order ToolbarBinding receives them in onCreateViewHolder.
                val cpuModel = list[position] as CpuDataModel
                val view = holder as ChunkCallback
                val binding = view.binding
                binding.apply {
                    (first as TextView).text = cpuModel.name
                    (second as TextView).text = cpuModel.data
                }
            }

            2 -> {
                val dataModel = list[position] as DataUsageModels
                val view = holder as DataUsageHolder
                val binding = view.binding
                // The first space-separated token of the date string. For text in "dd MMM yyyy"
                // form this is the day number.
                val datePart = dataModel.date.split(" ").getOrNull(0) ?: "N/A"

                val date = dataModel.date
                // The whole date string is parsed as "dd MMM yyyy" and reformatted as "MMM yy",
                // which keeps the month abbreviation and shortens the year to two digits. Month
                // names follow the default locale for both parsing and output. If parsing throws,
                // the text becomes "Error: " plus the exception message, so the row still binds.
                val now = try {
                    val date = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(date)
                    val sdf = SimpleDateFormat("MMM yy", Locale.getDefault())
                    date?.let { sdf.format(it) } ?: "Invalid Date"
                } catch (e: Exception) {
                    "Error: " + e.message
                }
                // The day token is joined to the reformatted month and year, giving day, month
                // abbreviation and two-digit year.
                val finalString: String = "$datePart $now"
                // Views are filled in the order they were given to FourViewBinding: the date
                // first, mobile use second, the total third and Wi-Fi use fourth. The total adds
                // the raw Wi-Fi and mobile values before formatting.
                binding.apply {
                    (first as TextView).text = finalString
                    (fourth as TextView).text = DataFormatter.formatSize(dataModel.wifiData)
                    (second as TextView).text = DataFormatter.formatSize(dataModel.mobileData)
                    (third as TextView).text =
                        DataFormatter.formatSize(dataModel.wifiData + dataModel.mobileData)
                }
            }

            3 -> {
                // Feedback rows: name, date and description fill the third, first and second
                // views, matching ThreeViewBinding(card, date, description, name).
                val feedModel = list[position] as FeedBackModel
                val view = holder as FeedbackHolder
                val binding = view.binding
                binding.apply {
                    (third as TextView).text = feedModel.name
                    (first as TextView).text = feedModel.date
                    (second as TextView).text = feedModel.description
                }
            }

            4 -> {
                val feedModel = list[position] as ChildTestReportModel
                val view = holder as TestReportHolder
                val binding = view.binding
                binding.apply {
                    // Ordinal 2 shows the about icon, 1 the error icon and 0 the ok icon; any
                    // other ordinal throws. Kinds 4 and 5 bind the same way and differ only in the
                    // layout they inflate.
                    statusImage.setImageResource(
                        when (feedModel.testStatus.ordinal) {
                            2 -> R.drawable.re_about_ic
                            1 -> R.drawable.erorr_ic
                            0 -> R.drawable.ok_icon
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                    testName.text = feedModel.testName
                }
            }

            5 -> {
                val feedModel = list[position] as ChildTestReportModel
                val view = holder as ChildTestReportHolder
                val binding = view.binding
                binding.apply {
                    statusImage.setImageResource(
                        when (feedModel.testStatus.ordinal) {
                            2 -> R.drawable.re_about_ic
                            1 -> R.drawable.erorr_ic
                            0 -> R.drawable.ok_icon
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                    testName.text = feedModel.testName
                }
            }

            else -> {
                // Each item must be a Pair whose first part is the title and second part is the
                // view title. A component that is not a CharSequence throws ClassCastException.
                val cpuCoreModel = list[position] as Pair<*, *>
                val view = holder as WifiInfoHolder
                val binding = view.binding
                binding.title.text = cpuCoreModel.first as CharSequence?
                binding.viewTitle.text = cpuCoreModel.second as CharSequence?
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            1 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cpu_detailed, parent, false)
                // missingId tracks the id currently being looked up, so the exception names the
                // first required view that is absent.
                var missingId = R.id.name
                val name = ViewBindings.findChildViewById<View>(rootView, R.id.name) as TextView?
                if (name != null) {
                    missingId = R.id.value
                    val value = ViewBindings.findChildViewById<View>(rootView, R.id.value) as TextView?
                    if (value != null) {
                        val layout = rootView as LinearLayout
                        return ChunkCallback(ToolbarBinding(layout, name, value, 15))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            2 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_data_usages, parent, false)
                var missingId = R.id.date
                // The date, layout_mobile_usage, layout_wifi_usage and total_usage views are only
                // checked for presence. Only the four tv_ views are kept in the binding.
                if ((ViewBindings.findChildViewById<View>(rootView, R.id.date) as TextView?) != null) {
                    missingId = R.id.layout_mobile_usage
                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.layout_mobile_usage) as LinearLayout?) != null) {
                        missingId = R.id.layout_wifi_usage
                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.layout_wifi_usage) as LinearLayout?) != null) {
                            missingId = R.id.total_usage
                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.total_usage) as TextView?) != null) {
                                missingId = R.id.tv_date
                                val tvDate = ViewBindings.findChildViewById<View>(rootView, R.id.tv_date) as TextView?
                                if (tvDate != null) {
                                    missingId = R.id.tv_mobile_use
                                    val tvMobileUse =
                                        ViewBindings.findChildViewById<View>(rootView, R.id.tv_mobile_use) as TextView?
                                    if (tvMobileUse != null) {
                                        missingId = R.id.tv_total_usage
                                        val tvTotalUsage =
                                            ViewBindings.findChildViewById<View>(rootView, R.id.tv_total_usage) as TextView?
                                        if (tvTotalUsage != null) {
                                            missingId = R.id.tv_wifi_use
                                            val tvWifiUse =
                                                ViewBindings.findChildViewById<View>(rootView, R.id.tv_wifi_use) as TextView?
                                            if (tvWifiUse != null) {
                                                val layout = rootView as ConstraintLayout
                                                // The binding holds the date, mobile use, total and
                                                // Wi-Fi views in the order the kind-2 bind branch
                                                // reads as first to fourth.
                                                return DataUsageHolder(
                                                    FourViewBinding(
                                                        layout, tvDate, tvMobileUse, tvTotalUsage, tvWifiUse, 17
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            3 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_viewpager_rating_card, parent, false)
                var missingId = R.id.date
                val date = ViewBindings.findChildViewById<View>(rootView, R.id.date) as TextView?
                if (date != null) {
                    missingId = R.id.description
                    val description = ViewBindings.findChildViewById<View>(rootView, R.id.description) as TextView?
                    if (description != null) {
                        missingId = R.id.description_text_scroll
                        // The scroll container, icon and rating bar must exist, but they are not
                        // passed to the binding and are never updated by bind.
                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.description_text_scroll) as NestedScrollView?) != null) {
                            missingId = R.id.icon
                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.icon) as ImageView?) != null) {
                                missingId = R.id.name
                                val name = ViewBindings.findChildViewById<View>(rootView, R.id.name) as TextView?
                                if (name != null) {
                                    missingId = R.id.rating
                                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.rating) as RatingBar?) != null) {
                                        // The layout root must be a CardView; any other root type
                                        // throws ClassCastException here.
                                        val card = rootView as CardView
                                        return FeedbackHolder(ThreeViewBinding(card, date, description, name))
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            4 -> {
                val rootView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_layout, parent, false
                    )
                var missingId = R.id.statusImage
                val statusImage = ViewBindings.findChildViewById<View>(rootView, R.id.statusImage) as ImageView?
                if (statusImage != null) {
                    missingId = R.id.testName
                    val testName = ViewBindings.findChildViewById<View>(rootView, R.id.testName) as TextView?
                    if (testName != null) {
                        val layout = rootView as LinearLayout
                        // ConfigState exposes statusImage and testName, which the kind-4 bind sets
                        // from the test status and name.
                        return TestReportHolder(ConfigState(layout, statusImage, testName))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            5 -> {
                val rootView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_child_test_report, parent, false
                    )
                var missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<View>(rootView, R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.testName
                    val testName = ViewBindings.findChildViewById<View>(rootView, R.id.testName) as TextView?
                    if (testName != null) {
                        val layout = rootView as LinearLayout
                        // In this layout the R.id.icon view becomes the binding's statusImage, so
                        // kind 5 shows the status icon there.
                        return ChildTestReportHolder(ConfigState(layout, icon, testName))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            0 -> {
                val rootView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_battery_info, parent, false
                    )
                var missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<View>(rootView, R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<View>(rootView, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.value
                        val value = ViewBindings.findChildViewById<View>(rootView, R.id.value) as TextView?
                        if (value != null) {
                            val layout = rootView as LinearLayout
                            // AdBannerBinding receives the icon, title and value views that the
                            // kind-0 bind reads by those names.
                            return BatteryHolder(AdBannerBinding(layout, icon, title, value))
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            else -> {
                val rootView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_wifi_infomation, parent, false
                    )
                var missingId = R.id.title
                val title = ViewBindings.findChildViewById<View>(rootView, R.id.title) as TextView?
                if (title != null) {
                    missingId = R.id.view_title
                    val viewTitle = ViewBindings.findChildViewById<View>(rootView, R.id.view_title) as TextView?
                    if (viewTitle != null) {
                        val layout = rootView as ConstraintLayout
                        // ItemCpuCoreBinding exposes title and viewTitle, which the fallback bind
                        // fills from the two parts of the Pair.
                        return WifiInfoHolder(ItemCpuCoreBinding(layout, title, viewTitle))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }
        }
    }
}
