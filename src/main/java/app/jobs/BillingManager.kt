/*
 * Connects to Google Play Billing, loads the app's subscription and one-time products, turns them
 * into ProductModel entries with localized labels, prices and messages, and publishes them through
 * two LiveData streams. Construction builds a context in the default locale and the BillingClient,
 * then starts the connection. Once setup reports OK, onBillingSetupFinished launches
 * queryBothSubscriptionsAndOneTime on the class's own IO scope, which asks buildProductModels for
 * every plan id and splits the result into basic and premium lists. When Play reports a completed
 * purchase, onPurchasesUpdated records it in both preference stores, sets loadingState and runs
 * the same reload. The monthlyPrice field carries the monthly plan's price over to the yearly
 * plan's discount calculation.
 */
package app.jobs

import android.content.Context
import android.os.Build
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.velronex.calvovia.R
import com.velronex.calvovia.model.ProductModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import androidx.lifecycle.MutableLiveData
import app.support.FormatUtils
import app.support.PreferenceStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * BillingManager handles Google Play Billing setup, product querying and purchase updates,
 * and builds the product models shown to the UI.
 */
class BillingManager(
    private val context: Context,
    private val prefs: PreferenceStore,
    private val premiumStore: PreferenceStore
) : PurchasesUpdatedListener, BillingClientStateListener, CoroutineScope {

    /**
     * Context whose resources follow Locale.getDefault(); every label and message string below is
     * read from it, and the BillingClient is built on it.
     */
    private val localizedContext: Context
    val billingClient: BillingClient

    /**
     * Models whose ids are in basicPlanIds, replaced on each reload.
     */
    val productsLiveData = MutableLiveData<List<ProductModel>>()
    /**
     * Models whose ids are in premiumPlanIds, replaced on each reload.
     */
    val statusLiveData = MutableLiveData<List<ProductModel>>()
    /**
     * Set to true when a purchase starts a product reload.
     */
    val loadingState = MutableStateFlow(false)
    /**
     * Per-month price of plan "6" in currency units, starting at 0 and written when that plan is
     * converted. Plan "7" reads it to compute its discount, so it uses whatever "6" value was
     * stored before "7" is processed.
     */
    private var monthlyPrice: Float = 0f

    /**
     * Plan ids split into the two published lists; "4" and "10" are queried as one-time products
     * and the rest as subscriptions. Subscription models carry their base plan id and one-time
     * models their product id, and both are matched against these sets.
     */
    private val basicPlanIds: Set<String> = setOf("6", "7", "4")
    private val premiumPlanIds: Set<String> = setOf("8", "9", "10")

    init {
        val config = context.resources.configuration
        config.setLocale(Locale.getDefault())
        // Must be assigned before the BillingClient builder below, which reads it.
        localizedContext = context.createConfigurationContext(config)

        // Purchase results are delivered to onPurchasesUpdated on this object; pending-purchase
        // support is enabled for one-time products only.
        billingClient = BillingClient.newBuilder(localizedContext)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        // The connection is asynchronous; its outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this)
    }

    companion object {
        /**
         * Returns one unit of the plan's price in currency units. Plans "4" and "10" use the
         * one-time offer price; every other plan uses the last pricing phase of the model's
         * subscription offer. A missing offer or phase yields 0. Example: 59_990_000 micros gives
         * 59.99.
         */
        fun unitPrice(manager: BillingManager, model: ProductModel): Float {
            val priceMicros = when {
                model.id == "4" || model.id == "10" -> {
                    model.productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                }
                else -> {
                    model.product?.pricingPhases
                        ?.pricingPhaseList
                        ?.lastOrNull()
                        ?.priceAmountMicros ?: 0L
                }
            }
            return priceMicros / 1_000_000f
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or its sibling launches;
     * launches that name no dispatcher run on Dispatchers.IO.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Queries Play for the given products and converts each returned ProductDetails into at most
     * one ProductModel. A non-OK response or a null details list yields an empty list, and
     * products without a usable offer are skipped. Models appear in the order of the details list
     * Play returns.
     */
    suspend fun buildProductModels(
        productList: List<QueryProductDetailsParams.Product>
    ): List<ProductModel> {
        val models = mutableListOf<ProductModel>()

        val result = withContext(Dispatchers.IO) {
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            billingClient.queryProductDetails(params)
        }

        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.productDetailsList?.forEach { productDetail ->
                when {
                    // One-time products use only their one-time offer and are labelled as
                    // lifetime, with an empty offer token and no trial.
                    productDetail.productType == BillingClient.ProductType.INAPP -> {
                        val offer = productDetail.oneTimePurchaseOfferDetails
                        val model = offer?.let {
                            ProductModel(
                                id = productDetail.productId,
                                name = localizedContext.getString(R.string.life_time),
                                secondName = localizedContext.getString(R.string.lifeTime_),
                                actualPrice = it.formattedPrice,
                                discountPrice = it.formattedPrice,
                                offerToken = "",
                                discount = localizedContext.getString(R.string.bestValue),
                                productDetails = productDetail,
                                selected = false,
                                countryCode = it.priceCurrencyCode,
                                hasOfferWithTrialPeriod = Pair(false, 0),
                                trailPeriodPrice = "",
                                offerMessage = localizedContext.getString(
                                    R.string.premium_life_time_message,
                                    it.formattedPrice
                                ),
                                trailMessage = "",
                                cancelSubscriptionMessage = localizedContext.getString(R.string.your_subscription_never_expires)
                            )
                        }
                        model?.let(models::add)
                    }
                    else -> {
                        // Only the first subscription offer is converted; any further offers of
                        // the product are ignored.
                        val offerDetails = productDetail.subscriptionOfferDetails?.firstOrNull()
                        val model = offerDetails?.let {
                            // True whenever the offer has a non-empty offerId, that is, a
                            // developer offer rather than the bare base plan; its phases are not
                            // inspected.
                            val isFreeTrial: Boolean = !it.offerId.isNullOrEmpty()
                            val isYearly = it.basePlanId == "7"
                            // The last phase is the recurring price that follows any introductory
                            // phases.
                            val basePrice =
                                it.pricingPhases.pricingPhaseList.lastOrNull()!!

                            var percentageOff = ""
                            if (it.basePlanId == "6") {
                                monthlyPrice = basePrice.priceAmountMicros / 1_000_000f
                                percentageOff = localizedContext.getString(R.string.basic)
                            } else if (it.basePlanId == "7") {
                                // Example: monthly 9.99 and yearly 59.99 give totalMonthlyPrice
                                // 119.88, savings 59.89 and about 49.96 percent. That value and a
                                // "%" argument are passed into the discount_offer string.
                                val yearlyPrice = basePrice.priceAmountMicros / 1_000_000f
                                val totalMonthlyPrice = monthlyPrice * 12f
                                val savings = totalMonthlyPrice - yearlyPrice
                                val discountPercentage = (savings * 100) / totalMonthlyPrice
                                percentageOff = localizedContext.getString(
                                    R.string.discount_offer,
                                    discountPercentage,
                                    "%"
                                )
                            }
                            val phases = it.pricingPhases.pricingPhaseList

                            // Text of the first phase whose billing period is exactly one ISO-8601
                            // component such as "P1W" or "P3M", written as currency code and
                            // amount with two decimals, e.g. "USD 0.99". A compound period like
                            // "P1Y2M" does not match, and no match gives an empty string.
                            val introPrice = phases
                                .filter { phase ->
                                    val billingPeriod = phase.billingPeriod
                                    val billingPeriodPattern = Pattern.compile("P\\d+[YMWD]")
                                    val matcher = billingPeriodPattern.matcher(billingPeriod)
                                    matcher.matches()
                                }
                                .firstOrNull()?.let {
                                    val basePrice = it.priceAmountMicros / 1_000_000f
                                    String.format("%s %.2f", it.priceCurrencyCode, basePrice)
                                }.orEmpty()


                            // Trial length in days from the first phase's period, e.g. "P1W" gives
                            // 7. It is computed for every plan, whether or not it has a trial.
                            val trailDays = extractTrialDays(
                                it.pricingPhases.pricingPhaseList[0]?.billingPeriod.toString()
                            )

                            // Builds the plan "7" trial message from the date trailDays after
                            // today and the recurring price.
                            fun getFreeTrailMessageFor7(trailDays: Int): String {
                                val days = trailDays.toLong()

                                val trailEndDate =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val plusDays1 = LocalDate.now().plusDays(days)
                                        plusDays1.format(FormatUtils.dateFormatter(Locale.getDefault()))
                                    } else {
                                        val calendar = Calendar.getInstance()
                                        calendar.add(Calendar.DATE, days.toInt())
                                        val sdf = SimpleDateFormat(
                                            "MMM d, yyyy",
                                            Locale.getDefault()
                                        )
                                        sdf.format(calendar.time)
                                    }

                                return localizedContext.getString(
                                    R.string.premium_yearly_message_with_trial,
                                    trailEndDate,
                                    basePrice.formattedPrice
                                )
                            }

                            // Offer message chosen by base plan id; ids without a case, such as
                            // "8", get an empty string. Plan "7" shows the dated trial message
                            // only when isFreeTrial is true.
                            fun getBalanceTexFor6Or7(): String {

                               return when (it.basePlanId) {
                                    "4" -> {
                                        localizedContext.getString(
                                            R.string.premium_life_time_message,
                                            basePrice.formattedPrice
                                        )
                                    }
                                    "6" -> {
                                        localizedContext.getString(
                                            R.string.premium_monthly_message,
                                            basePrice.formattedPrice
                                        )
                                    }
                                    "7" -> {
                                        if (isFreeTrial) {
                                          getFreeTrailMessageFor7(trailDays)
                                        } else {
                                            localizedContext.getString(
                                                R.string.premium_yearly_message,
                                                basePrice.formattedPrice
                                            )
                                        }
                                    }
                                   else -> ""
                               }

                            }

                           // Secondary label by base plan id; "8" has no case and gets an empty
                           // string.
                           val lifeTimeValue = when(it.basePlanId) {
                               "4","10"-> {
                                   localizedContext.getString(R.string.lifeTime_)
                               }

                               "6"->{
                                   localizedContext.getString(R.string.monthly_)
                               }

                               "7","9"->{
                                   localizedContext.getString(R.string.yearly_)
                               }

                                else-> ""
                           }


                            // Main label; for "7" and "9" with a developer offer it shows the
                            // trial day count instead of the yearly label.
                            fun getLifeTimeForLifeTimePlans(): String {
                                return when (it.basePlanId) {
                                    "4","10" -> {
                                        localizedContext.getString(R.string.life_time)
                                    }
                                    "6","8" -> {
                                        localizedContext.getString(R.string.monthly)
                                    }
                                    "7","9" -> {
                                        if (isFreeTrial){
                                            localizedContext.getString(
                                                R.string.free_Trail,
                                                trailDays.toString())
                                        }else{
                                            localizedContext.getString(R.string.yearly)
                                        }
                                    }
                                    else -> ""
                                }
                            }

                            // The model id is the base plan id, not the product id, and selected
                            // marks plan "7" as preselected. trailMessage is filled for every
                            // plan, trial or not.
                            ProductModel(
                                id = it.basePlanId,
                                name = getLifeTimeForLifeTimePlans(),
                                secondName = lifeTimeValue,
                                actualPrice = basePrice.formattedPrice,
                                discountPrice = basePrice.formattedPrice,
                                offerToken = it.offerToken,
                                discount = percentageOff,
                                productDetails = productDetail,
                                product = offerDetails,
                                selected = isYearly,
                                countryCode = basePrice.priceCurrencyCode,
                                hasOfferWithTrialPeriod = Pair(
                                    isFreeTrial,
                                    trailDays
                                ),
                                trailPeriodPrice = introPrice,
                                offerMessage = getBalanceTexFor6Or7(),
                                trailMessage = localizedContext.getString(
                                    R.string.freeTrail,
                                    trailDays.toString(),
                                    basePrice.formattedPrice
                                ),
                                cancelSubscriptionMessage = localizedContext.getString(R.string.cancel_any_time),
                                offerId =  it.offerId.toString()
                            )
                        }
                        model?.let(models::add)
                    }
                }
            }
        }

        return models
    }

    /** Sums an ISO-8601 billing period such as "P1M" or "P7D" into a number of days. */
    private fun extractTrialDays(params: String): Int {
        // Each number-unit pair adds the number times that unit's day count, with fixed 365-day
        // years and 30-day months: "P1Y2M" gives 365 + 60 = 425. Text with no matching pair gives
        // 0.
        val regex = Regex("(\\d+)([YMWD])")
        val mapping = mapOf(
            "Y" to 365,
            "M" to 30,
            "W" to 7,
            "D" to 1
        )

        return regex.findAll(params).sumOf {
            val (num, unit) = it.destructured
            num.toInt() * (mapping[unit] ?: 0)
        }
    }

    /**
     * Reloads the product models of the basic and premium plans and publishes them: the basic
     * plans to productsLiveData, the premium plans to statusLiveData.
     */
    private suspend fun queryBothSubscriptionsAndOneTime(): List<ProductModel> {
        // Builds one query entry per id, basic ids first; ids "4" and "10" are queried as one-time
        // products, the rest as subscriptions.
        val productList = (basicPlanIds + premiumPlanIds).map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(
                    if (id == "4" || id == "10") BillingClient.ProductType.INAPP
                    else BillingClient.ProductType.SUBS
                )
                .build()
        }
        // postValue is used because this runs on an IO thread. Each list receives only models
        // whose id is in its set, so a model with any other id reaches neither list.
        return buildProductModels(productList).also { models ->
            productsLiveData.postValue(models.filter { it.id in basicPlanIds })
            statusLiveData.postValue(models.filter { it.id in premiumPlanIds })
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Products load only after a successful setup; any other response code leaves both
            // LiveData unchanged.
            launch(Dispatchers.IO) {
                queryBothSubscriptionsAndOneTime()
            }
        }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Each purchase in PURCHASED state is saved and marks the user premium, while pending
            // purchases have no effect here. Every such purchase launches its own reload, so
            // several purchases in one callback trigger several reloads.
            purchases?.forEach { purchase ->
                purchase?.takeIf { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.let {
                    prefs.savePurchase(it)
                    premiumStore.setPremium(true)
                    launch {
                        // Signals loading before the product lists are rebuilt.
                        loadingState.emit(true)
                        queryBothSubscriptionsAndOneTime()
                    }
                }
            }
        }
    }
}
