/*
 * Turns an integer selector and an untyped target into one result. Depending on the selector, that
 * result is a navigation controller set up for a NavHostFragment, the return of a single static
 * call, the outcome of running a Runnable or Callable, or a view binding built by inflating an
 * activity's layout. The navigation branch ties the controller to the fragment's lifecycle, view
 * model store and child fragment manager, restores back stack and deep link state from the
 * fragment's saved state, registers providers so that state is saved again, and only then sets the
 * graph. The binding branches inflate a layout and look up each required child by id, throwing a
 * NullPointerException that names the resource when one is absent. The instance keeps no state
 * between calls, so each invoke repeats its branch's work.
 */
package app.fragment

import activity.ComponentHost
import activity.ComponentHostCallback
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
import androidx.lifecycle.k1_2
import androidx.lifecycle.y0_2
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import bindings.ChatBinding
import bindings.CleanerBinding
import bindings.FolderBinding
import bindings.LanguageBinding
import bindings.OnBoardingBinding
import bindings.PremiumBinding
import bindings.PreviewBinding
import bindings.SpeedTestBinding
import bindings.ToolsBinding
import bundles.BundleReader

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.inmobi.media.A0
import com.inmobi.media.Gd
import com.inmobi.media.Kc
import com.inmobi.media.L0
import com.inmobi.media.U2
import com.inmobi.media.X5
import com.inmobi.media.a2_2
import com.inmobi.media.bn_2
import com.inmobi.media.db
import com.inmobi.media.hd_2
import com.inmobi.media.k3_2
import com.inmobi.media.la_2
import com.inmobi.media.y2_2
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

import executors.ExecutorSupplier
import holders.ReferenceHolder
import navigation.BackStackEntryState
import navigation.HostNavController
import toolbar.ToolbarBinding
import viewmodels.NavViewModels
import views.ViewFinder

import java.util.concurrent.Callable

/**
 * Several no-argument providers merged into one class; [selector] chooses which one
 * [invoke] runs on [target].
 */
class ScreenFactory(@JvmField val target: Any?, @JvmField val selector: Int) : () -> Any? {
    /**
     * Selectors 0 to 28 each have their own branch, and any other value, negative or above 28,
     * reaches the last branch, which casts target to SingleToolsActivity. Every branch casts
     * target before doing anything else, so a target of the wrong type throws ClassCastException
     * before any layout is inflated or any controller is built.
     */
    override fun invoke(): Any? {
        return when (selector) {
            // The steps run in a fixed order: lifecycle owner and view model store first, then
            // navigators, then restored state, then the graph. The view model store check throws
            // once the back queue holds entries, so it has to run before any graph is set.
            0 -> {
                val fragment = target as NavHostFragment
                // Reading context here fails fast when the fragment is not attached, because the
                // controller and both navigators need a context.
                val context = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = HostNavController(context)
                val impl = navController.impl
                val lifecycleObserver = impl.lifecycleObserver
                val navigatorProvider = impl.navigatorProvider
                // Moves the controller's shared lifecycle observer from the previous owner to this
                // fragment, removing it first so it is not left on the old lifecycle. When this
                // fragment is already the owner, nothing changes.
                if (fragment != impl.lifecycleOwner) {
                    impl.lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
                    impl.lifecycleOwner = fragment
                    fragment.lifecycle.addObserver(lifecycleObserver)
                }
                val viewModelStore = fragment.viewModelStore
                // The store can be replaced only while the back queue is empty; if entries already
                // exist, this throws rather than swapping the view model underneath them.
                if (impl.viewModel != NavViewModels.of(viewModelStore)) {
                    if (!impl.backQueue.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    impl.viewModel = NavViewModels.of(viewModelStore)
                }
                navigatorProvider.addNavigator(
                    FragmentManagerNavigator(fragment.requireContext(), fragment.childFragmentManager)
                )
                val id = fragment.id
                // A fragment added without an id reports 0 or View.NO_ID (-1), and in either case
                // the container navigator falls back to R.id.nav_host_fragment_container. A
                // fragment with id 12 keeps 12.
                val containerId = if (id == 0 || id == View.NO_ID) R.id.nav_host_fragment_container else id
                navigatorProvider.addNavigator(
                    FragmentContainerNavigator(fragment.requireContext(), fragment.childFragmentManager, containerId)
                )

                // Restore the controller state saved by a previous instance
                val bundle = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (bundle != null) {
                    // Setting the class loader lets the parcelables in the bundle be read back as
                    // the app's own classes.
                    bundle.classLoader = context.classLoader
                    val backStackStates = impl.backStackStates
                    // Navigator state and the back stack are stored for a later restore rather
                    // than applied here, and an absent key leaves the field null.
                    impl.navigatorStateToRestore =
                        if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                            bundle.getBundle("android-support-nav:controller:navigatorState")
                                ?: el.a0_2.q("android-support-nav:controller:navigatorState")
                        } else {
                            null
                        }
                    impl.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
                        BundleReader.getParcelableList(bundle, "android-support-nav:controller:backStack")
                            .toTypedArray()
                    } else {
                        null
                    }
                    // Cleared before refilling, so entries from earlier state do not mix with the
                    // restored ones.
                    backStackStates.clear()
                    // Destination ids and back stack ids are two parallel lists, read only when
                    // both keys are present.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: el.a0_2.q("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: el.a0_2.q("android-support-nav:controller:backStackIds")
                        // Pairs each destination id with the id at the same index, and an empty
                        // string is stored as null. For destIds [5, 7] and ids ["a", ""], the map
                        // gets 5 to "a" and 7 to null. An ids list shorter than destIds throws
                        // IndexOutOfBoundsException.
                        var index = 0
                        for (destId in destIds) {
                            impl.backStackMap[destId] = if (ids[index] != "") ids[index] else null
                            index++
                        }
                    }
                    // The saved list holds only state ids. Each id's entries live under their own
                    // key, built from the prefix plus the id, and an id without that key is
                    // skipped.
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: el.a0_2.q("android-support-nav:controller:backStackStates")
                        for (stateId in stateIds) {
                            val key = "android-support-nav:controller:backStackStates:$stateId"
                            if (bundle.containsKey(key)) {
                                val states = BundleReader.getParcelableList(bundle, key)
                                // The deque is sized to the list and filled with addLast, so it
                                // keeps the saved order.
                                val entryStates = ArrayDeque<BackStackEntryState>(states.size)
                                for (state in states) {
                                    entryStates.addLast(BackStackEntryState(state))
                                }
                                backStackStates[stateId] = entryStates
                            }
                        }
                    }
                    // Traced: a stored true gives true. A stored false reads false both times,
                    // giving false. An absent key reads false and then true, giving null, which
                    // the elvis turns into false.
                    val deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // The two defaults only disagree when the key is absent
                    val restoredDeepLinkHandled: Boolean? =
                        if (!deepLinkHandled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            deepLinkHandled
                        }
                    navController.deepLinkHandled = restoredDeepLinkHandled ?: false
                }
                // The provider saves the controller's state under the same key that was just
                // consumed. SavedStateRegistry throws IllegalArgumentException when a provider is
                // already registered under a key, so this branch can run only once for a given
                // fragment.
                fragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:navControllerState", StateProvider(navController, 0)
                )
                // A graph id saved by an earlier instance overwrites the fragment's value. It is
                // consumed before its provider is registered, in the same order as the controller
                // state above.
                val graphState = fragment.savedStateRegistry
                    .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    fragment.c = graphState.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:graphId", StateProvider(fragment, 1)
                )
                // A nonzero graph id, whether restored or already held by the fragment, wins, and
                // the graph is set without start arguments. Only when it is 0 do the fragment
                // arguments supply a graph id and start destination arguments. With no arguments,
                // or a 0 id there, no graph is set and the controller is returned without one.
                val graphId = fragment.c
                if (graphId != 0) {
                    impl.setGraph(navController.navInflater.inflate(graphId), null)
                } else {
                    val arguments = fragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs =
                        arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        impl.setGraph(navController.navInflater.inflate(argumentGraphId), startDestinationArgs)
                    }
                }
                navController
            }

            // Branches 1 to 13 only cast target and return the result of one static call on it,
            // unchanged. In branches 10 and 13, the cast type is not the class that owns the call.
            1 -> {
                A0.b(target as A0)
            }

            2 -> {
                Gd.a(target as Gd)
            }

            3 -> {
                Kc.a(target as Kc)
            }

            4 -> {
                L0.a(target as L0)
            }

            5 -> {
                X5.a(target as X5)
            }

            6 -> {
                a2_2.e(target as a2_2)
            }

            7 -> {
                bn_2.a(target as bn_2)
            }

            8 -> {
                db.a(target as db)
            }

            9 -> {
                hd_2.a(target as hd_2)
            }

            10 -> {
                k3_2.b(target as U2)
            }

            11 -> {
                la_2.d(target as la_2)
            }

            12 -> {
                y2_2.a(target as y2_2)
            }

            13 -> {
                y0_2.f(target as k1_2)
            }

            14 -> {
                (target as Runnable).run()
                // run gives back nothing, so Unit is returned to keep the function type's result
                // non-empty.
                Unit
            }

            // The Callable's result passes straight through, and anything call throws propagates
            // out of invoke, since Kotlin does not force checked exceptions to be caught.
            15 -> {
                (target as Callable<*>).call()
            }

            16 -> {
                (target as androidx.room.y0_2).a()
            }

            17 -> {
                // A new callback wraps the host on every invoke; no instance is shared between
                // calls.
                ComponentHostCallback(target as ComponentHost)
            }

            18 -> {
                (target as ReferenceHolder).reference.get()
            }

            19 -> {
                (target as ExecutorSupplier).invoke()
            }

            20 -> {
                kotlin.jvm.internal.l_2.h(target as Array<*>)
            }

            21 -> {
                val activity = target as AiChatActivity
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root, unattached, and its layout params are not resolved against any container.
                val view = activity.layoutInflater.inflate(R.layout.activity_ai, null, false)
                // Each lookup is cast to the nullable type the binding holds. A child of the wrong
                // class throws ClassCastException, and an absent one goes to
                // throwMissingViewException, so the first missing id stops the build and later ids
                // are never checked.
                val action = ViewFinder.findChildView(R.id.action, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.action)
                // The banner is an included layout. It is kept as a plain View and handed to
                // AdBannerBinding.bind rather than cast here.
                val bannerAdView = ViewFinder.findChildView(R.id.bannerAd, view)
                    ?: throwMissingViewException(view, R.id.bannerAd)
                val bannerAd = AdBannerBinding.bind(bannerAdView)
                val chatInput = ViewFinder.findChildView(R.id.chatInput, view) as EditText?
                    ?: throwMissingViewException(view, R.id.chatInput)
                val chatRecycleView = ViewFinder.findChildView(R.id.chatRecycleView, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.chatRecycleView)
                val intro = ViewFinder.findChildView(R.id.intro, view) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.intro)
                // introText and layout must exist, but they are not passed to the binding.
                ViewFinder.findChildView(R.id.introText, view) as TextView?
                    ?: throwMissingViewException(view, R.id.introText)
                ViewFinder.findChildView(R.id.layout, view) as LinearLayout?
                    ?: throwMissingViewException(view, R.id.layout)
                val loading = ViewFinder.findChildView(R.id.loading, view) as ProgressBar?
                    ?: throwMissingViewException(view, R.id.loading)
                val recentChat = ViewFinder.findChildView(R.id.recentChat, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.recentChat)
                val suggestionRecycleView = ViewFinder.findChildView(R.id.suggestionRecycleView, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.suggestionRecycleView)
                val toolBarView = ViewFinder.findChildView(R.id.toolBar, view)
                    ?: throwMissingViewException(view, R.id.toolBar)
                val toolBar = ToolbarBinding.bind(toolBarView)
                // The root is cast only after every child has been found, so a layout whose root
                // is not a ConstraintLayout still has all its ids checked first.
                ChatBinding(
                    view as ConstraintLayout, action, bannerAd, chatInput, chatRecycleView, intro,
                    loading, recentChat, suggestionRecycleView, toolBar
                )
            }

            22 -> {
                val activity = target as ChangeLanguageActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_language, null, false)
                // countryName, languageText and topBar must be present with their cast types, but
                // the binding does not keep them.
                val adLayout = ViewFinder.findChildView(R.id.adLayout, view) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adLayout)
                val adView = ViewFinder.findChildView(R.id.adView, view) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adView)
                val anim = ViewFinder.findChildView(R.id.anim, view) as LottieAnimationView?
                    ?: throwMissingViewException(view, R.id.anim)
                val backPress = ViewFinder.findChildView(R.id.backPress, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.backPress)
                ViewFinder.findChildView(R.id.countryName, view) as TextView?
                    ?: throwMissingViewException(view, R.id.countryName)
                ViewFinder.findChildView(R.id.languageText, view) as TextView?
                    ?: throwMissingViewException(view, R.id.languageText)
                // This root cast comes between lookups, so a root of another type throws before
                // recycleView, selection and topBar are checked.
                val root = view as ConstraintLayout
                val recycleView = ViewFinder.findChildView(R.id.recycleView, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.recycleView)
                val selection = ViewFinder.findChildView(R.id.selection, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.selection)
                ViewFinder.findChildView(R.id.topBar, view) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.topBar)
                LanguageBinding(root, adLayout, adView, anim, backPress, recycleView, selection)
            }

            23 -> {
                val activity = target as DeviceCleanerActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_device_cleaner, null, false)
                // Thirty children are looked up. Seventeen of them plus the root go into the
                // binding, while the icons, next buttons, label texts and scroll view only have to
                // exist.
                ViewFinder.findChildView(R.id.duplicateIcon, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.duplicateIcon)
                val duplicateLayout = ViewFinder.findChildView(R.id.duplicateLayout, view) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.duplicateLayout)
                ViewFinder.findChildView(R.id.duplicateNextBtn, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.duplicateNextBtn)
                val duplicatePhotoRecycler = ViewFinder.findChildView(R.id.duplicatePhotoRecycler, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.duplicatePhotoRecycler)
                val duplicatePhotoSize = ViewFinder.findChildView(R.id.duplicatePhotoSize, view) as TextView?
                    ?: throwMissingViewException(view, R.id.duplicatePhotoSize)
                ViewFinder.findChildView(R.id.duplicateText, view) as TextView?
                    ?: throwMissingViewException(view, R.id.duplicateText)
                val largeVideoLayout = ViewFinder.findChildView(R.id.largeVideoLayout, view) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.largeVideoLayout)
                ViewFinder.findChildView(R.id.largeVideoText, view) as TextView?
                    ?: throwMissingViewException(view, R.id.largeVideoText)
                val root = view as ConstraintLayout
                val photoQuantity = ViewFinder.findChildView(R.id.photoQuantity, view) as TextView?
                    ?: throwMissingViewException(view, R.id.photoQuantity)
                ViewFinder.findChildView(R.id.screenshotIcon, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.screenshotIcon)
                val screenshotLayout = ViewFinder.findChildView(R.id.screenshotLayout, view) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.screenshotLayout)
                ViewFinder.findChildView(R.id.screenshotNextBtn, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.screenshotNextBtn)
                val screenshotPhotoSize = ViewFinder.findChildView(R.id.screenshotPhotoSize, view) as TextView?
                    ?: throwMissingViewException(view, R.id.screenshotPhotoSize)
                val screenshotQuantity = ViewFinder.findChildView(R.id.screenshotQuantity, view) as TextView?
                    ?: throwMissingViewException(view, R.id.screenshotQuantity)
                val screenshotRecyclerView = ViewFinder.findChildView(R.id.screenshotRecyclerView, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.screenshotRecyclerView)
                ViewFinder.findChildView(R.id.screenshotText, view) as TextView?
                    ?: throwMissingViewException(view, R.id.screenshotText)
                ViewFinder.findChildView(R.id.scroll, view) as ScrollView?
                    ?: throwMissingViewException(view, R.id.scroll)
                val toolBarView = ViewFinder.findChildView(R.id.toolBar, view)
                    ?: throwMissingViewException(view, R.id.toolBar)
                val toolBar = ToolbarBinding.bind(toolBarView)
                ViewFinder.findChildView(R.id.videoIcon, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.videoIcon)
                ViewFinder.findChildView(R.id.videoNextBtn, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.videoNextBtn)
                val videoPhotoSize = ViewFinder.findChildView(R.id.videoPhotoSize, view) as TextView?
                    ?: throwMissingViewException(view, R.id.videoPhotoSize)
                val videoQuantity = ViewFinder.findChildView(R.id.videoQuantity, view) as TextView?
                    ?: throwMissingViewException(view, R.id.videoQuantity)
                val videoRecyclerView = ViewFinder.findChildView(R.id.videoRecyclerView, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.videoRecyclerView)
                val whatsAppLayout = ViewFinder.findChildView(R.id.whatsAppLayout, view) as ConstraintLayout?
                    ?: throwMissingViewException(view, R.id.whatsAppLayout)
                ViewFinder.findChildView(R.id.whatsAppNextBtn, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.whatsAppNextBtn)
                val whatsAppPhotoSize = ViewFinder.findChildView(R.id.whatsAppPhotoSize, view) as TextView?
                    ?: throwMissingViewException(view, R.id.whatsAppPhotoSize)
                val whatsAppQuantity = ViewFinder.findChildView(R.id.whatsAppQuantity, view) as TextView?
                    ?: throwMissingViewException(view, R.id.whatsAppQuantity)
                val whatsAppRecycler = ViewFinder.findChildView(R.id.whatsAppRecycler, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.whatsAppRecycler)
                ViewFinder.findChildView(R.id.whatsAppText, view) as TextView?
                    ?: throwMissingViewException(view, R.id.whatsAppText)
                ViewFinder.findChildView(R.id.whatsIcon, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.whatsIcon)
                // Arguments are positional and many share a type, so this order must match the
                // binding's constructor; two swapped TextViews would still compile and bind the
                // wrong view.
                CleanerBinding(
                    root, duplicateLayout, duplicatePhotoRecycler, duplicatePhotoSize,
                    largeVideoLayout, photoQuantity, screenshotLayout, screenshotPhotoSize,
                    screenshotQuantity, screenshotRecyclerView, toolBar, videoPhotoSize,
                    videoQuantity, videoRecyclerView, whatsAppLayout, whatsAppPhotoSize,
                    whatsAppQuantity, whatsAppRecycler
                )
            }

            24 -> {
                val activity = target as InternetSpeedTestActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_internet_speed_test, null, false)
                val adViewContainer = ViewFinder.findChildView(R.id.adViewContainer, view)
                    ?: throwMissingViewException(view, R.id.adViewContainer)
                val adBanner = AdBannerBinding.bind(adViewContainer)
                // The fragment container must exist as a FragmentContainerView, but the binding
                // receives only the root and the banner binding.
                ViewFinder.findChildView(R.id.main_FragmentContainerView, view) as FragmentContainerView?
                    ?: throwMissingViewException(view, R.id.main_FragmentContainerView)
                SpeedTestBinding(view as ConstraintLayout, adBanner)
            }

            25 -> {
                val activity = target as MediaPreviewActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_media_preview, null, false)
                // deleteBtn is cast to AppCompatButton, so the inflated view must be that class or
                // a subclass.
                val deleteBtn = ViewFinder.findChildView(R.id.deleteBtn, view) as AppCompatButton?
                    ?: throwMissingViewException(view, R.id.deleteBtn)
                val root = view as ConstraintLayout
                val mediaViewPager = ViewFinder.findChildView(R.id.mediaViewPager, view) as ViewPager2?
                    ?: throwMissingViewException(view, R.id.mediaViewPager)
                val toolbar = ViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                    ?: throwMissingViewException(view, R.id.toolbar)
                PreviewBinding(root, deleteBtn, mediaViewPager, toolbar)
            }

            26 -> {
                val activity = target as OnBoardingActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_on_boarding, null, false)
                val adLayout = ViewFinder.findChildView(R.id.adLayout, view) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adLayout)
                val adView = ViewFinder.findChildView(R.id.adView, view) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.adView)
                ViewFinder.findChildView(R.id.anim, view) as LottieAnimationView?
                    ?: throwMissingViewException(view, R.id.anim)
                ViewFinder.findChildView(R.id.dotContainer, view) as LinearLayout?
                    ?: throwMissingViewException(view, R.id.dotContainer)
                val getStarted = ViewFinder.findChildView(R.id.getStarted, view) as LinearLayout?
                    ?: throwMissingViewException(view, R.id.getStarted)
                val root = view as ConstraintLayout
                val next = ViewFinder.findChildView(R.id.next, view) as TextView?
                    ?: throwMissingViewException(view, R.id.next)
                // one, two and three are kept as plain Views, so any view class with those ids
                // satisfies them, while anim, dotContainer and text only have to exist.
                val one = ViewFinder.findChildView(R.id.one, view)
                    ?: throwMissingViewException(view, R.id.one)
                ViewFinder.findChildView(R.id.text, view) as TextView?
                    ?: throwMissingViewException(view, R.id.text)
                val three = ViewFinder.findChildView(R.id.three, view)
                    ?: throwMissingViewException(view, R.id.three)
                val two = ViewFinder.findChildView(R.id.two, view)
                    ?: throwMissingViewException(view, R.id.two)
                val viewPager = ViewFinder.findChildView(R.id.viewPager, view) as ViewPager2?
                    ?: throwMissingViewException(view, R.id.viewPager)
                OnBoardingBinding(root, adLayout, adView, getStarted, next, one, three, two, viewPager)
            }

            27 -> {
                val activity = target as PremiumSubscriptionActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_premium_subscription, null, false)
                // This layout has no required children, so only the root is checked. It must be a
                // FrameLayout and is passed as both binding arguments.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val layout = view as FrameLayout
                PremiumBinding(layout, layout)
            }

            28 -> {
                val activity = target as SingleFolderDataActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_single_folder_data, null, false)
                val backPres = ViewFinder.findChildView(R.id.backPres, view) as ImageView?
                    ?: throwMissingViewException(view, R.id.backPres)
                val checkbox = ViewFinder.findChildView(R.id.checkbox, view) as CheckBox?
                    ?: throwMissingViewException(view, R.id.checkbox)
                val deleteBtn = ViewFinder.findChildView(R.id.deleteBtn, view) as AppCompatButton?
                    ?: throwMissingViewException(view, R.id.deleteBtn)
                val empty = ViewFinder.findChildView(R.id.empty, view) as TextView?
                    ?: throwMissingViewException(view, R.id.empty)
                val root = view as ConstraintLayout
                val progressBar = ViewFinder.findChildView(R.id.progressBar, view) as ProgressBar?
                    ?: throwMissingViewException(view, R.id.progressBar)
                val recyclerView = ViewFinder.findChildView(R.id.recyclerView, view) as RecyclerView?
                    ?: throwMissingViewException(view, R.id.recyclerView)
                val title = ViewFinder.findChildView(R.id.title, view) as TextView?
                    ?: throwMissingViewException(view, R.id.title)
                // toolbar must be a MaterialToolbar but is not passed on; the other seven children
                // and the root make up the binding.
                ViewFinder.findChildView(R.id.toolbar, view) as MaterialToolbar?
                    ?: throwMissingViewException(view, R.id.toolbar)
                FolderBinding(root, backPres, checkbox, deleteBtn, empty, progressBar, recyclerView, title)
            }

            else -> {
                // Reached by every selector without a branch above. The binding holds the banner
                // binding, the main FrameLayout and the toolbar binding over a ConstraintLayout
                // root.
                val activity = target as SingleToolsActivity
                val view = activity.layoutInflater.inflate(R.layout.activity_single_tools, null, false)
                val adViewContainer = ViewFinder.findChildView(R.id.adViewContainer, view)
                    ?: throwMissingViewException(view, R.id.adViewContainer)
                val adBanner = AdBannerBinding.bind(adViewContainer)
                val main = ViewFinder.findChildView(R.id.main, view) as FrameLayout?
                    ?: throwMissingViewException(view, R.id.main)
                val toolBarView = ViewFinder.findChildView(R.id.toolBar, view)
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
        // Returning Nothing lets each call sit on the right of ?:, so the looked-up value is typed
        // non-null after the elvis.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }
}
