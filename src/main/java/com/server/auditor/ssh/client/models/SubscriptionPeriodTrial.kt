package com.server.auditor.ssh.client.models

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The longest period that still counts as a free trial of a subscription. */
private val MAX_TRIAL_PERIOD_MILLIS = TimeUnit.DAYS.toMillis(14)

private fun parseIsoMillis(date: String): Long? {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    format.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        format.parse(date)?.time
    } catch (e: ParseException) {
        null
    }
}

/**
 * True when the period is a free-trial one: both dates are known and it lasts no longer than two
 * weeks. Unknown or unparsable dates count as no trial.
 */
fun SubscriptionPeriod.isTrialPeriod(): Boolean {
    val from = parseIsoMillis(validFrom) ?: return false
    val until = parseIsoMillis(validUntil) ?: return false
    return until >= from && until - from <= MAX_TRIAL_PERIOD_MILLIS
}
