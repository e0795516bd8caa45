/*
 * A bottom sheet for choosing a dark, light or system-following theme. On creation it reads the
 * stored "MODE" string and highlights the matching card. Each card gets a
 * ThemeOptionClickListener, which calls highlightSelected and then saveTheme. saveTheme applies
 * the night mode through AppCompatDelegate, stores the choice and dismisses the sheet. onDestroy
 * then runs the optional onDismiss callback.
 */
package app.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import app.report.ScopedProvider
import app.report.ViewBindingLambda
import app.support.PreferenceStore
import base.BaseBottomSheet
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.R
import ui.binding.DarkModeBottomSheetBinding

class DarkModeBottomSheet : BaseBottomSheet() {

    /**
     * Invoked from onDestroy, so it runs whenever the fragment is destroyed, not only when the
     * user dismisses the sheet.
     */
    var onDismiss: (() -> Unit)? = null
    private val binding: Lazy<Any?> = lazy(ViewBindingLambda(this, 3))
    private val preferences: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ScopedProvider(this, 4))

    /**
     * An unrecognised string changes no night mode but is still stored, and the sheet is still
     * dismissed. For example, "DARK" would be written under "MODE" as-is. The core-ktx edit block
     * applies the change asynchronously by default.
     */
    fun saveTheme(theme: String) {
        when (theme) {
            "LIGHT" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "NIGHT" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "SYSTEM_AUTO" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        (preferences.value as PreferenceStore).sharedPreferences.edit {
            putString("MODE", theme)
        }

        dismiss()
    }

    /**
     * Every call goes through the lazy, so the first call inflates the binding and later calls
     * return the same instance.
     */
    fun getBinding() = binding.value as DarkModeBottomSheetBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A missing key returns the "" default, which falls to the else branch. On first launch,
        // for example, the system card is highlighted, just as for a stored "SYSTEM_AUTO".
        when ((preferences.value as PreferenceStore).sharedPreferences.getString("MODE","").toString()){
            "SYSTEM_AUTO"->{
                highlightSelected(getBinding().systemCard, getBinding().tvSystem)
            }
            "NIGHT"->{
                highlightSelected(getBinding().darkCard, getBinding().tvDark)
            }
            "LIGHT"->{
                highlightSelected(getBinding().lightCard, getBinding().tvLight)
            }
            else->{
                highlightSelected(getBinding().systemCard, getBinding().tvSystem)

            }
        }
        // The indices 0, 1 and 2 match the branches in ThemeOptionClickListener.onClick: dark,
        // light, then any other value for system.
        getBinding().apply {
            darkCard.setOnClickListener(ThemeOptionClickListener(this@DarkModeBottomSheet, this, 0))
            lightCard.setOnClickListener(ThemeOptionClickListener(this@DarkModeBottomSheet, this, 1))
            systemCard.setOnClickListener(ThemeOptionClickListener(this@DarkModeBottomSheet, this, 2))

        }

        return getBinding().root
    }

    /**
     * All three cards and all three labels are cleared before the given pair is set. This leaves
     * only the passed card and label selected. The pair is not checked to belong together.
     */
    fun highlightSelected(card: MaterialCardView, label: TextView) {
        with(getBinding()) {
            systemCard.isSelected = false
            lightCard.isSelected = false
            darkCard.isSelected = false
            tvDark.isSelected = false
            tvLight.isSelected = false
            tvSystem.isSelected = false
        }
        card.isSelected = true
        label.isSelected = true
    }

    override fun onDestroy() {
        super.onDestroy()
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Only the background is made transparent here; the window keeps its default layout size.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            sheet.layoutParams.apply {

                height = ViewGroup.LayoutParams.WRAP_CONTENT

                // The params are assigned back through setLayoutParams, which requests a new
                // layout so the WRAP_CONTENT height takes effect.
                sheet.layoutParams = this

            }
        }

    }
}
