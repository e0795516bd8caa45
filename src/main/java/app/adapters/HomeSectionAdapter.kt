/*
 * Shows one of four row kinds in a RecyclerView, picked once at construction by the viewType
 * field: text suggestions (0), test rows (1), category rows that each hold a nested list of test
 * rows (2), and language choices (any other value). onCreateViewHolder inflates the layout for
 * that kind, so every row in one adapter shares a layout. onBindViewHolder casts the item and
 * holder to that kind's types and wires clicks to the listener, which is cast at each call to the
 * function shape the kind expects. Category rows build kind-1 child adapters that forward taps to
 * a TestEventLogger. Language rows keep a single selected flag across the list through
 * selectLanguage.
 */
package app.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layout.ToolbarBinding
import app.report.TestEventLogger
import app.tests.TestResult
import app.ui.AiSuggestionBinding
import app.ui.ThreeViewBinding
import androidx.viewbinding.ViewBindings
import app.widget.FourViewBinding
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.R
import com.velronex.calvovia.model.LanguageModel
import com.velronex.calvovia.model.TestCategoryModel
import com.velronex.calvovia.model.TestModel

class HomeSectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both onCreateViewHolder and onBindViewHolder switch on this field rather than on
     * RecyclerView's per-position view type. getItemViewType is not overridden, so that
     * per-position value is always the default.
     */
    val viewType: Int
    val list: List<Any>
    /**
     * Kept as an untyped Function. Its real shape depends on the kind: (String) -> Unit for 0,
     * (TestModel) -> Unit for 1, TestEventLogger for 2, and (LanguageModel) -> Unit otherwise. A
     * mismatch only shows up as a ClassCastException when a row is bound or tapped.
     */
    val listener: Function<*>

    /**
     * General constructor: nothing checks that the list items and listener fit the chosen kind.
     * Kind 0 and language lists use this constructor, because their branches and selectLanguage
     * cast the list to ArrayList.
     */
    constructor(list: ArrayList<out Any>, listener: Function1<*, *>, viewType: Int) : super() {
        this.viewType = viewType
        this.list = list
        this.listener = listener
    }

    /**
     * Used for kind 1; a tap on a row passes its TestModel to the listener.
     */
    constructor(list: List<Any>, listener: (TestModel) -> Unit) : super() {
        viewType = 1
        this.list = list
        this.listener = listener
    }

    /**
     * Kind 2: each list item must be a TestCategoryModel whose own list holds TestModel items,
     * because those items are cast when the nested rows bind.
     */
    constructor(list: List<Any>, listener: TestEventLogger) : super() {
        viewType = 2
        this.list = list
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectLanguage(position: Int) {
        val alanguageList = list as ArrayList<LanguageModel>
        alanguageList.find { it.selected }?.selected = false
        alanguageList[position].selected = true
        notifyDataSetChanged()
    }

    /**
     * Every branch returns the list size. Kind 0 and the language kind cast to ArrayList first,
     * which throws if the list is another List type.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            1 -> list.size
            2 -> list.size
            0 -> (list as ArrayList).size
            else -> (list as ArrayList).size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // The same string is shown as the row text and passed to the listener when the
                // action view is tapped.
                val taskPosition = (list as ArrayList)[position] as String
                val binding = (holder as AiSuggestionHolder).binding
                (binding.text as TextView).text = taskPosition
                (binding.action as TextView).setOnClickListener {
                    (listener as (String) -> Unit)(taskPosition)
                }
            }

            1 -> {
                val toolModel = list[position] as TestModel
                val binding = (holder as ChildHolder).binding
                binding.apply {
                    val image = first as ImageView
                    val statusIcon = third as ImageView
                    image.setImageResource(toolModel.icon)
                    (second as TextView).text = toolModel.testName
                    // The status is chosen by the enum's ordinal. Ordinal 1 shows the error icon
                    // and ordinal 0 the ok icon; both mark the image selected and tint it black.
                    // Any ordinal other than 0, 1 or 2 throws.
                    when (toolModel.testStatus.ordinal) {
                        1 -> {
                            image.isSelected = true
                            image.setColorFilter(Color.BLACK)
                            statusIcon.setImageResource(R.drawable.erorr_ic)
                            statusIcon.visibility = View.VISIBLE
                        }

                        0 -> {
                            image.isSelected = true
                            image.setColorFilter(Color.BLACK)
                            statusIcon.setImageResource(R.drawable.ok_icon)
                            statusIcon.visibility = View.VISIBLE
                        }

                        // This branch hides the status icon and clears the colour filter; the other
                        // branches show the icon again when a recycled holder is rebound.
                        2 -> {
                            image.isSelected = false
                            image.clearColorFilter()
                            statusIcon.visibility = View.GONE
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }


                    (root as ConstraintLayout).setOnClickListener {
                        (listener as (TestModel) -> Unit)(toolModel)
                    }
                }
            }

            2 -> {
                // The nested adapter casts each entry of reportModel.list to TestModel, so a
                // category list with other item types fails when its child rows bind.
                val reportModel = list[position] as TestCategoryModel
                val binding = (holder as CategoryHolder).binding
                binding.apply {
                    (second as TextView).text = reportModel.title
                    // Each bind builds a fresh child adapter over the category's tests, whose taps go
                    // to this adapter's listener with the test's type and whether it passed.
                    val report = HomeSectionAdapter(reportModel.list) { test: TestModel ->
                        (listener as TestEventLogger).invoke(test.testType, test.testStatus == TestResult.TEST_PASS)
                    }
                    (first as RecyclerView).adapter = report

                }
            }

            else -> {
                // Language rows: the card and the radio button run the same handler, so a tap on
                // either selects the row.
                val countryList = (list as ArrayList)
                val langModel = countryList[position] as LanguageModel
                val bindings = (holder as FrameReader).binding
                bindings.apply {
                    (first as ImageView).setImageResource(langModel.icon)
                    (second as TextView).text = langModel.languageName
                    val selectedRB = third as AppCompatRadioButton
                    val clickAbleCardView: View = fourth as MaterialCardView

                    // Both states are restored from the model on every bind, so a recycled holder
                    // never keeps the previous row's selection.
                    selectedRB.isChecked = langModel.selected
                    clickAbleCardView.isSelected = langModel.selected
                    clickAbleCardView.setOnClickListener {
                        // selectLanguage runs before the listener, so the listener sees the list
                        // already updated. The captured position stays valid because
                        // selectLanguage rebinds every row.
                        selectLanguage(position)
                        (listener as (LanguageModel) -> Unit)(langModel)
                    }
                    selectedRB.setOnClickListener {
                        selectLanguage(position)
                        (listener as (LanguageModel) -> Unit)(langModel)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            1 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_recycle_view_child, parent, false)
                // missingId always holds the id being looked up, so the exception names the first
                // required view that was not found.
                var missingId = R.id.feature_icon
                val icon = ViewBindings.findChildViewById<View>(rootView, R.id.feature_icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.feature_title
                    val title = ViewBindings.findChildViewById<View>(rootView, R.id.feature_title) as TextView?
                    if (title != null) {
                        missingId = R.id.status_icon
                        val statusIcon = ViewBindings.findChildViewById<View>(rootView, R.id.status_icon) as ImageView?
                        if (statusIcon != null) {
                            val layout = rootView as ConstraintLayout
                            // ThreeViewBinding receives the icon, title and status icon in the
                            // order onBindViewHolder reads as first, second and third.
                            return ChildHolder(ThreeViewBinding(layout, icon, title, statusIcon))
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            2 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_recycle_view_parent, parent, false)
                var missingId = R.id.recycleView
                val recycleView = ViewBindings.findChildViewById<View>(rootView, R.id.recycleView) as RecyclerView?
                if (recycleView != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<View>(rootView, R.id.title) as TextView?
                    if (title != null) {
                        val layout = rootView as LinearLayout
                        // The RecyclerView is passed first and the title second, matching the
                        // casts in the kind-2 bind branch.
                        return CategoryHolder(ToolbarBinding(layout, recycleView, title, 16))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            0 -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ai_suggestion, parent, false)
                    ?: throw NullPointerException("rootView")
                // The inflated root is itself the TextView, so it is passed in both the text and
                // action slots of the binding.
                val textView = rootView as TextView
                AiSuggestionHolder(AiSuggestionBinding(textView, false, textView, 23))
            }

            else -> {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_language_layout, parent, false)
                var missingId = R.id.countryFlag
                val countryFlag = ViewBindings.findChildViewById<View>(rootView, R.id.countryFlag) as ImageView?
                if (countryFlag != null) {
                    missingId = R.id.countryName
                    val countryName = ViewBindings.findChildViewById<View>(rootView, R.id.countryName) as TextView?
                    if (countryName != null) {
                        missingId = R.id.selection
                        val selection =
                            ViewBindings.findChildViewById<View>(rootView, R.id.selection) as AppCompatRadioButton?
                        if (selection != null) {
                            val card = rootView as MaterialCardView
                            // The card is passed as the root and again as the fourth view, so the
                            // click target in bind is the whole card.
                            return FrameReader(FourViewBinding(card, countryFlag, countryName, selection, card, 18))
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }
        }
    }
}
