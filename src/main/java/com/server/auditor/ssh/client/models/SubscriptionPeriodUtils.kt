package com.server.auditor.ssh.client.models

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Time left in a SubscriptionPeriod, counted from now to validUntil ("yyyy-MM-dd'T'HH:mm:ss",
 * UTC). An empty or unparsable end date counts as already over.
 */
object SubscriptionPeriodUtils {

    /** True while now lies before the period's end. */
    @JvmStatic
    fun isValid(period: SubscriptionPeriod): Boolean = millisLeft(period) > 0

    /** Whole days left; 0 or below when the period is over. */
    @JvmStatic
    fun getDays(period: SubscriptionPeriod): Int = TimeUnit.MILLISECONDS.toDays(millisLeft(period)).toInt()

    /** Whole hours left. */
    @JvmStatic
    fun getHours(period: SubscriptionPeriod): Int = TimeUnit.MILLISECONDS.toHours(millisLeft(period)).toInt()

    /** Whole minutes left. */
    @JvmStatic
    fun getMinutes(period: SubscriptionPeriod): Int = TimeUnit.MILLISECONDS.toMinutes(millisLeft(period)).toInt()

    @JvmStatic
    fun getDaysLeft(period: SubscriptionPeriod): Int = getDays(period)

    @JvmStatic
    fun getHoursLeft(period: SubscriptionPeriod): Int = getHours(period)

    @JvmStatic
    fun getMinutesLeft(period: SubscriptionPeriod): Int = getMinutes(period)

    private fun millisLeft(period: SubscriptionPeriod): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val until = try {
            format.parse(period.validUntil)?.time
        } catch (e: ParseException) {
            null
        } ?: return 0L
        return until - System.currentTimeMillis()
    }
}
