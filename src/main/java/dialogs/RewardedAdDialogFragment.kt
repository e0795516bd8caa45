/*
 * Offer dialog that lets the user watch a rewarded ad or buy premium. onCreateView checks every
 * required view in turn, then builds a ComponentContainer from the cancel, buy and watch views
 * plus the root. Each of those three views gets a DialogClickListener with its own action code.
 * The host must set activityHolder before a tap, because the watch and buy actions reach the
 * activity through it.
 */
package dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.R
import androidx.viewbinding.ViewBindings
import com.velronex.calvovia.ui.activities.AllTestActivity
import containers.ComponentContainer

class RewardedAdDialogFragment : DialogFragment() {
    /**
     * Assigned only at the end of a successful onCreateView.
     */
    lateinit var binding: ComponentContainer
    /**
     * The all-tests screen that opened the dialog, read by DialogClickListener. When it is null,
     * the watch-ad and buy taps only close the dialog.
     */
    var activityHolder: AllTestActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = layoutInflater.inflate(R.layout.fragment_rewarded_ad_dialog, container, false)
        // Every view the layout requires must exist before the binding is built
        var missingId = R.id.buyPremium
        val buyPremium = ViewBindings.findChildViewById<View>(rootView, R.id.buyPremium) as TextView?
        if (buyPremium != null) {
            missingId = R.id.buyPremiumLayout
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.buyPremiumLayout) as LinearLayout?) != null) {
                missingId = R.id.cancel
                val cancel = ViewBindings.findChildViewById<View>(rootView, R.id.cancel) as ImageView?
                if (cancel != null) {
                    missingId = R.id.content
                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.content) as MaterialCardView?) != null) {
                        missingId = R.id.descriptionLayout
                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.descriptionLayout) as LinearLayout?) != null) {
                            missingId = R.id.descriptions
                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.descriptions) as TextView?) != null) {
                                missingId = R.id.icon
                                if ((ViewBindings.findChildViewById<View>(rootView, R.id.icon) as ImageView?) != null) {
                                    missingId = R.id.subTitle
                                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.subTitle) as TextView?) != null) {
                                        missingId = R.id.tvTitle
                                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.tvTitle) as TextView?) != null) {
                                            missingId = R.id.watchAd
                                            val watchAd = ViewBindings.findChildViewById<View>(rootView, R.id.watchAd) as TextView?
                                            if (watchAd != null) {
                                                missingId = R.id.watchAdLayout
                                                if ((ViewBindings.findChildViewById<View>(rootView, R.id.watchAdLayout) as LinearLayout?) != null) {
                                                    binding = ComponentContainer(cancel, buyPremium, watchAd, rootView as ConstraintLayout)

                                                    // Codes 0, 1 and 2 map to close, watch ad and buy
                                                    // premium in DialogClickListener.
                                                    cancel.setOnClickListener(DialogClickListener(this, 0))
                                                    watchAd.setOnClickListener(DialogClickListener(this, 1))
                                                    buyPremium.setOnClickListener(DialogClickListener(this, 2))
                                                    return binding.rootLayout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // The null check and safe calls make this do nothing when the fragment has no dialog, such
        // as when it is shown embedded rather than as a dialog.
        if (dialog != null) {
            dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
