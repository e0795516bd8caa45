/*
 * Builds a screen's view binding from a host object and an index. invoke casts the host to the
 * type its branch expects and inflates that screen's layout with no parent. It then looks up each
 * required child id in a fixed order and passes the found views to the binding's constructor. The
 * first id that cannot be found ends the branch with a NullPointerException naming that id's
 * resource, and a found view of the wrong class ends it with a ClassCastException. One branch
 * starts the app-open ad load and returns Unit instead, and each call of an inflating branch
 * builds a new view tree rather than reusing an earlier one.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.AppClass
import com.velronex.calvovia.R
import com.velronex.calvovia.customViews.ImageViewWithZoom
import com.velronex.calvovia.ui.activities.ToolActivity

import app.countdown.BackCameraFragment
import app.countdown.FrontCameraFragment
import app.sheets.DarkModeBottomSheet
import app.sheets.RecentChatBottomSheet
import dialogs.RatingDialog
import dialogs.UpdateDialog
import app.onboarding.OnboardingFragment
import app.ui.test.AfterTestFragment
import app.speedtest.BluetoothFragment
import app.speedtest.WifiFragment
import ui.test.ChargingPortFragment
import ui.test.FingerPrintFragment
import ui.test.FlashLightFragment
import ui.test.HeadSetFragment
import ui.test.PowerButtonFragment
import ui.test.VolumeDownFragment
import ui.test.VolumeUpFragment
import app.devicetest.PinchZoomFragment
import sensortest.GyroscopeFragment
import sensortest.LightSensorFragment
import ui.binding.ToolActivityBinding
import ui.binding.RecentChatBottomSheetBinding
import ui.binding.DarkModeBottomSheetBinding
import ui.binding.RatingDialogBinding
import ui.binding.UpdateDialogBinding
import ui.binding.OnboardingBinding
import ui.binding.AfterTestBinding
import ui.binding.BackCameraBinding
import ui.binding.FrontCameraBinding
import ui.binding.BluetoothBinding
import ui.binding.WifiBinding
import ui.binding.ChargingPortBinding
import ui.binding.FingerPrintBinding
import ui.binding.FlashLightBinding
import ui.binding.HeadSetBinding
import ui.binding.PowerButtonBinding
import ui.binding.VolumeDownBinding
import ui.binding.VolumeUpBinding
import ui.binding.PinchZoomBinding
import ui.binding.GyroscopeBinding
import ui.binding.LightSensorBinding
import toolbar.ToolbarBinding
import ads.AdBannerBinding

/**
 * Each instance runs only one branch, chosen by `index`. `target` must have the type that branch
 * casts to, or `invoke` throws ClassCastException. Most branches inflate a screen's layout and
 * build its binding; 9 loads the app-open ad. An index without a branch throws.
 */
class ViewBindingLambda(val target: Any, val index: Int) : () -> Any? {
    /**
     * Runs the branch for index and returns either a new binding or Unit. Because the declared
     * result is Any?, a caller must cast it to the class that matches its index: index 11 yields a
     * BackCameraBinding, while index 9 yields Unit. The class implements () -> Any?, so an
     * instance can be passed anywhere a function of no arguments is accepted, and no branch runs
     * until that function is called.
     */
    override fun invoke(): Any? {
        // index is a val, so every instance is tied to one branch for its whole life. Each call
        // runs the same branch again, and in the inflating branches that means a fresh inflation
        // and a fresh set of lookups every time.
        val kind = index
        // The handled indices are sparse: 0, 2 to 5, 8 to 12, 14, 15, 18 to 25, 27 and 28. Any
        // other value, for example 1, 6, 7, 13, 16, 17, 26 or anything negative or above 28, falls
        // to the final else and throws IllegalArgumentException.
        when (kind) {
            // Tools screen. Nine ids are checked in this order: adLayout, adView, bannerAd,
            // premiumIcon, premiumLayout, proTitle, toolBar, toolRecycleView and upgradeTv. The
            // binding is built only after all nine are found, and each else below handles the
            // check it is paired with.
            0 -> {
                // The cast runs before anything is inflated, so a target of the wrong type fails
                // with ClassCastException before any resource is touched. The inflater comes from
                // the activity, so the inflated views are created with the activity's context.
                val inflater = (target as ToolActivity).layoutInflater
                // With no parent given, the root gets no layout params from a container, and the
                // false attach flag has no effect. The returned root is detached, and whoever
                // receives the binding must add root to a window or container before it is shown.
                val root = inflater.inflate(R.layout.activity_tools, null as ViewGroup?, false)
                // Each id is held in a local so that the same value feeds both the lookup and the
                // error message below. An id defined in R.id exists at compile time, but that does
                // not mean this particular layout contains a view with it.
                val idAdLayout = R.id.adLayout
                // findChildViewById searches only the root's children and their subtrees, never
                // the root itself. It returns the first match in child order, or null. The as
                // MaterialCardView? cast lets that null through to the check below, but it throws
                // ClassCastException if a view with this id exists and is of another class.
                val adLayout = ViewBindings.findChildViewById<View>(root, idAdLayout) as MaterialCardView?
                if (adLayout != null) {
                    val idAdView = R.id.adView
                    // adView is searched from root rather than from inside adLayout, so it passes
                    // wherever it sits under the root. If two descendants share the id, the one
                    // under the earlier child of root is returned.
                    val adView = ViewBindings.findChildViewById<View>(root, idAdView) as FrameLayout?
                    if (adView != null) {
                        val idBannerAd = R.id.bannerAd
                        // bannerAd is kept as a plain View because it is handed straight to
                        // AdBannerBinding.bind. Any view class with this id satisfies this null
                        // check.
                        val bannerAd = ViewBindings.findChildViewById<View>(root, idBannerAd)
                        if (bannerAd != null) {
                            // The banner's nested binding is created as soon as bannerAd is found,
                            // before the remaining six checks. If a later id is absent, this
                            // binding is dropped together with the inflated tree when the
                            // exception propagates.
                            val adBannerBinding = AdBannerBinding.bind(bannerAd)
                            val idPremiumIcon = R.id.premiumIcon
                            // premiumIcon must be present for this branch to return, yet the
                            // ToolActivityBinding constructor below receives no reference to it.
                            // Removing it from the layout still makes the branch throw here.
                            val premiumIcon = ViewBindings.findChildViewById<View>(root, idPremiumIcon) as ImageView?
                            if (premiumIcon != null) {
                                val idPremiumLayout = R.id.premiumLayout
                                // premiumLayout must be a ConstraintLayout. It is the only one of
                                // the three premium-related views that the binding receives.
                                val premiumLayout = ViewBindings.findChildViewById<View>(root, idPremiumLayout) as ConstraintLayout?
                                if (premiumLayout != null) {
                                    val idProTitle = R.id.proTitle
                                    // Like premiumIcon, proTitle only has to exist. The check
                                    // enforces its presence in the layout even though the
                                    // constructor is called without it.
                                    val proTitle = ViewBindings.findChildViewById<View>(root, idProTitle) as TextView?
                                    if (proTitle != null) {
                                        val idToolBar = R.id.toolBar
                                        // The toolbar is also taken as a plain View and wrapped by
                                        // ToolbarBinding.bind on the next line. This mirrors how
                                        // bannerAd becomes an AdBannerBinding.
                                        val toolBar = ViewBindings.findChildViewById<View>(root, idToolBar)
                                        if (toolBar != null) {
                                            val toolbarBinding = ToolbarBinding.bind(toolBar)
                                            val idToolRecycleView = R.id.toolRecycleView
                                            // toolRecycleView must be a RecyclerView or a subclass
                                            // of it. A ListView with this id would throw
                                            // ClassCastException rather than reach the null check.
                                            val toolRecycleView = ViewBindings.findChildViewById<View>(root, idToolRecycleView) as RecyclerView?
                                            if (toolRecycleView != null) {
                                                val idUpgradeTv = R.id.upgradeTv
                                                val upgradeTv = ViewBindings.findChildViewById<View>(root, idUpgradeTv) as TextView?
                                                if (upgradeTv != null) {
                                                    // Arguments follow the constructor's order: root,
                                                    // adLayout, adView, the banner binding,
                                                    // premiumLayout, the toolbar binding and the
                                                    // recycler. root must itself be a ConstraintLayout,
                                                    // or this cast throws after all nine lookups have
                                                    // already succeeded.
                                                    return ToolActivityBinding(root as ConstraintLayout, adLayout, adView, adBannerBinding, premiumLayout, toolbarBinding, toolRecycleView)
                                                } else {
                                                    // Every failure path reports one id. Because each
                                                    // else throws at the first gap, a call names at most
                                                    // one missing view, and the next gap only shows up
                                                    // on a later run.
                                                    val missingId = idUpgradeTv
                                                    // getResourceName returns the package:type/entry
                                                    // form, so the message reads like Missing required
                                                    // view with ID: package:id/upgradeTv, with the app's
                                                    // own package in front. If the id had no resource
                                                    // entry at all, getResourceName would throw
                                                    // Resources.NotFoundException in place of the
                                                    // NullPointerException.
                                                    val resourceName = root.resources.getResourceName(missingId)
                                                    // The error type is NullPointerException, so any
                                                    // caller that catches NullPointerException around
                                                    // invoke also catches these layout errors.
                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                    throw error
                                                }
                                            } else {
                                                // This path is reached only when adLayout through
                                                // toolBar were all found.
                                                val missingId = idToolRecycleView
                                                val resourceName = root.resources.getResourceName(missingId)
                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                throw error
                                            }
                                        } else {
                                            // The nesting order is the reporting order. With both
                                            // toolBar and toolRecycleView absent, this branch
                                            // fires first, and only toolBar is named.
                                            val missingId = idToolBar
                                            val resourceName = root.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
                                        val missingId = idProTitle
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idPremiumLayout
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                // premiumIcon's absence is reported even though the binding never
                                // holds it, because every checked id is treated as required.
                                val missingId = idPremiumIcon
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            // bannerAd is checked before premiumIcon, so a layout missing both
                            // produces this message.
                            val missingId = idBannerAd
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idAdView
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // The outermost else belongs to the first check, adLayout. It is the only
                    // failure reached before any lookup has succeeded.
                    val missingId = idAdLayout
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Recent chat bottom sheet. Five ids are checked in order: divider, emptySearchText,
            // recycleView, searchView and view. All five go to the binding together with the root.
            2 -> {
                // target must be a RecentChatBottomSheet. Any other host, even another bottom
                // sheet class, throws ClassCastException here before inflation.
                val inflater = (target as RecentChatBottomSheet).layoutInflater
                val root = inflater.inflate(R.layout.fragment_recent_chat_bottom_sheet, null as ViewGroup?, false)
                val idDivider = R.id.divider
                // divider and view are kept as plain Views, so any widget class passes these two
                // checks. emptySearchText, recycleView and searchView are narrowed to specific
                // classes.
                val divider = ViewBindings.findChildViewById<View>(root, idDivider)
                if (divider != null) {
                    val idEmptySearchText = R.id.emptySearchText
                    val emptySearchText = ViewBindings.findChildViewById<View>(root, idEmptySearchText) as TextView?
                    if (emptySearchText != null) {
                        val idRecycleView = R.id.recycleView
                        // recycleView must be a RecyclerView. Its id is spelled differently from
                        // the tools screen's toolRecycleView, and each layout has to use the id
                        // its own branch looks up.
                        val recycleView = ViewBindings.findChildViewById<View>(root, idRecycleView) as RecyclerView?
                        if (recycleView != null) {
                            val idSearchView = R.id.searchView
                            // searchView must be an EditText or a subclass. A SearchView widget
                            // under this id would fail the cast instead of the null check.
                            val searchView = ViewBindings.findChildViewById<View>(root, idSearchView) as EditText?
                            if (searchView != null) {
                                val idView = R.id.view
                                val view = ViewBindings.findChildViewById<View>(root, idView)
                                if (view != null) {
                                    // Here every found view is passed on, so each check
                                    // corresponds to a constructor parameter. The root must be a
                                    // ConstraintLayout.
                                    val recentChatBottomSheetBinding = RecentChatBottomSheetBinding(root as ConstraintLayout, divider, emptySearchText, recycleView, searchView, view)
                                    return recentChatBottomSheetBinding
                                } else {
                                    // view is checked last, so this message appears only after the
                                    // other four ids were all found.
                                    val missingId = idView
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idSearchView
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idRecycleView
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idEmptySearchText
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // divider is checked first, so its absence is reported even when later ids are
                    // absent too.
                    val missingId = idDivider
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Theme picker sheet. Twenty ids are checked in this branch. Six of them are searched
            // inside dummy rather than under root, and those six run between dummy itself and
            // light_card. A gap among the nested views is therefore reported before a gap among
            // the cards that follow.
            3 -> {
                // target must be a DarkModeBottomSheet, and its inflater supplies the context for
                // the views.
                val inflater = (target as DarkModeBottomSheet).layoutInflater
                val root = inflater.inflate(R.layout.dark_mode_bottom_sheet_layout, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                // adContainer and adView must both be FrameLayouts. If both are absent,
                // adContainer is named because it is checked first.
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idAdView = R.id.adView
                    val adView = ViewBindings.findChildViewById<View>(root, idAdView) as FrameLayout?
                    if (adView != null) {
                        val idDarkCard = R.id.dark_card
                        // dark_card must be a MaterialCardView, and the same rule applies to
                        // light_card and system_card below. All three cards reach the binding.
                        val darkCard = ViewBindings.findChildViewById<View>(root, idDarkCard) as MaterialCardView?
                        if (darkCard != null) {
                            val idDarkImg = R.id.dark_img
                            // dark_img only has to exist, and the same holds for light_img and
                            // system_img. None of the three image views reach the binding.
                            val darkImg = ViewBindings.findChildViewById<View>(root, idDarkImg) as ImageView?
                            if (darkImg != null) {
                                val idDivider = R.id.divider
                                // divider is a plain View. In this layout it is required and
                                // passed to the binding, just as in the recent chat sheet.
                                val divider = ViewBindings.findChildViewById<View>(root, idDivider)
                                if (divider != null) {
                                    val idDummy = R.id.dummy
                                    // dummy is a plain View here, and the six lookups below use it
                                    // as their root. If dummy is not a ViewGroup,
                                    // findChildViewById returns null for each of them, so the
                                    // result is a missing ad_body error rather than a cast error.
                                    val dummy = ViewBindings.findChildViewById<View>(root, idDummy)
                                    if (dummy != null) {
                                        val idAdBody = R.id.ad_body
                                        // This lookup searches from dummy, so an ad_body placed
                                        // elsewhere under root does not count. It must sit inside
                                        // one of dummy's children.
                                        val adBody = ViewBindings.findChildViewById<View>(dummy, idAdBody)
                                        if (adBody != null) {
                                            val idAdCallToAction = R.id.ad_call_to_action
                                            val adCallToAction = ViewBindings.findChildViewById<View>(dummy, idAdCallToAction)
                                            if (adCallToAction != null) {
                                                val idAdHeadline = R.id.ad_headline
                                                val adHeadline = ViewBindings.findChildViewById<View>(dummy, idAdHeadline)
                                                if (adHeadline != null) {
                                                    // This cast requires dummy to be a ConstraintLayout
                                                    // and throws ClassCastException otherwise. It runs
                                                    // only after ad_body, ad_call_to_action and
                                                    // ad_headline have been found, so if any of those
                                                    // three is absent, that is reported first.
                                                    val dummyLayout = dummy as ConstraintLayout
                                                    val idAdMedia = R.id.ad_media
                                                    // ad_media, icon_container and tvad are also
                                                    // searched under dummy, and each of them is accepted
                                                    // as a plain View of any class.
                                                    val adMedia = ViewBindings.findChildViewById<View>(dummy, idAdMedia)
                                                    if (adMedia != null) {
                                                        val idIconContainer = R.id.icon_container
                                                        val iconContainer = ViewBindings.findChildViewById<View>(dummy, idIconContainer)
                                                        if (iconContainer != null) {
                                                            val idTvad = R.id.tvad
                                                            val tvad = ViewBindings.findChildViewById<View>(dummy, idTvad)
                                                            if (tvad != null) {
                                                                val idLightCard = R.id.light_card
                                                                // Lookups return to root for the light, shimmer and
                                                                // system views. The nested ids above are not
                                                                // searched again.
                                                                val lightCard = ViewBindings.findChildViewById<View>(root, idLightCard) as MaterialCardView?
                                                                if (lightCard != null) {
                                                                    val idLightImg = R.id.light_img
                                                                    val lightImg = ViewBindings.findChildViewById<View>(root, idLightImg) as ImageView?
                                                                    if (lightImg != null) {
                                                                        val idShimmer = R.id.shimmer
                                                                        // shimmer must be a ShimmerFrameLayout from the
                                                                        // com.facebook.shimmer library. Like the image
                                                                        // views, it only has to exist.
                                                                        val shimmer = ViewBindings.findChildViewById<View>(root, idShimmer) as ShimmerFrameLayout?
                                                                        if (shimmer != null) {
                                                                            val idSystemCard = R.id.system_card
                                                                            val systemCard = ViewBindings.findChildViewById<View>(root, idSystemCard) as MaterialCardView?
                                                                            if (systemCard != null) {
                                                                                val idSystemImg = R.id.system_img
                                                                                val systemImg = ViewBindings.findChildViewById<View>(root, idSystemImg) as ImageView?
                                                                                if (systemImg != null) {
                                                                                    val idTvDark = R.id.tv_dark
                                                                                    // tv_dark, tv_light and tv_system must be TextViews
                                                                                    // and are checked in that order. All three reach the
                                                                                    // binding.
                                                                                    val tvDark = ViewBindings.findChildViewById<View>(root, idTvDark) as TextView?
                                                                                    if (tvDark != null) {
                                                                                        val idTvLight = R.id.tv_light
                                                                                        val tvLight = ViewBindings.findChildViewById<View>(root, idTvLight) as TextView?
                                                                                        if (tvLight != null) {
                                                                                            val idTvSystem = R.id.tv_system
                                                                                            val tvSystem = ViewBindings.findChildViewById<View>(root, idTvSystem) as TextView?
                                                                                            if (tvSystem != null) {
                                                                                                // Of the twenty ids checked in this branch, nine are
                                                                                                // passed on: adContainer, adView, darkCard, divider,
                                                                                                // lightCard, systemCard, tvDark, tvLight and
                                                                                                // tvSystem. The other eleven, including dummy and
                                                                                                // its six nested views, only have to exist.
                                                                                                val darkModeBottomSheetBinding = DarkModeBottomSheetBinding(root as ConstraintLayout, adContainer, adView, darkCard, divider, lightCard, systemCard, tvDark, tvLight, tvSystem)
                                                                                                return darkModeBottomSheetBinding
                                                                                            } else {
                                                                                                // tv_system is the last check, so this message means
                                                                                                // all nineteen earlier ids were found.
                                                                                                val missingId = idTvSystem
                                                                                                val resourceName = root.resources.getResourceName(missingId)
                                                                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                                throw error
                                                                                            }
                                                                                        } else {
                                                                                            val missingId = idTvLight
                                                                                            val resourceName = root.resources.getResourceName(missingId)
                                                                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                            throw error
                                                                                        }
                                                                                    } else {
                                                                                        val missingId = idTvDark
                                                                                        val resourceName = root.resources.getResourceName(missingId)
                                                                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                        throw error
                                                                                    }
                                                                                } else {
                                                                                    val missingId = idSystemImg
                                                                                    val resourceName = root.resources.getResourceName(missingId)
                                                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                    throw error
                                                                                }
                                                                            } else {
                                                                                val missingId = idSystemCard
                                                                                val resourceName = root.resources.getResourceName(missingId)
                                                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                throw error
                                                                            }
                                                                        } else {
                                                                            val missingId = idShimmer
                                                                            val resourceName = root.resources.getResourceName(missingId)
                                                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                            throw error
                                                                        }
                                                                    } else {
                                                                        val missingId = idLightImg
                                                                        val resourceName = root.resources.getResourceName(missingId)
                                                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                        throw error
                                                                    }
                                                                } else {
                                                                    val missingId = idLightCard
                                                                    val resourceName = root.resources.getResourceName(missingId)
                                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                    throw error
                                                                }
                                                            } else {
                                                                val missingId = idTvad
                                                                // Errors for the six ids searched under dummy take
                                                                // their resource name from dummy.resources instead
                                                                // of root.resources. Both views come from the same
                                                                // inflation, so the message has the same form.
                                                                val resourceName = dummy.resources.getResourceName(missingId)
                                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                throw error
                                                            }
                                                        } else {
                                                            val missingId = idIconContainer
                                                            val resourceName = dummy.resources.getResourceName(missingId)
                                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                                            throw error
                                                        }
                                                    } else {
                                                        val missingId = idAdMedia
                                                        val resourceName = dummy.resources.getResourceName(missingId)
                                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                                        throw error
                                                    }
                                                } else {
                                                    val missingId = idAdHeadline
                                                    val resourceName = dummy.resources.getResourceName(missingId)
                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                    throw error
                                                }
                                            } else {
                                                val missingId = idAdCallToAction
                                                val resourceName = dummy.resources.getResourceName(missingId)
                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                throw error
                                            }
                                        } else {
                                            // ad_body is the first nested check. If dummy is not a
                                            // ViewGroup, the branch ends here even when the layout
                                            // does contain an ad_body somewhere under root.
                                            val missingId = idAdBody
                                            val resourceName = dummy.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
                                        // If dummy is absent, none of its six nested ids are
                                        // checked, so only dummy is named.
                                        val missingId = idDummy
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idDivider
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idDarkImg
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idDarkCard
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idAdView
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // adContainer is the outermost check of this branch, and this is the only
                    // failure reached before any lookup has succeeded.
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Rating dialog. Seven ids are checked in order: cardView, close, lotti, ratingBar,
            // subTitle, submit and title. Four of them go to the binding: close, lotti, ratingBar
            // and submit.
            4 -> {
                // target must be a RatingDialog. The views are inflated with the dialog's
                // inflater, so they take the context the dialog was created with.
                val inflater = (target as RatingDialog).layoutInflater
                val root = inflater.inflate(R.layout.rating_dialog_layout, null as ViewGroup?, false)
                val idCardView = R.id.cardView
                val cardView = ViewBindings.findChildViewById<View>(root, idCardView) as MaterialCardView?
                if (cardView != null) {
                    val idClose = R.id.close
                    // In this layout, close must be an ImageView. The flash light branch casts the
                    // same id to AppCompatButton, and each branch holds only its own layout to its
                    // own class.
                    val close = ViewBindings.findChildViewById<View>(root, idClose) as ImageView?
                    if (close != null) {
                        val idLotti = R.id.lotti
                        // lotti must be a LottieAnimationView from the com.airbnb.lottie library.
                        // A plain ImageView with this id fails the cast.
                        val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                        if (lotti != null) {
                            val idRatingBar = R.id.ratingBar
                            // ratingBar must be an AppCompatRatingBar or a subclass of it. A view
                            // of any other class with this id throws ClassCastException here.
                            val ratingBar = ViewBindings.findChildViewById<View>(root, idRatingBar) as AppCompatRatingBar?
                            if (ratingBar != null) {
                                val idSubTitle = R.id.subTitle
                                val subTitle = ViewBindings.findChildViewById<View>(root, idSubTitle) as TextView?
                                if (subTitle != null) {
                                    val idSubmit = R.id.submit
                                    // submit must be an AppCompatButton. It is the last view the
                                    // binding receives, even though title is checked after it.
                                    val submit = ViewBindings.findChildViewById<View>(root, idSubmit) as AppCompatButton?
                                    if (submit != null) {
                                        val idTitle = R.id.title
                                        val title = ViewBindings.findChildViewById<View>(root, idTitle) as TextView?
                                        if (title != null) {
                                            // cardView, subTitle and title only have to exist. The
                                            // binding receives root, close, lotti, ratingBar and
                                            // submit, in that order.
                                            val ratingDialogBinding = RatingDialogBinding(root as ConstraintLayout, close, lotti, ratingBar, submit)
                                            return ratingDialogBinding
                                        } else {
                                            // title is the last check, so this error means the
                                            // other six ids were all found.
                                            val missingId = idTitle
                                            val resourceName = root.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
                                        val missingId = idSubmit
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idSubTitle
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idRatingBar
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idLotti
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idClose
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // cardView is checked first, so it is named whenever it is absent, whatever
                    // else the layout lacks.
                    val missingId = idCardView
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Update dialog. Six ids are checked in order: btnNo, btnYes, content, image,
            // tvSubTitle and tvTitle. Only the two buttons reach the binding, and the other four
            // only have to exist.
            5 -> {
                // target must be an UpdateDialog, and its inflater supplies the views' context.
                val inflater = (target as UpdateDialog).layoutInflater
                val root = inflater.inflate(R.layout.fragment_update_dialog, null as ViewGroup?, false)
                val idBtnNo = R.id.btnNo
                val btnNo = ViewBindings.findChildViewById<View>(root, idBtnNo) as AppCompatButton?
                if (btnNo != null) {
                    val idBtnYes = R.id.btnYes
                    val btnYes = ViewBindings.findChildViewById<View>(root, idBtnYes) as AppCompatButton?
                    if (btnYes != null) {
                        val idContent = R.id.content
                        // R.id.content here is the app's own id from the imported R class, and the
                        // search covers only this detached tree. content must be a
                        // MaterialCardView.
                        val content = ViewBindings.findChildViewById<View>(root, idContent) as MaterialCardView?
                        if (content != null) {
                            val idImage = R.id.image
                            val image = ViewBindings.findChildViewById<View>(root, idImage) as ImageView?
                            if (image != null) {
                                val idTvSubTitle = R.id.tvSubTitle
                                val tvSubTitle = ViewBindings.findChildViewById<View>(root, idTvSubTitle) as TextView?
                                if (tvSubTitle != null) {
                                    val idTvTitle = R.id.tvTitle
                                    val tvTitle = ViewBindings.findChildViewById<View>(root, idTvTitle) as TextView?
                                    if (tvTitle != null) {
                                        // The constructor takes root, btnNo and btnYes in that
                                        // order. Swapping the two buttons would still compile,
                                        // because both are AppCompatButton.
                                        val updateDialogBinding = UpdateDialogBinding(root as ConstraintLayout, btnNo, btnYes)
                                        return updateDialogBinding
                                    } else {
                                        val missingId = idTvTitle
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idTvSubTitle
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idImage
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idContent
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idBtnYes
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // btnNo is the first check, so its absence is reported before any other gap.
                    val missingId = idBtnNo
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Onboarding page. Three ids are checked in order: iconImageView, subtitleTextView and
            // titleTextView. All three are passed on.
            8 -> {
                // target must be an OnboardingFragment. Its layoutInflater is the fragment's
                // inflater, which a fragment can supply only once it is attached to a host.
                val inflater = (target as OnboardingFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_onboarding, null as ViewGroup?, false)
                val idIconImageView = R.id.iconImageView
                val iconImageView = ViewBindings.findChildViewById<View>(root, idIconImageView) as ImageView?
                if (iconImageView != null) {
                    val idSubtitleTextView = R.id.subtitleTextView
                    val subtitleTextView = ViewBindings.findChildViewById<View>(root, idSubtitleTextView) as TextView?
                    if (subtitleTextView != null) {
                        val idTitleTextView = R.id.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<View>(root, idTitleTextView) as TextView?
                        if (titleTextView != null) {
                            // Unlike the other constructors here, OnboardingBinding takes root
                            // last and the title before the subtitle, so the argument order
                            // differs from the lookup order. Swapping the two TextViews would
                            // still compile, because both have the same type.
                            val onboardingBinding = OnboardingBinding(iconImageView, titleTextView, subtitleTextView, root as ConstraintLayout)
                            return onboardingBinding
                        } else {
                            // titleTextView is checked last, so this fires only when the icon and
                            // the subtitle were both found.
                            val missingId = idTitleTextView
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idSubtitleTextView
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idIconImageView
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // This branch inflates nothing. target must be the AppClass application object, and
            // the result is Unit rather than a binding.
            9 -> {
                val appClass = target as AppClass
                // appOpenAdManager is read once into a local, so the null check and the call below
                // use the same reference even if the property is reassigned in the meantime.
                val appOpenAdManager = appClass.appOpenAdManager
                // `loadAd` is called only when a manager exists.
                if (appOpenAdManager != null) {
                    // The single argument is passed as null. What loadAd does with a null argument
                    // is up to the manager.
                    appOpenAdManager.loadAd(null)
                }
                // Returning Unit keeps this branch within the Any? result type. A caller that
                // casts the result to a binding class must not use index 9.
                val unit = Unit
                return unit
            }
            // No lookups happen in this branch. Any checks for required views are left to
            // AfterTestBinding.inflate, which receives the fragment's inflater, so the error
            // message and the order of checks come from that class.
            10 -> {
                // The result page binds its own layout (fragment_after_test).
                return AfterTestBinding.inflate((target as AfterTestFragment).layoutInflater)
            }
            // Back camera screen. Two ids are checked, surfaceView and then timer, and the root
            // must be a FrameLayout rather than a ConstraintLayout.
            11 -> {
                // target must be a BackCameraFragment. Its layoutInflater is available only once
                // the fragment is attached.
                val inflater = (target as BackCameraFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_back_camera, null as ViewGroup?, false)
                val idSurfaceView = R.id.surfaceView
                // surfaceView must be a PreviewView from androidx.camera.view. Any other class
                // with this id fails the cast.
                val surfaceView = ViewBindings.findChildViewById<View>(root, idSurfaceView) as PreviewView?
                if (surfaceView != null) {
                    val idTimer = R.id.timer
                    val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                    if (timer != null) {
                        // Both found views are passed on, so BackCameraBinding holds every id this
                        // branch checks.
                        val backCameraBinding = BackCameraBinding(root as FrameLayout, surfaceView, timer)
                        return backCameraBinding
                    } else {
                        val missingId = idTimer
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // If surfaceView is absent, timer is never looked up, and only surfaceView is
                    // named.
                    val missingId = idSurfaceView
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Front camera screen. It uses the same two ids and the same FrameLayout root as index
            // 11, but its own target class, layout resource and binding class.
            12 -> {
                val inflater = (target as FrontCameraFragment).layoutInflater
                // The layout resource is fragment_frong_camera, separate from index 11's
                // fragment_back_camera. Both layouts must define surfaceView and timer with the
                // classes cast to below.
                val root = inflater.inflate(R.layout.fragment_frong_camera, null as ViewGroup?, false)
                val idSurfaceView = R.id.surfaceView
                val surfaceView = ViewBindings.findChildViewById<View>(root, idSurfaceView) as PreviewView?
                if (surfaceView != null) {
                    val idTimer = R.id.timer
                    val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                    if (timer != null) {
                        // FrontCameraBinding receives root, surfaceView and timer, in the same
                        // argument order as BackCameraBinding.
                        val frontCameraBinding = FrontCameraBinding(root as FrameLayout, surfaceView, timer)
                        return frontCameraBinding
                    } else {
                        val missingId = idTimer
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idSurfaceView
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Bluetooth screen. adContainer, lotti and numberCout must all exist, but
            // BluetoothBinding is built from root and adContainer only.
            14 -> {
                val inflater = (target as BluetoothFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_bluetooth, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    // lotti must be a LottieAnimationView, even though the binding never receives
                    // it.
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        // numberCout must be a TextView and is checked last, so its absence is
                        // reported only after adContainer and lotti were both found.
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            // root must be a ConstraintLayout. This cast is the last point at
                            // which the branch can fail.
                            val bluetoothBinding = BluetoothBinding(root as ConstraintLayout, adContainer)
                            return bluetoothBinding
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Wi-Fi screen. Seven ids are checked in order: adContainer, constraintLayout, imgLow,
            // lotti, numberCout, progressLow and txtLowFreq. Four of them, plus root, go into
            // WifiBinding.
            15 -> {
                val inflater = (target as WifiFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_wifi, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idConstraintLayout = R.id.constraintLayout
                    // A nested view with the id constraintLayout must be a ConstraintLayout, and
                    // root itself must also be one for the final cast. Both conditions must hold
                    // for this branch to return.
                    val constraintLayout = ViewBindings.findChildViewById<View>(root, idConstraintLayout) as ConstraintLayout?
                    if (constraintLayout != null) {
                        val idImgLow = R.id.imgLow
                        val imgLow = ViewBindings.findChildViewById<View>(root, idImgLow) as ImageView?
                        if (imgLow != null) {
                            val idLotti = R.id.lotti
                            val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                            if (lotti != null) {
                                val idNumberCout = R.id.numberCout
                                val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                                if (numberCout != null) {
                                    val idProgressLow = R.id.progressLow
                                    // progressLow must be a ProgressBar or a subclass of it. A
                                    // found view of another class throws ClassCastException here
                                    // instead of the NullPointerException from the null check.
                                    val progressLow = ViewBindings.findChildViewById<View>(root, idProgressLow) as ProgressBar?
                                    if (progressLow != null) {
                                        val idTxtLowFreq = R.id.txtLowFreq
                                        val txtLowFreq = ViewBindings.findChildViewById<View>(root, idTxtLowFreq) as TextView?
                                        if (txtLowFreq != null) {
                                            // The binding receives adContainer, imgLow,
                                            // progressLow and txtLowFreq. constraintLayout, lotti
                                            // and numberCout only have to exist.
                                            val wifiBinding = WifiBinding(root as ConstraintLayout, adContainer, imgLow, progressLow, txtLowFreq)
                                            return wifiBinding
                                        } else {
                                            val missingId = idTxtLowFreq
                                            val resourceName = root.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
                                        val missingId = idProgressLow
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idNumberCout
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idLotti
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idImgLow
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idConstraintLayout
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // adContainer is checked first in this branch, as it is in the bluetooth,
                    // flash light, headset, power and volume branches.
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Charging port screen. lotti, numberCout and timer are checked in that order, and
            // only timer reaches ChargingPortBinding, along with root.
            18 -> {
                val inflater = (target as ChargingPortFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_charging_port, null as ViewGroup?, false)
                val idLotti = R.id.lotti
                val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                if (lotti != null) {
                    val idNumberCout = R.id.numberCout
                    val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                    if (numberCout != null) {
                        val idTimer = R.id.timer
                        val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                        if (timer != null) {
                            // root must be a ConstraintLayout. The animation and the counter are
                            // required to exist but are not kept.
                            val chargingPortBinding = ChargingPortBinding(root as ConstraintLayout, timer)
                            return chargingPortBinding
                        } else {
                            val missingId = idTimer
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idNumberCout
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idLotti
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Fingerprint screen. lotti is checked and then timer. As with the camera and pinch
            // zoom screens, the root here must be a FrameLayout.
            19 -> {
                val inflater = (target as FingerPrintFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_finger_print, null as ViewGroup?, false)
                val idLotti = R.id.lotti
                val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                if (lotti != null) {
                    val idTimer = R.id.timer
                    val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                    if (timer != null) {
                        // Only timer is passed with the root. lotti must exist but is not kept.
                        val fingerPrintBinding = FingerPrintBinding(root as FrameLayout, timer)
                        return fingerPrintBinding
                    } else {
                        val missingId = idTimer
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idLotti
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Flash light screen. Seventeen ids are checked in order: adContainer, btn_1 to btn_9,
            // close, firstLayout, lotti, numberCout, retry, secondLayout and txtCount.
            20 -> {
                val inflater = (target as FlashLightFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_flash_light, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idBtn1 = R.id.btn_1
                    // Each of the nine numbered buttons must be an AppCompatButton, and they are
                    // checked in ascending order. With btn_4 and btn_7 both absent, the message
                    // names btn_4.
                    val btn1 = ViewBindings.findChildViewById<View>(root, idBtn1) as AppCompatButton?
                    if (btn1 != null) {
                        val idBtn2 = R.id.btn_2
                        val btn2 = ViewBindings.findChildViewById<View>(root, idBtn2) as AppCompatButton?
                        if (btn2 != null) {
                            val idBtn3 = R.id.btn_3
                            val btn3 = ViewBindings.findChildViewById<View>(root, idBtn3) as AppCompatButton?
                            if (btn3 != null) {
                                val idBtn4 = R.id.btn_4
                                val btn4 = ViewBindings.findChildViewById<View>(root, idBtn4) as AppCompatButton?
                                if (btn4 != null) {
                                    val idBtn5 = R.id.btn_5
                                    val btn5 = ViewBindings.findChildViewById<View>(root, idBtn5) as AppCompatButton?
                                    if (btn5 != null) {
                                        val idBtn6 = R.id.btn_6
                                        val btn6 = ViewBindings.findChildViewById<View>(root, idBtn6) as AppCompatButton?
                                        if (btn6 != null) {
                                            val idBtn7 = R.id.btn_7
                                            val btn7 = ViewBindings.findChildViewById<View>(root, idBtn7) as AppCompatButton?
                                            if (btn7 != null) {
                                                val idBtn8 = R.id.btn_8
                                                val btn8 = ViewBindings.findChildViewById<View>(root, idBtn8) as AppCompatButton?
                                                if (btn8 != null) {
                                                    val idBtn9 = R.id.btn_9
                                                    val btn9 = ViewBindings.findChildViewById<View>(root, idBtn9) as AppCompatButton?
                                                    if (btn9 != null) {
                                                        val idClose = R.id.close
                                                        // close must be an AppCompatButton here, while the
                                                        // rating dialog casts its own close to ImageView.
                                                        // The two layouts share the id but not the class.
                                                        val close = ViewBindings.findChildViewById<View>(root, idClose) as AppCompatButton?
                                                        if (close != null) {
                                                            val idFirstLayout = R.id.firstLayout
                                                            // firstLayout must be a LinearLayout, and
                                                            // secondLayout further down must be a
                                                            // ConstraintLayout. Both are passed to the binding.
                                                            val firstLayout = ViewBindings.findChildViewById<View>(root, idFirstLayout) as LinearLayout?
                                                            if (firstLayout != null) {
                                                                val idLotti = R.id.lotti
                                                                val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                                                                if (lotti != null) {
                                                                    val idNumberCout = R.id.numberCout
                                                                    val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                                                                    if (numberCout != null) {
                                                                        val idRetry = R.id.retry
                                                                        // retry must be an AppCompatButton and is passed to
                                                                        // the binding, between numberCout and secondLayout.
                                                                        val retry = ViewBindings.findChildViewById<View>(root, idRetry) as AppCompatButton?
                                                                        if (retry != null) {
                                                                            val idSecondLayout = R.id.secondLayout
                                                                            val secondLayout = ViewBindings.findChildViewById<View>(root, idSecondLayout) as ConstraintLayout?
                                                                            if (secondLayout != null) {
                                                                                val idTxtCount = R.id.txtCount
                                                                                val txtCount = ViewBindings.findChildViewById<View>(root, idTxtCount) as TextView?
                                                                                if (txtCount != null) {
                                                                                    // Fifteen views plus root go to FlashLightBinding.
                                                                                    // lotti and txtCount are required but not passed.
                                                                                    // numberCout is passed here, while the bluetooth,
                                                                                    // headset, power and volume branches check it
                                                                                    // without passing it.
                                                                                    val flashLightBinding = FlashLightBinding(root as ConstraintLayout, adContainer, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, close, firstLayout, numberCout, retry, secondLayout)
                                                                                    return flashLightBinding
                                                                                } else {
                                                                                    // txtCount is the last of the seventeen checks, so
                                                                                    // this fires only when every earlier id was found.
                                                                                    val missingId = idTxtCount
                                                                                    val resourceName = root.resources.getResourceName(missingId)
                                                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                    throw error
                                                                                }
                                                                            } else {
                                                                                val missingId = idSecondLayout
                                                                                val resourceName = root.resources.getResourceName(missingId)
                                                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                                throw error
                                                                            }
                                                                        } else {
                                                                            val missingId = idRetry
                                                                            val resourceName = root.resources.getResourceName(missingId)
                                                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                            throw error
                                                                        }
                                                                    } else {
                                                                        val missingId = idNumberCout
                                                                        val resourceName = root.resources.getResourceName(missingId)
                                                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                        throw error
                                                                    }
                                                                } else {
                                                                    val missingId = idLotti
                                                                    val resourceName = root.resources.getResourceName(missingId)
                                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                    throw error
                                                                }
                                                            } else {
                                                                val missingId = idFirstLayout
                                                                val resourceName = root.resources.getResourceName(missingId)
                                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                                throw error
                                                            }
                                                        } else {
                                                            val missingId = idClose
                                                            val resourceName = root.resources.getResourceName(missingId)
                                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                                            throw error
                                                        }
                                                    } else {
                                                        val missingId = idBtn9
                                                        val resourceName = root.resources.getResourceName(missingId)
                                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                                        throw error
                                                    }
                                                } else {
                                                    val missingId = idBtn8
                                                    val resourceName = root.resources.getResourceName(missingId)
                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                    throw error
                                                }
                                            } else {
                                                val missingId = idBtn7
                                                val resourceName = root.resources.getResourceName(missingId)
                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                throw error
                                            }
                                        } else {
                                            val missingId = idBtn6
                                            val resourceName = root.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
                                        val missingId = idBtn5
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idBtn4
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idBtn3
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idBtn2
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idBtn1
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // adContainer is the outermost check of this branch, so its absence is
                    // reported before any button is looked up.
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Headset screen. Four ids are checked in order: adContainer, lotti, numberCout and
            // timer. The binding keeps adContainer and timer. Indices 22, 23 and 24 run the same
            // four checks in the same order against their own layouts.
            21 -> {
                val inflater = (target as HeadSetFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_head_set, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                            if (timer != null) {
                                // root must be a ConstraintLayout, and the constructor takes root,
                                // adContainer and timer.
                                val headSetBinding = HeadSetBinding(root as ConstraintLayout, adContainer, timer)
                                return headSetBinding
                            } else {
                                val missingId = idTimer
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Power button screen. The check sequence matches index 21 and differs only in the
            // target class, the layout resource and the binding class.
            22 -> {
                val inflater = (target as PowerButtonFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_power_button, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                            if (timer != null) {
                                // PowerButtonBinding receives root, adContainer and timer in the
                                // same order as HeadSetBinding.
                                val powerButtonBinding = PowerButtonBinding(root as ConstraintLayout, adContainer, timer)
                                return powerButtonBinding
                            } else {
                                val missingId = idTimer
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Volume down screen. It uses layout fragment_volume_down_button and the same four
            // checks and argument order as index 21.
            23 -> {
                val inflater = (target as VolumeDownFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_volume_down_button, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                            if (timer != null) {
                                // lotti and numberCout must exist but are not kept. The binding
                                // holds only adContainer and timer.
                                val volumeDownBinding = VolumeDownBinding(root as ConstraintLayout, adContainer, timer)
                                return volumeDownBinding
                            } else {
                                val missingId = idTimer
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Volume up screen. It uses layout fragment_volume_up_button and the same four checks
            // as index 23, with its own target and binding classes.
            24 -> {
                val inflater = (target as VolumeUpFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_volume_up_button, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = ViewBindings.findChildViewById<View>(root, idAdContainer) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                            if (timer != null) {
                                // VolumeUpBinding receives root, adContainer and timer. root must
                                // be a ConstraintLayout.
                                val volumeUpBinding = VolumeUpBinding(root as ConstraintLayout, adContainer, timer)
                                return volumeUpBinding
                            } else {
                                val missingId = idTimer
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Pinch zoom screen. lotti, pinchZoom and timer are checked, and all three are passed
            // on with a FrameLayout root.
            25 -> {
                val inflater = (target as PinchZoomFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_pinch_zoom, null as ViewGroup?, false)
                val idLotti = R.id.lotti
                val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                if (lotti != null) {
                    val idPinchZoom = R.id.pinchZoom
                    // pinchZoom must be an ImageViewWithZoom from the customViews package. A plain
                    // ImageView under this id throws ClassCastException.
                    val pinchZoom = ViewBindings.findChildViewById<View>(root, idPinchZoom) as ImageViewWithZoom?
                    if (pinchZoom != null) {
                        val idTimer = R.id.timer
                        val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                        if (timer != null) {
                            // This is one of the few branches where lotti is passed to the
                            // binding. The others are the rating dialog and the gyroscope and
                            // light sensor screens' banner handling aside, every other branch only
                            // requires lotti to exist.
                            val pinchZoomBinding = PinchZoomBinding(root as FrameLayout, lotti, pinchZoom, timer)
                            return pinchZoomBinding
                        } else {
                            val missingId = idTimer
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idPinchZoom
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    val missingId = idLotti
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Gyroscope screen. Four ids are checked in order: bannerAd, lotti, numberCout and
            // timer. As in index 0, bannerAd is wrapped with AdBannerBinding.bind as soon as it is
            // found.
            27 -> {
                val inflater = (target as GyroscopeFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_gyroscope, null as ViewGroup?, false)
                val idBannerAd = R.id.bannerAd
                val bannerAd = ViewBindings.findChildViewById<View>(root, idBannerAd)
                if (bannerAd != null) {
                    // The nested banner binding is created before the other three checks. If one
                    // of them fails, it is dropped together with the tree.
                    val adBannerBinding = AdBannerBinding.bind(bannerAd)
                    val idLotti = R.id.lotti
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                            if (timer != null) {
                                // The constructor takes root, the banner binding and timer. lotti
                                // and numberCout must exist but are not kept.
                                val gyroscopeBinding = GyroscopeBinding(root as ConstraintLayout, adBannerBinding, timer)
                                return gyroscopeBinding
                            } else {
                                val missingId = idTimer
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // bannerAd is the first check, so it is named whenever it is absent.
                    val missingId = idBannerAd
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            // Light sensor screen. It runs the same four checks and builds the same binding shape
            // as index 27, with its own layout and binding class.
            28 -> {
                val inflater = (target as LightSensorFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_light_sensor, null as ViewGroup?, false)
                val idBannerAd = R.id.bannerAd
                val bannerAd = ViewBindings.findChildViewById<View>(root, idBannerAd)
                if (bannerAd != null) {
                    // The banner is bound before lotti is looked up, so a layout whose banner
                    // exists but whose animation does not still runs AdBannerBinding.bind before
                    // throwing.
                    val adBannerBinding = AdBannerBinding.bind(bannerAd)
                    val idLotti = R.id.lotti
                    val lotti = ViewBindings.findChildViewById<View>(root, idLotti) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = ViewBindings.findChildViewById<View>(root, idNumberCout) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = ViewBindings.findChildViewById<View>(root, idTimer) as TextView?
                            if (timer != null) {
                                // root must be a ConstraintLayout. LightSensorBinding receives
                                // root, the banner binding and timer, in that order.
                                val lightSensorBinding = LightSensorBinding(root as ConstraintLayout, adBannerBinding, timer)
                                return lightSensorBinding
                            } else {
                                val missingId = idTimer
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNumberCout
                            val resourceName = root.resources.getResourceName(missingId)
                            val error = NullPointerException("Missing required view with ID: $resourceName")
                            throw error
                        }
                    } else {
                        val missingId = idLotti
                        val resourceName = root.resources.getResourceName(missingId)
                        val error = NullPointerException("Missing required view with ID: $resourceName")
                        throw error
                    }
                } else {
                    // bannerAd is the outermost check of the last branch. Any index past this
                    // point reaches the else that throws IllegalArgumentException.
                    val missingId = idBannerAd
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            else -> throw IllegalArgumentException("No binding for index $index")
        }
    }
}
