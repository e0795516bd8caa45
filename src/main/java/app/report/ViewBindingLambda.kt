package app.report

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
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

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
import app.dialogs.RatingDialog
import app.dialogs.UpdateDialog
import app.onboarding.OnboardingFragment
import app.aftertest.AfterTestFragment
import app.connectivity.BluetoothFragment
import app.connectivity.WifiFragment
import app.hardware.ChargingPortFragment
import app.hardware.FingerPrintFragment
import app.hardware.FlashLightFragment
import app.hardware.HeadSetFragment
import app.hardware.PowerButtonFragment
import app.hardware.VolumeDownFragment
import app.hardware.VolumeUpFragment
import app.touch.PinchZoomFragment
import app.sensors.GyroscopeFragment
import app.sensors.LightSensorFragment
import app.database.DatabaseOpener
import app.databinding.ToolActivityBinding
import app.databinding.RecentChatBottomSheetBinding
import app.databinding.DarkModeBottomSheetBinding
import app.databinding.RatingDialogBinding
import app.databinding.UpdateDialogBinding
import app.databinding.OnboardingBinding
import app.databinding.AfterTestBinding
import app.databinding.BackCameraBinding
import app.databinding.FrontCameraBinding
import app.databinding.BluetoothBinding
import app.databinding.WifiBinding
import app.databinding.ChargingPortBinding
import app.databinding.FingerPrintBinding
import app.databinding.FlashLightBinding
import app.databinding.HeadSetBinding
import app.databinding.PowerButtonBinding
import app.databinding.VolumeDownBinding
import app.databinding.VolumeUpBinding
import app.databinding.PinchZoomBinding
import app.databinding.GyroscopeBinding
import app.databinding.LightSensorBinding
import app.toolbar.ToolbarBinding
import app.adbanner.AdBannerBinding

/**
 * Each instance runs only one branch, chosen by `index`. `target` must have the type that branch
 * casts to, or `invoke` throws ClassCastException. Indices 0 to 28 each have their own branch. Any
 * other index, negative ones included, falls through to the final `else` branch.
 */
class ViewBindingLambda(val target: Any, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        val kind = index
        when (kind) {
            0 -> {
                val inflater = (target as ToolActivity).layoutInflater
                // Inflating with no parent and without attaching leaves the root unattached, so
                // the caller must add it to a container itself. Without a parent, root layout
                // params from XML are not applied.
                val root = inflater.inflate(R.layout.activity_tools, null as ViewGroup?, false)
                val idAdLayout = R.id.adLayout
                // Views are checked in a fixed order, and the first one missing decides which ID
                // the exception names. Reordering the checks changes which ID is reported when
                // several are missing.
                val adLayout = gn.d_2.g(idAdLayout, root) as MaterialCardView?
                if (adLayout != null) {
                    val idAdView = R.id.adView
                    val adView = gn.d_2.g(idAdView, root) as FrameLayout?
                    if (adView != null) {
                        val idBannerAd = R.id.bannerAd
                        val bannerAd = gn.d_2.g(idBannerAd, root)
                        if (bannerAd != null) {
                            // The nested binding is built as soon as its host view is found,
                            // before the remaining views are checked. A failure inside `bind`
                            // therefore surfaces ahead of the later missing-view checks.
                            val adBannerBinding = AdBannerBinding.bind(bannerAd)
                            val idPremiumIcon = R.id.premiumIcon
                            val premiumIcon = gn.d_2.g(idPremiumIcon, root) as ImageView?
                            if (premiumIcon != null) {
                                val idPremiumLayout = R.id.premiumLayout
                                val premiumLayout = gn.d_2.g(idPremiumLayout, root) as ConstraintLayout?
                                if (premiumLayout != null) {
                                    val idProTitle = R.id.proTitle
                                    val proTitle = gn.d_2.g(idProTitle, root) as TextView?
                                    if (proTitle != null) {
                                        val idToolBar = R.id.toolBar
                                        val toolBar = gn.d_2.g(idToolBar, root)
                                        if (toolBar != null) {
                                            val toolbarBinding = ToolbarBinding.bind(toolBar)
                                            val idToolRecycleView = R.id.toolRecycleView
                                            val toolRecycleView = gn.d_2.g(idToolRecycleView, root) as RecyclerView?
                                            if (toolRecycleView != null) {
                                                val idUpgradeTv = R.id.upgradeTv
                                                val upgradeTv = gn.d_2.g(idUpgradeTv, root) as TextView?
                                                if (upgradeTv != null) {
                                                    // `premiumIcon`, `proTitle` and `upgradeTv` must be
                                                    // present for this line to be reached, even though
                                                    // the binding does not hold them. The root must also
                                                    // be a ConstraintLayout, or this cast throws
                                                    // ClassCastException.
                                                    return ToolActivityBinding(root as ConstraintLayout, adLayout, adView, adBannerBinding, premiumLayout, toolbarBinding, toolRecycleView)
                                                } else {
                                                    val missingId = idUpgradeTv
                                                    // `getResourceName` throws
                                                    // Resources.NotFoundException for an ID unknown to
                                                    // these resources. In that case the message is never
                                                    // built.
                                                    val resourceName = root.resources.getResourceName(missingId)
                                                    // Every missing view in this file ends in the same
                                                    // NullPointerException text. Only the resource name
                                                    // differs, for example "Missing required view with
                                                    // ID: <package>:id/upgradeTv".
                                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                                    throw error
                                                }
                                            } else {
                                                val missingId = idToolRecycleView
                                                val resourceName = root.resources.getResourceName(missingId)
                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                throw error
                                            }
                                        } else {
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
                                val missingId = idPremiumIcon
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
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
                    val missingId = idAdLayout
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            1 -> {
                val provider = target as j0.a_2
                val value = provider.a()
                val ordinal = value.ordinal
                // The ordinal maps straight to the same Int, so ordinal 3 returns 3. Only ordinals
                // 0 through 4 are handled. Any sixth constant reaches the `else` and throws
                // NoWhenBranchMatchedException, so a new constant needs its own branch here.
                when (ordinal) {
                    0 -> return 0
                    1 -> return 1
                    2 -> return 2
                    3 -> return 3
                    4 -> return 4
                    else -> {
                        val error = NoWhenBranchMatchedException()
                        throw error
                    }
                }
            }
            2 -> {
                val inflater = (target as RecentChatBottomSheet).layoutInflater
                // The layout's root must be a ConstraintLayout for the binding cast below.
                val root = inflater.inflate(R.layout.fragment_recent_chat_bottom_sheet, null as ViewGroup?, false)
                val idDivider = R.id.divider
                val divider = gn.d_2.g(idDivider, root)
                if (divider != null) {
                    val idEmptySearchText = R.id.emptySearchText
                    val emptySearchText = gn.d_2.g(idEmptySearchText, root) as TextView?
                    if (emptySearchText != null) {
                        val idRecycleView = R.id.recycleView
                        val recycleView = gn.d_2.g(idRecycleView, root) as RecyclerView?
                        if (recycleView != null) {
                            val idSearchView = R.id.searchView
                            val searchView = gn.d_2.g(idSearchView, root) as EditText?
                            if (searchView != null) {
                                val idView = R.id.view
                                val view = gn.d_2.g(idView, root)
                                if (view != null) {
                                    // All five child views are required and all are kept in the
                                    // binding.
                                    val recentChatBottomSheetBinding = RecentChatBottomSheetBinding(root as ConstraintLayout, divider, emptySearchText, recycleView, searchView, view)
                                    return recentChatBottomSheetBinding
                                } else {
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
                    val missingId = idDivider
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            3 -> {
                val inflater = (target as DarkModeBottomSheet).layoutInflater
                // This sheet checks the most views: the ad containers, three cards with images and
                // labels, a shimmer view, and the `dummy` ad subtree.
                val root = inflater.inflate(R.layout.dark_mode_bottom_sheet_layout, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idAdView = R.id.adView
                    val adView = gn.d_2.g(idAdView, root) as FrameLayout?
                    if (adView != null) {
                        val idDarkCard = R.id.dark_card
                        val darkCard = gn.d_2.g(idDarkCard, root) as MaterialCardView?
                        if (darkCard != null) {
                            val idDarkImg = R.id.dark_img
                            val darkImg = gn.d_2.g(idDarkImg, root) as ImageView?
                            if (darkImg != null) {
                                val idDivider = R.id.divider
                                val divider = gn.d_2.g(idDivider, root)
                                if (divider != null) {
                                    val idDummy = R.id.dummy
                                    val dummy = gn.d_2.g(idDummy, root)
                                    if (dummy != null) {
                                        val idAdBody = R.id.ad_body
                                        // The ad sub-views from here down are looked up under
                                        // `dummy`, not `root`. Their IDs must therefore sit inside
                                        // the `dummy` subtree, and their missing-view messages
                                        // resolve names through `dummy.resources`.
                                        val adBody = gn.d_2.g(idAdBody, dummy)
                                        if (adBody != null) {
                                            val idAdCallToAction = R.id.ad_call_to_action
                                            val adCallToAction = gn.d_2.g(idAdCallToAction, dummy)
                                            if (adCallToAction != null) {
                                                val idAdHeadline = R.id.ad_headline
                                                val adHeadline = gn.d_2.g(idAdHeadline, dummy)
                                                if (adHeadline != null) {
                                                    // This cast runs only after the body, call-to-action
                                                    // and headline checks pass. If `dummy` is not a
                                                    // ConstraintLayout, the error is a
                                                    // ClassCastException rather than the "Missing
                                                    // required view" NullPointerException.
                                                    val dummyLayout = dummy as ConstraintLayout
                                                    val idAdMedia = R.id.ad_media
                                                    val adMedia = gn.d_2.g(idAdMedia, dummy)
                                                    if (adMedia != null) {
                                                        val idIconContainer = R.id.icon_container
                                                        val iconContainer = gn.d_2.g(idIconContainer, dummy)
                                                        if (iconContainer != null) {
                                                            val idTvad = R.id.tvad
                                                            val tvad = gn.d_2.g(idTvad, dummy)
                                                            if (tvad != null) {
                                                                val idLightCard = R.id.light_card
                                                                // The lookups go back to `root` from here on, after
                                                                // the `dummy` subtree has been checked.
                                                                val lightCard = gn.d_2.g(idLightCard, root) as MaterialCardView?
                                                                if (lightCard != null) {
                                                                    val idLightImg = R.id.light_img
                                                                    val lightImg = gn.d_2.g(idLightImg, root) as ImageView?
                                                                    if (lightImg != null) {
                                                                        val idShimmer = R.id.shimmer
                                                                        val shimmer = gn.d_2.g(idShimmer, root) as ShimmerFrameLayout?
                                                                        if (shimmer != null) {
                                                                            val idSystemCard = R.id.system_card
                                                                            val systemCard = gn.d_2.g(idSystemCard, root) as MaterialCardView?
                                                                            if (systemCard != null) {
                                                                                val idSystemImg = R.id.system_img
                                                                                val systemImg = gn.d_2.g(idSystemImg, root) as ImageView?
                                                                                if (systemImg != null) {
                                                                                    val idTvDark = R.id.tv_dark
                                                                                    val tvDark = gn.d_2.g(idTvDark, root) as TextView?
                                                                                    if (tvDark != null) {
                                                                                        val idTvLight = R.id.tv_light
                                                                                        val tvLight = gn.d_2.g(idTvLight, root) as TextView?
                                                                                        if (tvLight != null) {
                                                                                            val idTvSystem = R.id.tv_system
                                                                                            val tvSystem = gn.d_2.g(idTvSystem, root) as TextView?
                                                                                            if (tvSystem != null) {
                                                                                                // `darkImg`, `lightImg`, `systemImg`, `shimmer` and
                                                                                                // the `dummy` children are required, yet they are
                                                                                                // not passed to the binding. Removing any of them
                                                                                                // from the layout still throws.
                                                                                                val darkModeBottomSheetBinding = DarkModeBottomSheetBinding(root as ConstraintLayout, adContainer, adView, darkCard, divider, lightCard, systemCard, tvDark, tvLight, tvSystem)
                                                                                                return darkModeBottomSheetBinding
                                                                                            } else {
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
                                            val missingId = idAdBody
                                            val resourceName = dummy.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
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
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            4 -> {
                val inflater = (target as RatingDialog).layoutInflater
                // `cardView`, `subTitle` and `title` must exist but are not stored. The binding
                // keeps only the close button, the animation, the rating bar and the submit
                // button.
                val root = inflater.inflate(R.layout.rating_dialog_layout, null as ViewGroup?, false)
                val idCardView = R.id.cardView
                val cardView = gn.d_2.g(idCardView, root) as MaterialCardView?
                if (cardView != null) {
                    val idClose = R.id.close
                    val close = gn.d_2.g(idClose, root) as ImageView?
                    if (close != null) {
                        val idLotti = R.id.lotti
                        val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                        if (lotti != null) {
                            val idRatingBar = R.id.ratingBar
                            val ratingBar = gn.d_2.g(idRatingBar, root) as AppCompatRatingBar?
                            if (ratingBar != null) {
                                val idSubTitle = R.id.subTitle
                                val subTitle = gn.d_2.g(idSubTitle, root) as TextView?
                                if (subTitle != null) {
                                    val idSubmit = R.id.submit
                                    val submit = gn.d_2.g(idSubmit, root) as AppCompatButton?
                                    if (submit != null) {
                                        val idTitle = R.id.title
                                        val title = gn.d_2.g(idTitle, root) as TextView?
                                        if (title != null) {
                                            // The root cast to ConstraintLayout runs only after
                                            // all seven views are found.
                                            val ratingDialogBinding = RatingDialogBinding(root as ConstraintLayout, close, lotti, ratingBar, submit)
                                            return ratingDialogBinding
                                        } else {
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
                    val missingId = idCardView
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            5 -> {
                val inflater = (target as UpdateDialog).layoutInflater
                // `content`, `image` and both title views are checked but not kept. The binding
                // holds only the root and the two buttons.
                val root = inflater.inflate(R.layout.fragment_update_dialog, null as ViewGroup?, false)
                val idBtnNo = R.id.btnNo
                val btnNo = gn.d_2.g(idBtnNo, root) as AppCompatButton?
                if (btnNo != null) {
                    val idBtnYes = R.id.btnYes
                    val btnYes = gn.d_2.g(idBtnYes, root) as AppCompatButton?
                    if (btnYes != null) {
                        val idContent = R.id.content
                        val content = gn.d_2.g(idContent, root) as MaterialCardView?
                        if (content != null) {
                            val idImage = R.id.image
                            val image = gn.d_2.g(idImage, root) as ImageView?
                            if (image != null) {
                                val idTvSubTitle = R.id.tvSubTitle
                                val tvSubTitle = gn.d_2.g(idTvSubTitle, root) as TextView?
                                if (tvSubTitle != null) {
                                    val idTvTitle = R.id.tvTitle
                                    val tvTitle = gn.d_2.g(idTvTitle, root) as TextView?
                                    if (tvTitle != null) {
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
                    val missingId = idBtnNo
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            6 -> {
                // The fixed name ":memory:" is passed as it stands, and whatever `open` returns is
                // handed back untyped.
                return (target as DatabaseOpener).open(":memory:")
            }
            7 -> {
                val lazyDatabaseRunner = target as l6.p_2
                val databaseFactory = lazyDatabaseRunner.a
                val sessionName = lazyDatabaseRunner.b
                // The name opened is `b` from the same holder, so `a` and `b` must be set before
                // this runs.
                val database = databaseFactory.open(sessionName)
                return database
            }
            8 -> {
                val inflater = (target as OnboardingFragment).layoutInflater
                val root = inflater.inflate(R.layout.fragment_onboarding, null as ViewGroup?, false)
                val idIconImageView = R.id.iconImageView
                val iconImageView = gn.d_2.g(idIconImageView, root) as ImageView?
                if (iconImageView != null) {
                    val idSubtitleTextView = R.id.subtitleTextView
                    val subtitleTextView = gn.d_2.g(idSubtitleTextView, root) as TextView?
                    if (subtitleTextView != null) {
                        val idTitleTextView = R.id.titleTextView
                        val titleTextView = gn.d_2.g(idTitleTextView, root) as TextView?
                        if (titleTextView != null) {
                            // Here the root is the last constructor argument, unlike the other
                            // bindings in this file where it comes first.
                            val onboardingBinding = OnboardingBinding(iconImageView, subtitleTextView, titleTextView, root as ConstraintLayout)
                            return onboardingBinding
                        } else {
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
            9 -> {
                val appClass = target as AppClass
                val appOpenAdManager = appClass.appOpenAdManager
                // `loadAd` is called only when a manager exists. `stop()` runs either way.
                if (appOpenAdManager != null) {
                    appOpenAdManager.loadAd(null)
                }
                // This runs after the ad load request, whether or not a request was made.
                appClass.stop()
                val unit = Unit
                return unit
            }
            10 -> {
                val inflater = (target as AfterTestFragment).layoutInflater
                // The toolbar is found as a plain view and wrapped through its own binding. It
                // must sit directly under `root`'s search, not inside `adContainer`.
                val root = inflater.inflate(R.layout.fragment_after_test, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNext = R.id.next
                        val next = gn.d_2.g(idNext, root) as AppCompatButton?
                        if (next != null) {
                            val idNextTestIs = R.id.nextTestIs
                            val nextTestIs = gn.d_2.g(idNextTestIs, root) as TextView?
                            if (nextTestIs != null) {
                                val idNextTestName = R.id.nextTestName
                                val nextTestName = gn.d_2.g(idNextTestName, root) as TextView?
                                if (nextTestName != null) {
                                    val idStatus = R.id.status
                                    val status = gn.d_2.g(idStatus, root) as TextView?
                                    if (status != null) {
                                        val idToolBar = R.id.toolBar
                                        val toolBar = gn.d_2.g(idToolBar, root)
                                        if (toolBar != null) {
                                            val toolbarBinding = ToolbarBinding.bind(toolBar)
                                            val idTryAgain = R.id.tryAgain
                                            val tryAgain = gn.d_2.g(idTryAgain, root) as AppCompatButton?
                                            if (tryAgain != null) {
                                                // This is the only binding in this file that keeps
                                                // both a nested toolbar binding and the two
                                                // navigation buttons.
                                                val afterTestBinding = AfterTestBinding(root as ConstraintLayout, adContainer, lotti, next, nextTestIs, nextTestName, status, toolbarBinding, tryAgain)
                                                return afterTestBinding
                                            } else {
                                                val missingId = idTryAgain
                                                val resourceName = root.resources.getResourceName(missingId)
                                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                                throw error
                                            }
                                        } else {
                                            val missingId = idToolBar
                                            val resourceName = root.resources.getResourceName(missingId)
                                            val error = NullPointerException("Missing required view with ID: $resourceName")
                                            throw error
                                        }
                                    } else {
                                        val missingId = idStatus
                                        val resourceName = root.resources.getResourceName(missingId)
                                        val error = NullPointerException("Missing required view with ID: $resourceName")
                                        throw error
                                    }
                                } else {
                                    val missingId = idNextTestName
                                    val resourceName = root.resources.getResourceName(missingId)
                                    val error = NullPointerException("Missing required view with ID: $resourceName")
                                    throw error
                                }
                            } else {
                                val missingId = idNextTestIs
                                val resourceName = root.resources.getResourceName(missingId)
                                val error = NullPointerException("Missing required view with ID: $resourceName")
                                throw error
                            }
                        } else {
                            val missingId = idNext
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
            11 -> {
                val inflater = (target as BackCameraFragment).layoutInflater
                // The root here must be a FrameLayout, not a ConstraintLayout.
                val root = inflater.inflate(R.layout.fragment_back_camera, null as ViewGroup?, false)
                val idSurfaceView = R.id.surfaceView
                // This lookup expects a PreviewView, so the layout entry must be a PreviewView or
                // a subclass.
                val surfaceView = gn.d_2.g(idSurfaceView, root) as PreviewView?
                if (surfaceView != null) {
                    val idTimer = R.id.timer
                    val timer = gn.d_2.g(idTimer, root) as TextView?
                    if (timer != null) {
                        val backCameraBinding = BackCameraBinding(root as FrameLayout, surfaceView, timer)
                        return backCameraBinding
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
            12 -> {
                val inflater = (target as FrontCameraFragment).layoutInflater
                // The layout name is used exactly as spelled, and it must match the resource name
                // for this to compile.
                val root = inflater.inflate(R.layout.fragment_frong_camera, null as ViewGroup?, false)
                val idSurfaceView = R.id.surfaceView
                val surfaceView = gn.d_2.g(idSurfaceView, root) as PreviewView?
                if (surfaceView != null) {
                    val idTimer = R.id.timer
                    val timer = gn.d_2.g(idTimer, root) as TextView?
                    if (timer != null) {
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
            13 -> {
                val lifecycleOwner: LifecycleOwner = target as p6.f_2
                val lifecycle = lifecycleOwner.lifecycle
                // Each call builds a new observer and registers it. Calling this branch twice on
                // the same owner adds two observers.
                val observer = p6.a_2(lifecycleOwner, 0)
                // Registration happens on the owner's own lifecycle, so the observer lives as long
                // as that owner keeps it.
                lifecycle.addObserver(observer)
                val unit = Unit
                return unit
            }
            14 -> {
                val inflater = (target as BluetoothFragment).layoutInflater
                // `lotti` and `numberCout` are required, but the binding keeps only the root and
                // the ad container.
                val root = inflater.inflate(R.layout.fragment_bluetooth, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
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
            15 -> {
                val inflater = (target as WifiFragment).layoutInflater
                // `constraintLayout`, `lotti` and `numberCout` are checked but not kept in the
                // binding.
                val root = inflater.inflate(R.layout.fragment_wifi, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idConstraintLayout = R.id.constraintLayout
                    val constraintLayout = gn.d_2.g(idConstraintLayout, root) as ConstraintLayout?
                    if (constraintLayout != null) {
                        val idImgLow = R.id.imgLow
                        val imgLow = gn.d_2.g(idImgLow, root) as ImageView?
                        if (imgLow != null) {
                            val idLotti = R.id.lotti
                            val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                            if (lotti != null) {
                                val idNumberCout = R.id.numberCout
                                val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                                if (numberCout != null) {
                                    val idProgressLow = R.id.progressLow
                                    val progressLow = gn.d_2.g(idProgressLow, root) as ProgressBar?
                                    if (progressLow != null) {
                                        val idTxtLowFreq = R.id.txtLowFreq
                                        val txtLowFreq = gn.d_2.g(idTxtLowFreq, root) as TextView?
                                        if (txtLowFreq != null) {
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
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            16 -> {
                val polymorphicContext = target as pm.g_2
                val action = ChatActionListener(polymorphicContext, 17)
                // The descriptor is built with the fixed name "kotlinx.serialization.Polymorphic"
                // and no element descriptors. The listener created above is built with code 17 and
                // passed along.
                val descriptor = e0.h_2.c("kotlinx.serialization.Polymorphic", rm.c_2.e, emptyArray<rm.g_2>(), action)
                val context = polymorphicContext.a
                // The result wraps the new descriptor together with the context's `a` value.
                val contextDescriptor = rm.b_2(descriptor, context)
                return contextDescriptor
            }
            17 -> {
                val arrayList = target as ArrayList<*>
                // Only the first element is read. An empty list throws IndexOutOfBoundsException,
                // and a first element of another type throws ClassCastException.
                val any = arrayList.get(0)
                val element = any as yl.q_2
                val value = element.g()
                return value
            }
            18 -> {
                val inflater = (target as ChargingPortFragment).layoutInflater
                // This layout has no ad container. Only the timer is kept, although `lotti` and
                // `numberCout` must also exist.
                val root = inflater.inflate(R.layout.fragment_charging_port, null as ViewGroup?, false)
                val idLotti = R.id.lotti
                val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                if (lotti != null) {
                    val idNumberCout = R.id.numberCout
                    val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                    if (numberCout != null) {
                        val idTimer = R.id.timer
                        val timer = gn.d_2.g(idTimer, root) as TextView?
                        if (timer != null) {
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
            19 -> {
                val inflater = (target as FingerPrintFragment).layoutInflater
                // The root must be a FrameLayout, and only the timer is stored.
                val root = inflater.inflate(R.layout.fragment_finger_print, null as ViewGroup?, false)
                val idLotti = R.id.lotti
                val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                if (lotti != null) {
                    val idTimer = R.id.timer
                    val timer = gn.d_2.g(idTimer, root) as TextView?
                    if (timer != null) {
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
            20 -> {
                val inflater = (target as FlashLightFragment).layoutInflater
                // Nine numbered buttons are checked in order from 1 to 9. A missing `btn_1` is
                // reported before any later button.
                val root = inflater.inflate(R.layout.fragment_flash_light, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idBtn1 = R.id.btn_1
                    val btn1 = gn.d_2.g(idBtn1, root) as AppCompatButton?
                    if (btn1 != null) {
                        val idBtn2 = R.id.btn_2
                        val btn2 = gn.d_2.g(idBtn2, root) as AppCompatButton?
                        if (btn2 != null) {
                            val idBtn3 = R.id.btn_3
                            val btn3 = gn.d_2.g(idBtn3, root) as AppCompatButton?
                            if (btn3 != null) {
                                val idBtn4 = R.id.btn_4
                                val btn4 = gn.d_2.g(idBtn4, root) as AppCompatButton?
                                if (btn4 != null) {
                                    val idBtn5 = R.id.btn_5
                                    val btn5 = gn.d_2.g(idBtn5, root) as AppCompatButton?
                                    if (btn5 != null) {
                                        val idBtn6 = R.id.btn_6
                                        val btn6 = gn.d_2.g(idBtn6, root) as AppCompatButton?
                                        if (btn6 != null) {
                                            val idBtn7 = R.id.btn_7
                                            val btn7 = gn.d_2.g(idBtn7, root) as AppCompatButton?
                                            if (btn7 != null) {
                                                val idBtn8 = R.id.btn_8
                                                val btn8 = gn.d_2.g(idBtn8, root) as AppCompatButton?
                                                if (btn8 != null) {
                                                    val idBtn9 = R.id.btn_9
                                                    val btn9 = gn.d_2.g(idBtn9, root) as AppCompatButton?
                                                    if (btn9 != null) {
                                                        val idClose = R.id.close
                                                        val close = gn.d_2.g(idClose, root) as AppCompatButton?
                                                        if (close != null) {
                                                            val idFirstLayout = R.id.firstLayout
                                                            val firstLayout = gn.d_2.g(idFirstLayout, root) as LinearLayout?
                                                            if (firstLayout != null) {
                                                                val idLotti = R.id.lotti
                                                                val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                                                                if (lotti != null) {
                                                                    val idNumberCout = R.id.numberCout
                                                                    val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                                                                    if (numberCout != null) {
                                                                        val idRetry = R.id.retry
                                                                        val retry = gn.d_2.g(idRetry, root) as AppCompatButton?
                                                                        if (retry != null) {
                                                                            val idSecondLayout = R.id.secondLayout
                                                                            val secondLayout = gn.d_2.g(idSecondLayout, root) as ConstraintLayout?
                                                                            if (secondLayout != null) {
                                                                                val idTxtCount = R.id.txtCount
                                                                                val txtCount = gn.d_2.g(idTxtCount, root) as TextView?
                                                                                if (txtCount != null) {
                                                                                    // `lotti` and `txtCount` are required but not passed
                                                                                    // in. The binding keeps the ad container, the nine
                                                                                    // buttons, close, both layouts, `numberCout` and
                                                                                    // retry.
                                                                                    val flashLightBinding = FlashLightBinding(root as ConstraintLayout, adContainer, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, close, firstLayout, numberCout, retry, secondLayout)
                                                                                    return flashLightBinding
                                                                                } else {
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
                    val missingId = idAdContainer
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            21 -> {
                val inflater = (target as HeadSetFragment).layoutInflater
                // This branch shares its structure with the power-button and volume branches: the
                // ad container, `lotti`, `numberCout` and the timer are all required, and only the
                // ad container and the timer are stored.
                val root = inflater.inflate(R.layout.fragment_head_set, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = gn.d_2.g(idTimer, root) as TextView?
                            if (timer != null) {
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
            22 -> {
                val inflater = (target as PowerButtonFragment).layoutInflater
                // Same checks and stored fields as the headset branch, with a different layout and
                // binding type.
                val root = inflater.inflate(R.layout.fragment_power_button, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = gn.d_2.g(idTimer, root) as TextView?
                            if (timer != null) {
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
            23 -> {
                val inflater = (target as VolumeDownFragment).layoutInflater
                // Same checks and stored fields as the headset branch, with a different layout and
                // binding type.
                val root = inflater.inflate(R.layout.fragment_volume_down_button, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = gn.d_2.g(idTimer, root) as TextView?
                            if (timer != null) {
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
            24 -> {
                val inflater = (target as VolumeUpFragment).layoutInflater
                // Same checks and stored fields as the headset branch, with a different layout and
                // binding type.
                val root = inflater.inflate(R.layout.fragment_volume_up_button, null as ViewGroup?, false)
                val idAdContainer = R.id.adContainer
                val adContainer = gn.d_2.g(idAdContainer, root) as FrameLayout?
                if (adContainer != null) {
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = gn.d_2.g(idTimer, root) as TextView?
                            if (timer != null) {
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
            25 -> {
                val inflater = (target as PinchZoomFragment).layoutInflater
                // The root must be a FrameLayout. The zoom view must be an ImageViewWithZoom, or
                // the cast yields null and is reported as missing.
                val root = inflater.inflate(R.layout.fragment_pinch_zoom, null as ViewGroup?, false)
                val idLotti = R.id.lotti
                val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                if (lotti != null) {
                    val idPinchZoom = R.id.pinchZoom
                    // A view with this ID but of another type fails the safe-typed cast as a
                    // ClassCastException, not as a missing view.
                    val pinchZoom = gn.d_2.g(idPinchZoom, root) as ImageViewWithZoom?
                    if (pinchZoom != null) {
                        val idTimer = R.id.timer
                        val timer = gn.d_2.g(idTimer, root) as TextView?
                        if (timer != null) {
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
            26 -> {
                val descriptor = target as rm.h_2
                val typeParameters = descriptor.k
                // The descriptor and its own `k` are both passed in, so the result depends only on
                // this one descriptor.
                val result = tm.z0_2.f(descriptor, typeParameters)
                return result
            }
            27 -> {
                val inflater = (target as GyroscopeFragment).layoutInflater
                // Here the banner replaces the ad container. It is wrapped through its own binding
                // before `lotti` is checked.
                val root = inflater.inflate(R.layout.fragment_gyroscope, null as ViewGroup?, false)
                val idBannerAd = R.id.bannerAd
                val bannerAd = gn.d_2.g(idBannerAd, root)
                if (bannerAd != null) {
                    val adBannerBinding = AdBannerBinding.bind(bannerAd)
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = gn.d_2.g(idTimer, root) as TextView?
                            if (timer != null) {
                                // `lotti` and `numberCout` must exist but are not kept.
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
                    val missingId = idBannerAd
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            28 -> {
                val inflater = (target as LightSensorFragment).layoutInflater
                // Same structure and stored fields as the gyroscope branch, with a different
                // layout.
                val root = inflater.inflate(R.layout.fragment_light_sensor, null as ViewGroup?, false)
                val idBannerAd = R.id.bannerAd
                val bannerAd = gn.d_2.g(idBannerAd, root)
                if (bannerAd != null) {
                    val adBannerBinding = AdBannerBinding.bind(bannerAd)
                    val idLotti = R.id.lotti
                    val lotti = gn.d_2.g(idLotti, root) as LottieAnimationView?
                    if (lotti != null) {
                        val idNumberCout = R.id.numberCout
                        val numberCout = gn.d_2.g(idNumberCout, root) as TextView?
                        if (numberCout != null) {
                            val idTimer = R.id.timer
                            val timer = gn.d_2.g(idTimer, root) as TextView?
                            if (timer != null) {
                                // `lotti` and `numberCout` must exist but are not kept.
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
                    val missingId = idBannerAd
                    val resourceName = root.resources.getResourceName(missingId)
                    val error = NullPointerException("Missing required view with ID: $resourceName")
                    throw error
                }
            }
            else -> {
                // Every index without its own branch ends up here, so `target` must be a `t.y_2`
                // for any such index. The value returned is the builder created below. The reads
                // of `holder`, `model` and `text` do not change it.
                val source = target as t.y_2
                val holder = source.a
                // Each call returns a newly constructed builder.
                val stateBuilder = a0.b_2()
                val model = holder.a
                val text = model.b
                return stateBuilder
            }
        }
    }
}
