package com.server.auditor.ssh.client.billing

/**
 * What the store is asked to sell; for now only the Pro plans, each kind given by
 * ProSubscriptionType.
 */
sealed class BillingSubscriptionType {
    data class Pro(val proSubscriptionType: ProSubscriptionType) : BillingSubscriptionType()
}
