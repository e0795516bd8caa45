/*
 * Rating dialog in which the rating bar resizes the dialog as the user drags and records the
 * chosen star count. Tapping the submit button (titleText) acts on that choice. A five-star choice dismisses the
 * dialog and opens the app's store page, trying the market scheme first and the web page if no
 * activity handles it. A SKIP choice just dismisses, and every submit tap marks the app as already
 * rated in the preference store.
 */
package dialogs

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import app.report.ViewBindingLambda
import app.support.PreferenceStore
import app.support.ViewHeightUpdater
import app.support.isAlreadyRated
import com.velronex.calvovia.R
import kotlin.math.roundToInt
import model.Rating
import model.toRating
import org.koin.android.ext.android.get
import ui.binding.RatingDialogBinding

class RatingDialog : DialogFragment() {
    /**
     * Inflated on the first access to value using the fragment's layoutInflater, and the same
     * binding is returned on every later access.
     */
    val bindingLazy : Lazy<RatingDialogBinding> = lazy {
        ViewBindingLambda(this, 4)() as RatingDialogBinding
    }
    /**
     * Defaults to FIVE, so tapping the title before touching the bar takes the store path.
     */
    var selectedRating:Rating = Rating.FIVE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        val pixel = resources.displayMetrics.density
        bindingLazy.value.apply {
            val closeButton = dismissButton
            val title = titleText
            closeButton.setOnClickListener { dismiss() }
            ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
                    val v1 = rating*11*pixel
                    val v2 = v1.toDouble()
                    animateHeightChange(v2, lottieView)
                    // Fractional ratings are rounded to the nearest whole star before conversion,
                    // so 3.5 becomes 4.
                    selectedRating = rating.roundToInt().toRating()
            }

            // Checked once, when the view is created, against the bar's initial rating, so the
            // title text does not follow later drags.
            if (ratingBar.rating >= 5f) {
                title.text = getString(R.string.rate_us_on_google_play)
            } else {
                title.text = getString(R.string.rate_us)
            }

            bindingLazy.value.titleText.apply {
                setOnClickListener {
                    if (selectedRating != Rating.SKIP) {
                        if (selectedRating == Rating.FIVE) {
                            dismiss()
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "market://details?id=${requireActivity().packageName}".toUri()
                                    )
                                )
                            } catch (_: android.content.ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        "https://play.google.com/store/apps/details?id=${requireActivity().packageName}".toUri()
                                    )
                                )
                            }
                        }
                    } else {
                        dismiss()
                    }
                    // Runs on every tap, including ratings that are neither FIVE nor SKIP, which
                    // leave the dialog open.
                    get<PreferenceStore>().isAlreadyRated = true
                }
            }
        }

        return bindingLazy.value.rootLayout
    }

    /**
     * Animates [view]'s height from its current height to [height] pixels over 300 ms, so the
     * dialog grows and shrinks with the stars.
     */
    private fun animateHeightChange(height: Double, view: View) {
        ValueAnimator.ofInt(view.height, height.toInt()).apply {
            duration = 300L
            addUpdateListener(ViewHeightUpdater(0, view))
            start()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            window!!.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

}
