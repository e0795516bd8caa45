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
import containers.ComponentContainer
import app.diagnostics.DatabaseOpener
import views.ViewLookup

class RewardedAdDialogFragment : DialogFragment() {
    /**
     * Assigned only at the end of a successful onCreateView.
     */
    lateinit var binding: ComponentContainer
    /**
     * Read by DialogClickListener. When it is null, the watch-ad and buy taps only close the
     * dialog.
     */
    var activityHolder: DatabaseOpener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = layoutInflater.inflate(R.layout.fragment_rewarded_ad_dialog, container, false)
        // Every view the layout requires must exist before the binding is built
        var missingId = R.id.buyPremium
        val buyPremium = ViewLookup.findChildViewById(R.id.buyPremium, rootView) as TextView?
        if (buyPremium != null) {
            missingId = R.id.buyPremiumLayout
            if ((ViewLookup.findChildViewById(R.id.buyPremiumLayout, rootView) as LinearLayout?) != null) {
                missingId = R.id.cancel
                val cancel = ViewLookup.findChildViewById(R.id.cancel, rootView) as ImageView?
                if (cancel != null) {
                    missingId = R.id.content
                    if ((ViewLookup.findChildViewById(R.id.content, rootView) as MaterialCardView?) != null) {
                        missingId = R.id.descriptionLayout
                        if ((ViewLookup.findChildViewById(R.id.descriptionLayout, rootView) as LinearLayout?) != null) {
                            missingId = R.id.descriptions
                            if ((ViewLookup.findChildViewById(R.id.descriptions, rootView) as TextView?) != null) {
                                missingId = R.id.icon
                                if ((ViewLookup.findChildViewById(R.id.icon, rootView) as ImageView?) != null) {
                                    missingId = R.id.subTitle
                                    if ((ViewLookup.findChildViewById(R.id.subTitle, rootView) as TextView?) != null) {
                                        missingId = R.id.tvTitle
                                        if ((ViewLookup.findChildViewById(R.id.tvTitle, rootView) as TextView?) != null) {
                                            missingId = R.id.watchAd
                                            val watchAd = ViewLookup.findChildViewById(R.id.watchAd, rootView) as TextView?
                                            if (watchAd != null) {
                                                missingId = R.id.watchAdLayout
                                                if ((ViewLookup.findChildViewById(R.id.watchAdLayout, rootView) as LinearLayout?) != null) {
                                                    binding = ComponentContainer(cancel, buyPremium, watchAd, rootView as ConstraintLayout)

                                                    // Codes 0, 1 and 2 map to close, watch ad and buy
                                                    // premium in DialogClickListener.
                                                    cancel.setOnClickListener(DialogClickListener(this, 0))
                                                    watchAd.setOnClickListener(DialogClickListener(this, 1))
                                                    buyPremium.setOnClickListener(DialogClickListener(this, 2))
                                                    return binding.rootLayout as ConstraintLayout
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
