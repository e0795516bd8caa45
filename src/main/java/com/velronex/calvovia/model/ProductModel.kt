/*
 * Bundles a Play Billing product's details with the display strings for one subscription offer.
 */
package com.velronex.calvovia.model

import androidx.annotation.Keep

import com.android.billingclient.api.ProductDetails

/**
 * Prices are kept as preformatted strings, and only actualPrice, selected and percentOff can
 * change. product defaults to null, and hasOfferWithTrialPeriod pairs a trial flag with an Int.
 */
@Keep
data class ProductModel(
    val id: String,
    val name: String,
    val secondName: String,
    var actualPrice: String,
    val discountPrice: String,
    val offerToken: String,
    val discount: String,
    val productDetails: ProductDetails,
    val product: ProductDetails.SubscriptionOfferDetails? = null,
    var selected: Boolean,
    val countryCode: String,
    val hasOfferWithTrialPeriod: Pair<Boolean, Int>,
    val trailPeriodPrice: String,
    val offerMessage: String,
    val trailMessage: String,
    val cancelSubscriptionMessage: String = "",
    val offerId: String = "",
    var percentOff:String = ""
)
