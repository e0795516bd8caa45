/*
 * Builds a result from an integer selector and an untyped target. Selectors 14 and 15 run a
 * Runnable or a Callable, while 21 to 28 and every other value inflate an activity layout into a
 * view binding. Each binding branch inflates the layout without a parent, looks up every required
 * child with ViewBindings.findChildViewById, and casts it to the type the binding holds. It throws
 * a NullPointerException naming the resource as soon as a child is missing. The finished binding
 * receives only some of the looked-up views, the rest only have to be present, and since the
 * instance keeps no state, each invoke inflates a fresh view tree.
 */
package app.fragment

import ads.AdBannerBinding
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import bindings.DeviceCleanerBinding
import bindings.LanguageBinding
import bindings.OnBoardingBinding
import bindings.SpeedTestBinding
import bindings.ToolsBinding

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AiChatActivity
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.DeviceCleanerActivity
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity
import com.velronex.calvovia.ui.activities.SingleToolsActivity

import toolbar.ToolbarBinding
import ui.binding.DualFrameBinding
import ui.binding.PagerToolbarBinding
import ui.binding.SearchResultsBinding
import ui.binding.SelectionBarBinding

import java.util.concurrent.Callable

/**
 * Several no-argument providers merged into one class; [selector] chooses which one
 * [invoke] runs on [target].
 */
class ScreenFactory(@JvmField val target: Any?, @JvmField val selector: Int) : () -> Any? {
    /**
     * The selector picks the branch, and target must have the type that branch casts to or a
     * ClassCastException is thrown. Any selector other than 14, 15 and 21..28 falls to the last
     * branch and is treated as a SingleToolsActivity.
     */
    override fun invoke(): Any? {
        return when (selector) {
            14 -> {
                (target as Runnable).run()
                // run returns no value, so Unit is returned and callers of the function type still
                // get a non-empty result.
                Unit
            }

            // Whatever call returns is passed back as is, and any exception it throws propagates
            // out of invoke.
            15 -> {
                (target as Callable<*>).call()
            }

            21 -> {
                val activity = target as AiChatActivity
                // Inflated with a null parent and attachToRoot false, so the returned view is the
                // layout root itself, unattached, and that root is what the binding wraps.
                val view = activity.layoutInflater.inflate(R.layout.activity_ai, null, false)
                // findChildViewById searches the root's children and not the root itself, so an id
                // set only on the root counts as missing. The nullable cast then checks the class:
                // a wrong class throws ClassCastException, and null goes to
                // throwMissingViewException.
                val action = ViewBindings.findChildViewById<View>(view, R.id.action) as ImageView?
                    ?: throwMissingViewException(view, R.id.action)
                // Kept as a plain View, with no class check, and passed to AdBannerBinding.bind,
                // because the banner is an included layout with its own binding.
                val bannerAdView = ViewBindings.findChildViewById<View>(view, R.id.bannerAd)
                    ?: throwMissingViewException(view, R.id.bannerAd)
                val bannerAd = AdBannerBinding.bind(bannerAdView)
                val chatInput = ViewBindings.findChildViewById<View>(view, R.id.chatInput) as EditText?
                    ?: throwMissingViewException(view, R.id.chatInput)
                val chatRecycleView = ViewBindings.findChildViewById<View>(view, R.id.chatRecycleView) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.chatRecycleView)
                val intro = ViewBindings.findChildViewById<View>(view, R.id.intro) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.intro)
                // introText and layout must exist, but they are not handed to
                // SearchResultsBinding.
                ViewBindings.findChildViewById<View>(view, R.id.introText) as TextView?
                    ?: throwMissingViewException(view, R.id.introText)
                ViewBindings.findChildViewById<View>(view, R.id.layout) as LinearLayout?
                    ?: throwMissingViewException(view, R.id.layout)
                val loading = ViewBindings.findChildViewById<View>(view, R.id.loading) as ProgressBar?
                    ?: throwMissingViewException(view, R.id.loading)
                val recentChat = ViewBindings.findChildViewById<View>(view, R.id.recentChat) as ImageView?
                    ?: throwMissingViewException(view, R.id.recentChat)
                val suggestionRecycleView = ViewBindings.findChildViewById<View>(view, R.id.suggestionRecycleView) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.suggestionRecycleView)
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    ?: throwMissingViewException(view, R.id.toolBar)
                val toolBar = ToolbarBinding.bind(toolBarView)
                // The root is cast last, after every child has been found.
                SearchResultsBinding(
                    view as ConstraintLayout, action, bannerAd, chatInput, chatRecycleView, intro,
                    loading, recentChat, suggestionRecycleView, toolBar
                )
            }

            22 -> {
                val activity = target as ChangeLanguageActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_language, null, false)
                val adLayout = ViewBindings.findChildViewById<View>(view, R.id.adLayout) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adLayout)
                val adView = ViewBindings.findChildViewById<View>(view, R.id.adView) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adView)
                val anim = ViewBindings.findChildViewById<View>(view, R.id.anim) as LottieAnimationView?
                    ?: throwMissingViewException(view, R.id.anim)
                val backPress = ViewBindings.findChildViewById<View>(view, R.id.backPress) as ImageView?
                    ?: throwMissingViewException(view, R.id.backPress)
                ViewBindings.findChildViewById<View>(view, R.id.countryName) as TextView?
                    ?: throwMissingViewException(view, R.id.countryName)
                ViewBindings.findChildViewById<View>(view, R.id.languageText) as TextView?
                    ?: throwMissingViewException(view, R.id.languageText)
                // The root cast sits in the middle of the lookups, so a root of another type fails
                // before recycleView, selection and topBar are looked up.
                val root = view as ConstraintLayout
                val recycleView = ViewBindings.findChildViewById<View>(view, R.id.recycleView) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.recycleView)
                val selection = ViewBindings.findChildViewById<View>(view, R.id.selection) as ImageView?
                    ?: throwMissingViewException(view, R.id.selection)
                ViewBindings.findChildViewById<View>(view, R.id.topBar) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.topBar)
                LanguageBinding(root, adLayout, adView, anim, backPress, recycleView, selection)
            }

            23 -> {
                val activity = target as DeviceCleanerActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_device_cleaner, null, false)
                // Thirty ids are checked. The binding takes the root and seventeen of them, while
                // the icons, next buttons, label texts and scroll view only need to be present.
                ViewBindings.findChildViewById<View>(view, R.id.duplicateIcon) as ImageView?
                    ?: throwMissingViewException(view, R.id.duplicateIcon)
                val duplicateLayout = ViewBindings.findChildViewById<View>(view, R.id.duplicateLayout) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.duplicateLayout)
                ViewBindings.findChildViewById<View>(view, R.id.duplicateNextBtn) as ImageView?
                    ?: throwMissingViewException(view, R.id.duplicateNextBtn)
                val duplicatePhotoRecycler = ViewBindings.findChildViewById<View>(view, R.id.duplicatePhotoRecycler) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.duplicatePhotoRecycler)
                val duplicatePhotoSize = ViewBindings.findChildViewById<View>(view, R.id.duplicatePhotoSize) as TextView?
                    ?: throwMissingViewException(view, R.id.duplicatePhotoSize)
                ViewBindings.findChildViewById<View>(view, R.id.duplicateText) as TextView?
                    ?: throwMissingViewException(view, R.id.duplicateText)
                val largeVideoLayout = ViewBindings.findChildViewById<View>(view, R.id.largeVideoLayout) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.largeVideoLayout)
                ViewBindings.findChildViewById<View>(view, R.id.largeVideoText) as TextView?
                    ?: throwMissingViewException(view, R.id.largeVideoText)
                val root = view as ConstraintLayout
                val photoQuantity = ViewBindings.findChildViewById<View>(view, R.id.photoQuantity) as TextView?
                    ?: throwMissingViewException(view, R.id.photoQuantity)
                ViewBindings.findChildViewById<View>(view, R.id.screenshotIcon) as ImageView?
                    ?: throwMissingViewException(view, R.id.screenshotIcon)
                val screenshotLayout = ViewBindings.findChildViewById<View>(view, R.id.screenshotLayout) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.screenshotLayout)
                ViewBindings.findChildViewById<View>(view, R.id.screenshotNextBtn) as ImageView?
                    ?: throwMissingViewException(view, R.id.screenshotNextBtn)
                val screenshotPhotoSize = ViewBindings.findChildViewById<View>(view, R.id.screenshotPhotoSize) as TextView?
                    ?: throwMissingViewException(view, R.id.screenshotPhotoSize)
                val screenshotQuantity = ViewBindings.findChildViewById<View>(view, R.id.screenshotQuantity) as TextView?
                    ?: throwMissingViewException(view, R.id.screenshotQuantity)
                val screenshotRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.screenshotRecyclerView) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.screenshotRecyclerView)
                ViewBindings.findChildViewById<View>(view, R.id.screenshotText) as TextView?
                    ?: throwMissingViewException(view, R.id.screenshotText)
                ViewBindings.findChildViewById<View>(view, R.id.scroll) as ScrollView?
                    ?: throwMissingViewException(view, R.id.scroll)
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    ?: throwMissingViewException(view, R.id.toolBar)
                val toolBar = ToolbarBinding.bind(toolBarView)
                ViewBindings.findChildViewById<View>(view, R.id.videoIcon) as ImageView?
                    ?: throwMissingViewException(view, R.id.videoIcon)
                ViewBindings.findChildViewById<View>(view, R.id.videoNextBtn) as ImageView?
                    ?: throwMissingViewException(view, R.id.videoNextBtn)
                val videoPhotoSize = ViewBindings.findChildViewById<View>(view, R.id.videoPhotoSize) as TextView?
                    ?: throwMissingViewException(view, R.id.videoPhotoSize)
                val videoQuantity = ViewBindings.findChildViewById<View>(view, R.id.videoQuantity) as TextView?
                    ?: throwMissingViewException(view, R.id.videoQuantity)
                val videoRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.videoRecyclerView) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.videoRecyclerView)
                val whatsAppLayout = ViewBindings.findChildViewById<View>(view, R.id.whatsAppLayout) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.whatsAppLayout)
                ViewBindings.findChildViewById<View>(view, R.id.whatsAppNextBtn) as ImageView?
                    ?: throwMissingViewException(view, R.id.whatsAppNextBtn)
                val whatsAppPhotoSize = ViewBindings.findChildViewById<View>(view, R.id.whatsAppPhotoSize) as TextView?
                    ?: throwMissingViewException(view, R.id.whatsAppPhotoSize)
                val whatsAppQuantity = ViewBindings.findChildViewById<View>(view, R.id.whatsAppQuantity) as TextView?
                    ?: throwMissingViewException(view, R.id.whatsAppQuantity)
                val whatsAppRecycler = ViewBindings.findChildViewById<View>(view, R.id.whatsAppRecycler) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.whatsAppRecycler)
                ViewBindings.findChildViewById<View>(view, R.id.whatsAppText) as TextView?
                    ?: throwMissingViewException(view, R.id.whatsAppText)
                ViewBindings.findChildViewById<View>(view, R.id.whatsIcon) as ImageView?
                    ?: throwMissingViewException(view, R.id.whatsIcon)
                // After the root and toolbar, the views come in groups of four in the order
                // layout, recycler, quantity, size. The duplicate group uses photoQuantity as its
                // quantity, and largeVideoLayout is grouped with the video recycler, quantity and
                // size. Many arguments share a type, so a swapped pair would compile and bind the
                // wrong view.
                DeviceCleanerBinding(
                    root, toolBar,
                    duplicateLayout, duplicatePhotoRecycler, photoQuantity, duplicatePhotoSize,
                    largeVideoLayout, videoRecyclerView, videoQuantity, videoPhotoSize,
                    screenshotLayout, screenshotRecyclerView, screenshotQuantity, screenshotPhotoSize,
                    whatsAppLayout, whatsAppRecycler, whatsAppQuantity, whatsAppPhotoSize
                )
            }

            24 -> {
                val activity = target as InternetSpeedTestActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_internet_speed_test, null, false)
                val adViewContainer = ViewBindings.findChildViewById<View>(view, R.id.adViewContainer)
                    ?: throwMissingViewException(view, R.id.adViewContainer)
                val adBanner = AdBannerBinding.bind(adViewContainer)
                // main_FragmentContainerView must exist as a FragmentContainerView, but only the
                // banner binding and the root are kept.
                ViewBindings.findChildViewById<View>(view, R.id.main_FragmentContainerView) as FragmentContainerView?
                    ?: throwMissingViewException(view, R.id.main_FragmentContainerView)
                SpeedTestBinding(view as ConstraintLayout, adBanner)
            }

            25 -> {
                val activity = target as MediaPreviewActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_media_preview, null, false)
                val deleteBtn = ViewBindings.findChildViewById<View>(view, R.id.deleteBtn) as AppCompatButton?
                    ?: throwMissingViewException(view, R.id.deleteBtn)
                val root = view as ConstraintLayout
                val mediaViewPager = ViewBindings.findChildViewById<View>(view, R.id.mediaViewPager) as ViewPager2?
                    ?: throwMissingViewException(view, R.id.mediaViewPager)
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                    ?: throwMissingViewException(view, R.id.toolbar)
                // The binding holds the delete button, the ViewPager2 and the toolbar over a
                // ConstraintLayout root, and each must be exactly that class or a subclass.
                PagerToolbarBinding(root, deleteBtn, mediaViewPager, toolbar)
            }

            26 -> {
                val activity = target as OnBoardingActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
                val adLayout = ViewBindings.findChildViewById<View>(view, R.id.adLayout) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adLayout)
                val adView = ViewBindings.findChildViewById<View>(view, R.id.adView) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adView)
                ViewBindings.findChildViewById<View>(view, R.id.anim) as LottieAnimationView?
                    ?: throwMissingViewException(view, R.id.anim)
                ViewBindings.findChildViewById<View>(view, R.id.dotContainer) as LinearLayout?
                    ?: throwMissingViewException(view, R.id.dotContainer)
                val getStarted = ViewBindings.findChildViewById<View>(view, R.id.getStarted) as LinearLayout?
                    ?: throwMissingViewException(view, R.id.getStarted)
                val root = view as ConstraintLayout
                val next = ViewBindings.findChildViewById<View>(view, R.id.next) as TextView?
                    ?: throwMissingViewException(view, R.id.next)
                // one, two and three are taken as plain Views with no class check, while anim,
                // dotContainer and text only need to be present with their cast types.
                val one = ViewBindings.findChildViewById<View>(view, R.id.one)
                    ?: throwMissingViewException(view, R.id.one)
                ViewBindings.findChildViewById<View>(view, R.id.text) as TextView?
                    ?: throwMissingViewException(view, R.id.text)
                val three = ViewBindings.findChildViewById<View>(view, R.id.three)
                    ?: throwMissingViewException(view, R.id.three)
                val two = ViewBindings.findChildViewById<View>(view, R.id.two)
                    ?: throwMissingViewException(view, R.id.two)
                val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                    ?: throwMissingViewException(view, R.id.viewPager)
                OnBoardingBinding(root, adLayout, adView, getStarted, next, one, three, two, viewPager)
            }

            27 -> {
                val activity = target as PremiumSubscriptionActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_premium_subscription, null, false)
                // No children are required here. The root is checked for null and must be a
                // FrameLayout, and DualFrameBinding gets that one view for both of its arguments.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val layout = view as FrameLayout
                DualFrameBinding(layout, layout)
            }

            28 -> {
                val activity = target as SingleFolderDataActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_single_folder_data, null, false)
                val backPres = ViewBindings.findChildViewById<View>(view, R.id.backPres) as ImageView?
                    ?: throwMissingViewException(view, R.id.backPres)
                val checkbox = ViewBindings.findChildViewById<View>(view, R.id.checkbox) as CheckBox?
                    ?: throwMissingViewException(view, R.id.checkbox)
                val deleteBtn = ViewBindings.findChildViewById<View>(view, R.id.deleteBtn) as AppCompatButton?
                    ?: throwMissingViewException(view, R.id.deleteBtn)
                val empty = ViewBindings.findChildViewById<View>(view, R.id.empty) as TextView?
                    ?: throwMissingViewException(view, R.id.empty)
                val root = view as ConstraintLayout
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
                    ?: throwMissingViewException(view, R.id.progressBar)
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.recyclerView)
                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                    ?: throwMissingViewException(view, R.id.title)
                ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                    ?: throwMissingViewException(view, R.id.toolbar)
                // Eight children are looked up, and every one except toolbar goes to
                // SelectionBarBinding along with the root.
                SelectionBarBinding(root, backPres, checkbox, deleteBtn, empty, progressBar, recyclerView, title)
            }

            else -> {
                // Selectors 0 to 13 and 16 to 20 have no branch of their own here, so they land in
                // this branch as well.
                val activity = target as SingleToolsActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_single_tools, null, false)
                val adViewContainer = ViewBindings.findChildViewById<View>(view, R.id.adViewContainer)
                    ?: throwMissingViewException(view, R.id.adViewContainer)
                val adBanner = AdBannerBinding.bind(adViewContainer)
                val main = ViewBindings.findChildViewById<View>(view, R.id.main) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.main)
                val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    ?: throwMissingViewException(view, R.id.toolBar)
                val toolBar = ToolbarBinding.bind(toolBarView)
                ToolsBinding(view as ConstraintLayout, adBanner, main, toolBar)
            }
        }
    }

    /**
     * The message uses the full resource name, for example
     * "com.velronex.calvovia:id/toolBar". An id unknown to the resources throws from
     * getResourceName before this message is built.
     */
    private fun throwMissingViewException(root: View, id: Int): Nothing {
        // Declared to return Nothing, so the elvis result is typed non-null. The error is a
        // NullPointerException that names the resource.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }
}
