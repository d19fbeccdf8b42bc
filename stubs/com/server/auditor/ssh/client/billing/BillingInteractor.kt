// Stands in for the Google Play Billing purchase/restore client (Play Billing library and store, not
// available here). No price is ever available and no purchase is ever found: the user stays unpaid.
package com.server.auditor.ssh.client.billing

import android.app.Activity
import app.analytics.EventTracker
import app.ixtelix.TrialPromoPreferences
import com.android.billingclient.api.ProductDetails

class BillingInteractor(
    private val billingLifecycle: GoogleBillingClientLifecycle,
    private val billingLifecycleFactory: BillingClientLifecycleFactory,
    private val billingStorage: Any?,
    private val trialPromoPreferences: TrialPromoPreferences,
    private val tracker: Any?
) {
    enum class RestoreResult { Success, NotFound, RegistrationRequired, Error, Unavailable }

    sealed class PurchaseResult {
        data class Purchased(val purchaseInfo: AcknowledgeSubscriptionInfo) : PurchaseResult()
        object AlreadyOwned : PurchaseResult()
        object BillingUnavailable : PurchaseResult()
        object Canceled : PurchaseResult()
        object Failed : PurchaseResult()
    }

    /** The store is never reached, so no price can be shown. */
    suspend fun checkPriceAvailable(): Boolean = false

    /** The store is never reached: restoring always reports billing as unavailable. */
    suspend fun restorePurchases(): RestoreResult = RestoreResult.Unavailable

    /** The store is never reached, so no offer of any subscription is known. */
    fun getSubscriptionOfferDetails(type: BillingSubscriptionType.Pro): ProductDetails.SubscriptionOfferDetails? = null

    /** No purchase is ever found: nothing is owned. */
    suspend fun isSubscriptionOwned(): Boolean = false

    /** The store is never reached: a purchase always ends as billing unavailable, unpaid. */
    suspend fun purchaseSubscription(
        activity: Activity,
        type: BillingSubscriptionType.Pro,
        location: EventTracker.ButtonLocation2
    ): PurchaseResult = PurchaseResult.BillingUnavailable

    /** Nothing was bought through the store, so nothing can be acknowledged. */
    suspend fun acknowledgePurchase(info: AcknowledgeSubscriptionInfo): Boolean = false
}
