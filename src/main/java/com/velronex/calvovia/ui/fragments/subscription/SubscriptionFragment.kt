/*
 * Shows the subscription offer screen, with a fixed horizontal row of plans from
 * PurchaseViewModel's product LiveData, a testimonial pager with three indicator dots, and buttons
 * for purchase, privacy, terms and subscription settings. Two paths pick a plan and store it in
 * selectedProduct before showing its offer text: the products observer and a tap on a plan through
 * the adapter callback. The subscribe button buys whatever plan selectedProduct holds; the close
 * and "watch ads" buttons swap in the discount offer. The main-looper handler drives the pager step
 * and is cleared in onDestroy, so a pending step cannot run after the fragment is gone.
 */
package com.velronex.calvovia.ui.fragments.subscription

import app.adapters.PremiumSubscriptionAdapter
import app.adapters.ReportAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentSubscriptionBinding
import com.velronex.calvovia.R
import com.velronex.calvovia.model.ProductModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.billing.PurchaseViewModel
import app.onboarding.PageChangeDispatcher
import app.subscription.PremiumItemListener
import app.subscription.SubscriptionClickListener
import app.tasks.RunnableTask

class SubscriptionFragment : Fragment() {

    lateinit var binding: FragmentSubscriptionBinding
    /**
     * Resolved through Koin in the host activity's store, so the discount screen and the activity
     * share the same instance.
     */
    val viewModel: Lazy<PurchaseViewModel> = activityViewModel()

    val handler = Handler(Looper.getMainLooper())

    lateinit var adapter: PremiumSubscriptionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_subscription, null, false)
        binding = FragmentSubscriptionBinding.bind(view)
        return view
    }

    /**
     * The plan the subscribe button buys. It stays null until the observer or a tap sets it, and
     * while null the button does nothing.
     */
    var selectedProduct: ProductModel? = null

    /**
     * The last page reported by the pager callback. The delayed step advances from this value
     * rather than from the pager itself.
     */
    var currentPage = 0

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap marks the plan selected, redraws the highlight and shows the plan's offer text.
        adapter = PremiumSubscriptionAdapter(PremiumItemListener(this, 1))
        binding.recyclerViewPremiumSubscription.adapter = adapter
        binding.recyclerViewPremiumSubscription.layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }

        // Preselects a plan, hides the progress indicator and fills the list.
        val productsObserver = PremiumItemListener(this, 0)
        viewModel.value.productsLiveData.observe(viewLifecycleOwner) { productsObserver(it) }

        fun setupListeners() = with(binding) {
            watchAdsText.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 0))
            crossBtn.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 1))
            btnSubscribe.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 2))
            privacy.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 3))
            terms.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 4))
            cancelSub.setOnClickListener(SubscriptionClickListener(this@SubscriptionFragment, 5))
        }

        binding.feedbackViewPager.adapter =
            ReportAdapter(
                viewModel.value.initialItems,
                3
            )
        // Highlights the page indicator dot for the shown testimonial.
        binding.feedbackViewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 4))
        // Moves the testimonial pager on to the next page after a delay; the step then reposts
        // itself every two seconds.
        handler.postDelayed(RunnableTask(this, 16), 3000)
        setupListeners()
    }

    /**
     * Fills the heading and description from the plan and always makes the description visible.
     */
    fun showSelectedProduct(productModel: ProductModel) {
        binding.subscriptionExplanationHeading.text = productModel.offerMessage
        binding.subscriptionExplanationDes.text = productModel.cancelSubscriptionMessage
        binding.subscriptionExplanationDes.visibility = View.VISIBLE
    }

    companion object {
        /**
         * All three dots are cleared first, so exactly one shows as selected.
         */
        fun selectPlan(fragment: SubscriptionFragment, selected: View) {
            fragment.binding.one.isSelected = false
            fragment.binding.two.isSelected = false
            fragment.binding.three.isSelected = false
            selected.isSelected = true
        }
    }
}
