/*
 * Shows the subscription offer screen, with a fixed horizontal row of plans from
 * PurchaseViewModel's product LiveData, a testimonial pager with three indicator dots, and buttons
 * for purchase, privacy, terms and subscription settings. Two paths pick a plan and store it in
 * product before showing its offer text: the products observer and a tap on a plan through the
 * adapter callback. The subscribe button buys whatever plan product holds. The main-looper handler
 * drives the pager step and is cleared in onDestroy, so a pending step cannot run after the
 * fragment is gone.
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import bindings.FragmentSubscriptionBinding
import com.velronex.calvovia.R
import com.velronex.calvovia.model.ProductModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.billing.PurchaseViewModel

class SubscriptionFragment : Fragment() {

    private lateinit var binding: FragmentSubscriptionBinding
    /**
     * Resolved through Koin and scoped to this fragment, so it lives as long as the fragment.
     */
    private val viewModel by viewModel<PurchaseViewModel>()

    private val handler = Handler(Looper.getMainLooper())

    var adapter: PremiumSubscriptionAdapter? = null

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
    var product: ProductModel? = null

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

        // A tap marks the plan selected and resubmits the view model's current list so the adapter
        // redraws the highlight.
        adapter = PremiumSubscriptionAdapter { plan ->
            product = plan
            showOffer(plan)
            plan.setIsSelect(true)
            adapter?.submitList(viewModel.productsLiveData.value)
        }
        binding.recyclerViewPremiumSubscription.adapter = adapter
        binding.recyclerViewPremiumSubscription.layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }

        viewModel.productsLiveData.observe(viewLifecycleOwner) { productModelList ->
            adapter?.submitList(productModelList)
            // Prefers a plan already flagged selected and falls back to the START_PLAN entry. If
            // neither exists, the observer stops and product keeps its earlier value.
            val selectedModel = productModelList.find { it.isSelect }
                ?: productModelList.find { it.planName == ProductModel.START_PLAN }
                ?: return@observe
            product = selectedModel
            showOffer(selectedModel)
            // A plan that was already selected needs no second submit. A START_PLAN fallback is
            // flagged and the list is resubmitted so it shows highlighted.
            if (selectedModel.isSelect) return@observe
            selectedModel.setIsSelect(true)
            adapter?.submitList(productModelList)
        }

        fun setupListeners() = with(binding) {
            watchAdsText.setOnClickListener { findNavController().navigateUp() }
            crossBtn.setOnClickListener { findNavController().navigateUp() }
            btnSubscribe.setOnClickListener {
                product?.let {
                    viewModel.purchaseProduct(requireActivity(), it.planName)
                }
            }
            privacy.setOnClickListener { viewModel.openPrivacyPolicy(requireActivity()) }
            terms.setOnClickListener { viewModel.openTermsOfUse(requireActivity()) }
            cancelSub.setOnClickListener { viewModel.openSubscriptionSettings(requireActivity()) }
        }

        binding.feedbackViewPager.adapter =
            ReportAdapter(
                viewModel.initialItems,
                3
            )
        binding.feedbackViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // Highlights the page indicator dot for the shown testimonial
                when (position % 3) {
                    // Every page maps onto one of three dots: for example, page 4 gives 4 % 3 = 1
                    // and lights binding.two.
                    0 -> selectTab(binding.one)
                    1 -> selectTab(binding.two)
                    else -> selectTab(binding.three)
                }
            }
        })
        // Moves the testimonial pager on to the next page after a delay
        handler.postDelayed({
            // Posted once and runs 3000 ms later. The page wraps past the end, so currentPage 5
            // with 6 items goes to page 0; with no adapter or no items the pager does not move.
            val itemCount = binding.feedbackViewPager.adapter?.itemCount ?: 0
            if (itemCount > 0) {
                binding.feedbackViewPager.currentItem = (currentPage + 1) % itemCount
            }
        }, 3000)
        setupListeners()
    }

    /**
     * All three dots are cleared first, so exactly one shows as selected.
     */
    private fun selectTab(selected: View) {
        binding.one.isSelected = false
        binding.two.isSelected = false
        binding.three.isSelected = false
        selected.isSelected = true
    }

    /**
     * Fills the heading and description from the plan and always makes the description visible.
     */
    fun showOffer(productModel: ProductModel) {
        binding.subscriptionExplanationHeading.text = productModel.offerMessage
        binding.subscriptionExplanationDes.text = productModel.cancelSubscriptionMessage
        binding.subscriptionExplanationDes.visibility = View.VISIBLE
    }
}
