// Stands in for the Google Play Billing purchase/restore client (Play Billing library and store, not
// available here). No price is ever available and no purchase is ever found: the user stays unpaid.
package com.server.auditor.ssh.client.billing

import app.ixtelix.TrialPromoPreferences

class BillingInteractor(
    private val billingLifecycle: GoogleBillingClientLifecycle,
    private val billingLifecycleFactory: BillingClientLifecycleFactory,
    private val billingStorage: Any?,
    private val trialPromoPreferences: TrialPromoPreferences,
    private val tracker: Any?
) {
    enum class RestoreResult { Success, NotFound, RegistrationRequired, Error, Unavailable }

    /** The store is never reached, so no price can be shown. */
    suspend fun checkPriceAvailable(): Boolean = false

    /** The store is never reached: restoring always reports billing as unavailable. */
    suspend fun restorePurchases(): RestoreResult = RestoreResult.Unavailable
}
