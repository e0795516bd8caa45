/*
 * Shows a paywall of three subscriptions and one one-time product from Google Play Billing, and
 * buys the one the user selects. On creation it logs a screen event, opens a BillingClient
 * connection and wires the buttons. When setup succeeds, loadProducts turns Play product details
 * into ProductModel rows for a ProductAdapter, whose click sets selectedProduct and the Continue
 * label. Continue launches the billing flow, and onPurchasesUpdated stores a completed purchase,
 * marks the user pro and restarts at the dashboard. Close, Skip and Back all run proceedToNext,
 * which may show an interstitial first.
 */
package com.velronex.calvovia.ui.activities

import adapters.ProductAdapter
import ads.AdManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.R
import com.velronex.calvovia.model.ProductModel
import databinding.ActivitySubscriptionBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import utils.AdConfig
import utils.AppUtils
import utils.PreferenceManager
import utils.PurchaseStore
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class SubscriptionActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    private val binding by lazy { ActivitySubscriptionBinding.inflate(layoutInflater) }

    private val purchaseStore: PurchaseStore by inject()

    private val preferenceManager: PreferenceManager by inject()

    private lateinit var billingClient: BillingClient
    /**
     * Weekly price of product "1" in currency units, set while loadProducts handles "1" and read
     * for the discount percentages of "2" and "3".
     */
    private var basePrice: Float = 0f
    /**
     * Null until products load or the user taps a row, so Continue does nothing before then.
     */
    private var selectedProduct: ProductModel? = null

    /**
     * Taken from the boolean intent extra "key"; when true, leaving this screen opens the
     * dashboard instead of just finishing.
     */
    private var isFirstTimeScreen: Boolean = false
    /**
     * Set when a billing flow is launched and cleared by onPurchasesUpdated, so repeated Continue
     * taps cannot open a second flow while one is in progress.
     */
    private var isSubscribe = false


    private val scope = CoroutineScope(Dispatchers.Main)
    private var productAdapter: ProductAdapter? = null
    /**
     * Copy of the list handed to the adapter; onBillingSetupFinished only queries products while
     * this is empty.
     */
    private val productList = ArrayList<ProductModel>()

    /**
     * Reads the saved language, stores it again under "LANG", makes it the default Locale and
     * builds the base context from a configuration with that locale and layout direction. With no
     * saved language the incoming context is used unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context = newBase
        if (context != null) {
            val language = PreferenceManager(context).getLanguage()
            if (language != null) {
                val editor = PreferenceManager(context).preferences.edit()
                editor.putString("LANG", language)
                editor.apply()
                val locale = Locale(language)
                Locale.setDefault(locale)
                val configuration = context.resources.configuration
                configuration.setLocale(locale)
                configuration.setLayoutDirection(locale)
                context = context.createConfigurationContext(configuration) ?: context
            }
            super.attachBaseContext(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
        val mainView = binding.root
        // Applies the system bar insets as top and bottom margins on the root view, then consumes
        // them so child views do not pad for the bars a second time.
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, insets.top, 0, insets.bottom) // Top + Bottom
            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }

        initView()

    }


    private fun initView() {
        // A missing extras bundle or a missing "key" both give false.
        val key = intent.extras?.getBoolean("key", false) == true

        isFirstTimeScreen = key

        // Only the event name differs between the two branches, so analytics can tell a first-run
        // paywall from one opened later.
        if (key) {
            val firstTimePurchaseScreen = Bundle().apply { putString("item", "lulu") }
            if (AppUtils.analytics == null) {
                AppUtils.analytics = FirebaseAnalytics.getInstance(this)
            }
            AppUtils.analytics!!.logEvent("first_time_iap_screen", firstTimePurchaseScreen)
        } else {
            val purchaseScreen = Bundle().apply { putString("item", "lulu") }
            if (AppUtils.analytics == null) {
                AppUtils.analytics = FirebaseAnalytics.getInstance(this)
            }
            AppUtils.analytics!!.logEvent("iap_screen", purchaseScreen)
        }

        // This activity is the purchase listener, pending purchases are allowed for one-time
        // products, and the client reconnects on its own after a drop.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .enableAutoServiceReconnection()
            .build()

        // The result arrives in onBillingSetupFinished; the progress bar shown next stays up until
        // products have loaded there.
        billingClient.startConnection(this)
        binding.progressbar.visibility = View.VISIBLE

        with(binding) {

            // Back, Close and Skip all leave through proceedToNext, so any interstitial rule
            // applies to every exit.
            onBackPressedDispatcher.addCallback { proceedToNext() }

            btnClose.setOnClickListener {
                proceedToNext()
            }
            btnSkip.setOnClickListener {
                proceedToNext()
            }
            btnPrivacy.setOnClickListener {
                val intent = Intent(this@SubscriptionActivity, PolicyActivity::class.java)
                intent.putExtra(PolicyActivity.EXTRA_OPEN_PRIVACY, true)
                startActivity(intent)
            }
            btnEula.setOnClickListener {
                val intent = Intent(this@SubscriptionActivity, PolicyActivity::class.java)
                intent.putExtra(PolicyActivity.EXTRA_OPEN_EULA, true)
                startActivity(intent)
            }
            btnTerms.setOnClickListener {
                val intent = Intent(this@SubscriptionActivity, PolicyActivity::class.java)
                intent.putExtra(PolicyActivity.EXTRA_OPEN_TERMS, true)
                startActivity(intent)
            }

            btnContinue.setOnClickListener {
                // The isSubscribe check comes after the null check, so a tap before products load
                // does not lock the button.
                val product = selectedProduct ?: return@setOnClickListener
                if (isSubscribe) return@setOnClickListener
                isSubscribe = true
                // Subscriptions need the offer token of the chosen offer; product "4" is a
                // one-time product, so no token is set for it.
                val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product.productDetails)
                // One-time products have no offer token
                if (product.id != "4") productParams.setOfferToken(product.offerToken)
                billingClient.launchBillingFlow(
                    this@SubscriptionActivity,
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productParams.build()))
                        .build()
                )
            }
        }

        // Tapping a row makes that product the purchase target and relabels Continue to match it.
        productAdapter = ProductAdapter { product ->
            selectedProduct = product
            updateButtonText(product)
        }
        binding.rvProductList.layoutManager = LinearLayoutManager(this)
        binding.rvProductList.adapter = productAdapter

    }

    /**
     * Puts the current default locale, which attachBaseContext set, on the resources configuration
     * and returns a context built from it; used for the discount and trial strings.
     */
    fun getLocalizedContext(): Context {
        val config = resources.configuration

        // Set the locale to the current default locale
        config.setLocale(Locale.getDefault())

        // Create and return the localized context
        return createConfigurationContext(config)
    }

    /**
     * Picks the Continue label: "2" shows the trial text only when its first pair value, the
     * isTrialAvailable flag from loadProducts, is true, and "4" shows the Razorpay text. Every
     * other id gets the unlimited-access text.
     */
    private fun updateButtonText(product: ProductModel) {
        val message = when (product.id) {
            "1" -> getString(R.string.get_premium_unlimited_access)
            "2" -> if (product.hasOfferWithTrialPeriod.first)
                getString(
                    R.string.get_premium_unlimited_trial
                )
            else getString(R.string.get_premium_unlimited_access)

            "3" -> getString(R.string.get_premium_unlimited_access)
            "4" -> getString(R.string.proceed_securely_to_razorpay)
            else -> getString(R.string.get_premium_unlimited_access)
        }

        binding.btnContinue.text = message

    }

    // Event Handlers

    override fun onBillingSetupFinished(p0: BillingResult) {
        // The empty-list check keeps a later reconnection from querying and submitting the
        // products again.
        if (p0.responseCode == BillingClient.BillingResponseCode.OK && productList.isEmpty()) {
            // Runs on the main dispatcher; loadProducts switches to IO only for the query, so the
            // adapter and views below are updated on the main thread.
            scope.launch {
                // Products "1" to "3" are queried as subscriptions and "4" as an in-app product,
                // since one query uses one product type per entry.
                val subscriptions = listOf("1", "2", "3").map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                }
                val lifetime = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("4")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
                // Subscriptions come first because the "2" and "3" discounts read basePrice, which
                // the "1" entry sets inside the same subscription query.
                val list = loadProducts(subscriptions) + loadProducts(lifetime)

                productAdapter?.submitList(list)
                productList.clear()
                productList.addAll(list)

                // The first loaded product is preselected, so Continue has a target and a fitting
                // label without a tap.
                list.firstOrNull()?.let { product ->
                    selectedProduct = product
                    updateButtonText(product)
                }

                binding.progressbar.visibility = View.GONE
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects straight away; a successful reconnect ends in onBillingSetupFinished again,
        // where the product list guard skips a second load.
        billingClient.startConnection(this)
    }

    /**
     * On OK, each PURCHASED purchase is saved, pro is switched on, a "purchase" event is logged
     * and the dashboard opens as a new task with the old one cleared. A purchase in any other
     * state, such as pending, unlocks Continue and is skipped. Any non-OK result, cancellation
     * included, also unlocks Continue.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { purchase ->
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    isSubscribe = false
                    return@forEach
                }
                purchaseStore.savePurchase(purchase)
                preferenceManager.setPro(true)
                val purchaseEvent = Bundle()
                purchaseEvent.putString("item", "lulu")
                if (AppUtils.analytics == null) {
                    AppUtils.analytics = FirebaseAnalytics.getInstance(this)
                }
                AppUtils.analytics!!.logEvent("purchase", purchaseEvent)
                val intent = Intent(this, DashBoardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        } else {
            isSubscribe = false
        }
    }


    /**
     * Queries Play for the given products on the IO dispatcher and maps each returned detail into
     * a ProductModel. A non-OK result or a product without usable offer details yields no row, so
     * the result can be empty.
     */
    private suspend fun loadProducts(
        productDetails: List<QueryProductDetailsParams.Product>,
    ): List<ProductModel> {
        val listData = ArrayList<ProductModel>()
        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(
                QueryProductDetailsParams.newBuilder().setProductList(productDetails).build()
            )
        }
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.productDetailsList?.forEach { item ->
                if (item.productId == "4") {
                    val offer = item.oneTimePurchaseOfferDetails
                    val model = if (offer != null) {
                        ProductModel(
                            item.productId,
                            getString(R.string.lifetime),
                            getString(R.string.one_time_payment),
                            offer.formattedPrice,
                            "",
                            getString(R.string.unlimited),
                            item,
                            false,
                            offer.priceCurrencyCode,
                            Pair(false, 0),
                            "",
                            getString(R.string.lifetime_price, offer.formattedPrice),
                            ""
                        )
                    } else null
                    if (model != null) listData.add(model)
                } else {
                    val offers = item.subscriptionOfferDetails
                    // Only the first subscription offer is used for token, trial flag and prices.
                    val offerDetails = offers?.firstOrNull()
                    val model = if (offerDetails != null) {
                        // The trial flag only checks that the first offer has a non-empty offer
                        // id.
                        val isTrialAvailable = offerDetails.offerId?.isNotEmpty() == true
                        val isPopular = item.productId == "2"
                        val pricingPhases = offerDetails.pricingPhases
                        // The last pricing phase is treated as the recurring price; the offer must
                        // have at least one phase.
                        val lastPricingPhase = pricingPhases.pricingPhaseList.lastOrNull()!!

                        // Savings are measured against the weekly price of product "1"
                        val discount = when (item.productId) {
                            "1" -> {
                                // Micros to units: 4990000 micros gives a basePrice of 4.99.
                                basePrice = lastPricingPhase.priceAmountMicros / 1E6f
                                getString(R.string.best_offer)
                            }

                            "2" -> {
                                // Monthly price over 4 weeks against the weekly base: 9.99 / 4 =
                                // 2.4975, / 4.99 = 0.5005, so off = 100 - 50.05 = 49.95.
                                val off = 100f - lastPricingPhase.priceAmountMicros / 1E6f / 4.0f / basePrice * 100f
                                getLocalizedContext().getString(R.string.discount_off, off, "%")
                            }

                            "3" -> {
                                // Yearly price over 52 weeks: 51.99 / 52 = 0.9998, / 4.99 =
                                // 0.2004, so off = 100 - 20.04 = 79.96.
                                val off = 100f - lastPricingPhase.priceAmountMicros / 1E6f / 52.0f / basePrice * 100f
                                getLocalizedContext().getString(R.string.discount_off, off, "%")
                            }

                            else -> ""
                        }

                        // The first phase whose billing period is one number and one unit, such as
                        // "P1W", is the intro phase; "P1Y2M" would not match.
                        val introPhase = pricingPhases.pricingPhaseList.firstOrNull { phase ->
                            Regex("P\\d+[YMWD]").matches(phase.billingPeriod)
                        }
                        // Shown as currency code plus two decimals, e.g. 0 micros in USD gives
                        // "USD 0.00".
                        val introPrice = if (introPhase != null) {
                            String.format(
                                "%s %.2f",
                                introPhase.priceCurrencyCode,
                                introPhase.priceAmountMicros / 1E6f
                            )
                        } else ""

                        // Length of the first pricing phase in days
                        val period = offers[0]?.pricingPhases?.pricingPhaseList?.get(0)?.billingPeriod.toString()
                        // Months count as 30 days and years as 365, so "P1M" gives 30 and "P1Y"
                        // gives 365.
                        val dayUnits = mapOf("Y" to 365, "M" to 30, "W" to 7, "D" to 1)
                        var trialDays = 0
                        // Every number-unit pair in the period is added up: "P2W" gives 14,
                        // "P1M3D" gives 33. This is the length of the first phase whether or not
                        // it is a trial.
                        for (match in Regex("(\\d+)([YMWD])").findAll(period)) {
                            val amount = match.groupValues[1]
                            val unit = match.groupValues[2]
                            trialDays += amount.toInt() * (dayUnits[unit] ?: 0)
                        }

                        val price = lastPricingPhase.formattedPrice
                        val priceText = when (item.productId) {
                            "1" -> getString(R.string.weekly_price, price)
                            "2" -> if (isTrialAvailable) {
                                val context = getLocalizedContext()
                                // The cast must match what AppUtils.dateFormatter returns on each
                                // API level: a DateTimeFormatter from API 26, otherwise a
                                // SimpleDateFormat.
                                val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    LocalDate.now().format(AppUtils.dateFormatter() as DateTimeFormatter)
                                } else {
                                    (AppUtils.dateFormatter() as SimpleDateFormat).format(Calendar.getInstance().time)
                                }
                                context.getString(
                                    R.string.monthly_trial_price,
                                    date,
                                    AppUtils.formatDays(trialDays),
                                    introPrice,
                                    price
                                )
                            } else getString(R.string.monthly_price, price)

                            "3" -> getString(R.string.yearly_price, price)
                            "4" -> getString(R.string.lifetime_price, price)
                            else -> ""
                        }
                        val title = when (item.productId) {
                            "1" -> getString(R.string.weekly)
                            "2" -> getString(R.string.monthly)
                            "3" -> getString(R.string.yearly)
                            "4" -> getString(R.string.lifetime)
                            else -> ""
                        }
                        val description = when (item.productId) {
                            "1" -> getString(R.string.week_plan)
                            "2" -> getString(R.string.month_plan)
                            "3" -> getString(R.string.year_plan)
                            else -> ""
                        }

                        // The last argument fills the free-trial text from trialDays and the
                        // recurring price, even for products without a trial.
                        ProductModel(
                            item.productId,
                            title,
                            description,
                            price,
                            offerDetails.offerToken,
                            discount,
                            item,
                            isPopular,
                            lastPricingPhase.priceCurrencyCode,
                            Pair(isTrialAvailable, trialDays),
                            introPrice,
                            priceText,
                            getString(R.string.free_trial_days, trialDays.toString(), price)
                        )
                    } else null
                    if (model != null) listData.add(model)
                }
            }
        }
        return listData
    }


    /**
     * A first-run exit always ends on the dashboard; any other exit just finishes back to the
     * caller. In both cases an interstitial is awaited first when canShowSubscriptions allows it.
     */
    private fun proceedToNext() {
        if (isFirstTimeScreen) {
            if (canShowSubscriptions()) {
                lifecycleScope.launch {
                    AdManager.showInterstitial(this@SubscriptionActivity)
                    startActivity(Intent(this@SubscriptionActivity, DashBoardActivity::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this, DashBoardActivity::class.java))
                finish()
            }
        } else {
            if (canShowSubscriptions()) {
                lifecycleScope.launch {
                    AdManager.showInterstitial(this@SubscriptionActivity)
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    /**
     * True only when ads and interstitials are enabled in AdConfig, an interstitial is already
     * loaded, and the user is not pro.
     */
    private fun canShowSubscriptions(): Boolean =
        AdConfig.isAdEnabled
                && AdConfig.isInterstitialEnabled
                && AdManager.interstitialAd != null
                && !preferenceManager.isPro()

    companion object {
        const val INITIAL_STATE = 0
    }


}
