package com.server.auditor.ssh.client.models

/**
 * Start and end of a subscription or trial, as the server sends them: ISO date strings
 * ("yyyy-MM-dd'T'HH:mm:ss", UTC); "" when unknown.
 */
data class SubscriptionPeriod(
    val validFrom: String,
    val validUntil: String,
)
