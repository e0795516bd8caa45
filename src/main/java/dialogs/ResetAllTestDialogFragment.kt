/*
 * Confirmation dialog for deleting all tests. After checking that every required view exists, it
 * builds a ResetAllTestDialogBinding from the root and four of the views. Yes runs the listener
 * (the reset of all results) and closes the dialog, while No only closes it. For non-premium users, when
 * realtime config is on and the active network uses cellular or Wi-Fi, it shows the ad card and
 * asks BigBannerAdManager to load a banner, registering a ChatActionListener. onStart makes the
 * window transparent, full width and as tall as its content.
 */
package dialogs

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.R
import app.ads.BigBannerAdManager
import app.report.AllTestBinder
import app.report.ChatActionListener
import app.support.AppRemoteConfig
import app.support.PreferenceStore
import ui.binding.ResetAllTestDialogBinding
import androidx.viewbinding.ViewBindings

class ResetAllTestDialogFragment : DialogFragment() {

    /**
     * Set only once all lookups in onCreateView succeed, and the ad branch reads adContainer
     * through it.
     */
    lateinit var binding: ResetAllTestDialogBinding
    /**
     * Created on first use with the fragment's context, so it must not be read before the fragment
     * is attached. SYNCHRONIZED makes concurrent first reads share one instance.
     */
    val premiumStateLazy: Lazy<PreferenceStore> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        app.support.PreferenceStore(requireContext())
    }
    /**
     * Supplied by the host before the dialog is shown. If it is null, Yes only closes the dialog.
     */
    var listener: AllTestBinder? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_reset_all_test_dialog, container, false)
        // Every view the layout requires must exist before the binding is built
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<View>(rootView, R.id.adContainer) as MaterialCardView?
        if (adContainer != null) {
            missingId = R.id.adView
            val adView = ViewBindings.findChildViewById<View>(rootView, R.id.adView) as FrameLayout?
            if (adView != null) {
                missingId = R.id.btnNo
                val btnNo = ViewBindings.findChildViewById<View>(rootView, R.id.btnNo) as AppCompatButton?
                if (btnNo != null) {
                    missingId = R.id.btnYes
                    val btnYes = ViewBindings.findChildViewById<View>(rootView, R.id.btnYes) as AppCompatButton?
                    if (btnYes != null) {
                        missingId = R.id.contents
                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.contents) as MaterialCardView?) != null) {
                            missingId = R.id.image
                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.image) as ImageView?) != null) {
                                missingId = R.id.tvSubTitle
                                if ((ViewBindings.findChildViewById<View>(rootView, R.id.tvSubTitle) as TextView?) != null) {
                                    missingId = R.id.tvTitle
                                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.tvTitle) as TextView?) != null) {
                                        binding = ResetAllTestDialogBinding(rootView as ConstraintLayout, adContainer, adView, btnNo, btnYes)
                                        btnYes.setOnClickListener {
                                            listener?.invoke()
                                            dismiss()
                                        }
                                        btnNo.setOnClickListener {
                                            dismiss()
                                        }
                                        // An ad is attempted only for users who are not premium.
                                        if (!premiumStateLazy.value?.isPremium()!!) {
                                            if (AppRemoteConfig.realtimeEnabled) {
                                                // Requires an active network with cellular or Wi-Fi
                                                // transport. If there is no active network, no
                                                // capabilities, or only another transport such as
                                                // Ethernet, the ad card stays as laid out and no
                                                // load starts.
                                                val s = (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                                val netWork = s.activeNetwork
                                                if (netWork != null) {
                                                    val networkCapabilities = s.getNetworkCapabilities(netWork)
                                                    if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                                                    ) {

                                                        (binding.adContainer as MaterialCardView).visibility = View.VISIBLE
                                                        // The premium flag is passed along even though this
                                                        // branch is reached only when it is false.
                                                        BigBannerAdManager.loadAd(
                                                            requireActivity(),
                                                            premiumStateLazy.value.isPremium()
                                                        )
                                                        BigBannerAdManager.setOnLoadedListener(ChatActionListener(this, 4))
                                                    }
                                                }
                                            }
                                        }
                                        return binding.rootLayout as ConstraintLayout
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
        if (dialog != null) {
            // Replaces the default dialog background with a transparent one, lets the width fill
            // the screen and wraps the height to the content. It runs on every start, after the
            // dialog window exists.
            dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

}
