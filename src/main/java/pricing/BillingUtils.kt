package pricing

import com.android.billingclient.api.ProductDetails
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * Price and trial helpers for store pricing phases: amounts come in micros (1/1,000,000 of the
 * currency unit) and periods as ISO 8601 strings.
 */
object BillingUtils {

    /** Days of a phase's billing period, e.g. P14D gives 14, P1W gives 7 and P1M gives 30. */
    @JvmStatic
    fun getTrialDays(pricingPhase: ProductDetails.PricingPhase): Int {
        val match = PERIOD.matchEntire(pricingPhase.billingPeriod) ?: return 0
        val (years, months, weeks, days) = match.destructured
        return (years.toIntOrNull() ?: 0) * 365 + (months.toIntOrNull() ?: 0) * 30 +
            (weeks.toIntOrNull() ?: 0) * 7 + (days.toIntOrNull() ?: 0)
    }

    private val PERIOD = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")

    @JvmStatic
    fun getPriceAmount(pricingPhase: ProductDetails.PricingPhase): Double =
        pricingPhase.priceAmountMicros / 1_000_000.0

    /** The phase's amount as a number in its currency's usual digits, without the symbol. */
    @JvmStatic
    fun getFormattedPrice(pricingPhase: ProductDetails.PricingPhase): String =
        formatAmount(Currency.getInstance(pricingPhase.priceCurrencyCode), getPriceAmount(pricingPhase))

    @JvmStatic
    fun formatAmount(currency: Currency, amount: Double): String {
        val format = NumberFormat.getNumberInstance()
        val digits = currency.defaultFractionDigits.coerceAtLeast(0)
        format.minimumFractionDigits = digits
        format.maximumFractionDigits = digits
        return format.format(amount)
    }

    /** Rounds to whole units, e.g. 39.99 gives 40.0. */
    @JvmStatic
    fun roundAmount(amount: Double): Double =
        BigDecimal.valueOf(amount).setScale(0, RoundingMode.HALF_UP).toDouble()
}
