/*
 * Shows a discount subscription screen: onCreateView inflates the view binding, and onViewCreated
 * wires every view to it. Two non-scrollable horizontal lists share one adapter, a purchase view
 * model's status LiveData is observed for the view's lifetime, and six controls get click
 * listeners. A feedback pager is set up, and a task is posted to a main-thread handler for three
 * seconds later. The binding must exist before onViewCreated or selectPlan touch it. Leaving the
 * offer, dismissScreen either opens MainActivity through an interstitial ad manager or passes
 * control to the host activity's ad delegate.
 */
package com.velronex.calvovia.ui.fragments.subscription

import app.adapters.DiscountSubscriptionAdapter
import app.adapters.ReportAdapter
import app.ads.InterstitialAdManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velronex.calvovia.model.ProductModel
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import app.tasks2.SuspendTaskRunner
import databinding.FragmentDiscountSubscriptionBinding
import kotlinx.coroutines.launch
import app.onboarding.PageChangeDispatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.subscription.DiscountClickListener
import app.subscription.DiscountFragmentProvider
import app.subscription.DiscountItemListener
import app.tasks.RunnableTask
import app.billing.PurchaseViewModel

class DiscountSubscriptionFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier, including through selectPlan, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDiscountSubscriptionBinding
    var currentPage = 0
    /**
     * Resolved through Koin in the host activity's store, shared with the activity and the plan
     * screen. The first access, in onViewCreated, and any later use stay on the main thread.
     */
    val viewModel: Lazy<PurchaseViewModel> = activityViewModel()
    /** The PHONE_DOCTOR preferences, where the discount deadline is kept. */
    val appPreferences =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, DiscountFragmentProvider(this, 1))
    var selectedProduct: ProductModel? = null
    lateinit var adapter: DiscountSubscriptionAdapter

    val interstitialAdManager: Lazy<InterstitialAdManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DiscountFragmentProvider(this, 2)() as InterstitialAdManager }
    /**
     * Bound to the main looper so posted runnables run on the UI thread; onDestroy clears whatever
     * is still queued.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //inflate binding
        binding = FragmentDiscountSubscriptionBinding.inflate(layoutInflater)


        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so the delayed task cannot run
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            SuspendTaskRunner(this@DiscountSubscriptionFragment, null, 6)(this)
        }



        adapter = DiscountSubscriptionAdapter(
            DiscountItemListener(
                this@DiscountSubscriptionFragment,
                1
            )
        )


        // Both recycler views share one adapter instance, so each change notification redraws both
        // lists.
        binding.firstRecycleView.adapter = adapter
        binding.secondRecycleView.adapter = adapter
        // Returning false from canScrollHorizontally keeps the user from dragging the row
        // sideways.
        binding.firstRecycleView.layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }

        binding.secondRecycleView.layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }


        val productsObserver = DiscountItemListener(
                this@DiscountSubscriptionFragment,
                0
            )
        viewModel.value.statusLiveData.observe(viewLifecycleOwner) { productsObserver(it) }



        binding.expiredTxt.setOnClickListener(DiscountClickListener(this, 0))


        binding.crossBtn.setOnClickListener(DiscountClickListener(this, 1))

        binding.subscribeBtn.setOnClickListener(DiscountClickListener(this, 2))

        binding.privacy.setOnClickListener(DiscountClickListener(this, 3))

        binding.terms.setOnClickListener(DiscountClickListener(this, 4))

        binding.cancelSub.setOnClickListener(DiscountClickListener(this, 5))


       //setting up feedback viewPager 2
        val adapter = ReportAdapter(
            viewModel.value.initialItems,
            3
        )
        binding.feedbackViewPager.adapter = adapter

        binding.feedbackViewPager.registerOnPageChangeCallback(
            PageChangeDispatcher(
                this@DiscountSubscriptionFragment,
                3
            )
        )


        val runnableTask = RunnableTask(this@DiscountSubscriptionFragment, 15)
            // The 3000 ms delay runs the task three seconds after the view is created, unless
            // onDestroy removes it first.
            handler.postDelayed(runnableTask, 3000)


    }


    fun dismissScreen() {
        // Requires the host to be PremiumSubscriptionActivity, because the unchecked cast throws
        // ClassCastException for any other activity.
        if ((activity as PremiumSubscriptionActivity).extraFlag) {
            //redirect to main if required
            val intent = Intent(requireActivity(), MainActivity::class.java)
            interstitialAdManager.value.startActivityWithAd(requireActivity(), intent)
            // The host finishes after the intent is handed to the ad manager, so the subscription
            // screen does not remain behind MainActivity.
            requireActivity().finish()
        } else {
            ((activity as PremiumSubscriptionActivity).subscriptionDelegate.value as InterstitialAdManager).showAdOrFinish(
                (activity as PremiumSubscriptionActivity)
            )
        }
    }

    companion object {
        // marks the given option as the only selected one
        fun selectPlan(fragment: DiscountSubscriptionFragment, option: View) {
            with(fragment.binding) {
                listOf(one, two, three).forEach { it.isSelected = false }
                option.isSelected = true
            }
        }
    }
}
