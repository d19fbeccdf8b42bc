package billing

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import kotlin.math.roundToInt

/**
 * Price arithmetic for the plan screens. Amounts are plain numbers in the currency's major unit;
 * formatted prices carry no symbol, which PriceFormatter puts in front.
 */
object BillingPriceCalculator {

    val DEFAULT_CURRENCY: Currency = Currency.getInstance("USD")

    /** The amount with the currency's usual number of decimals, e.g. 99.99 or 240.00. */
    fun formatCurrency(currency: Currency, amount: Double): String =
        BigDecimal.valueOf(amount).setScale(currency.defaultFractionDigits.coerceAtLeast(0), RoundingMode.HALF_UP).toPlainString()

    /** How much paying yearly saves against twelve monthly payments, in whole percent. */
    fun discountPercent(yearlyAmount: Double, monthlyAmount: Double): Int =
        ((1 - yearlyAmount / (monthlyAmount * 12)) * 100).roundToInt()

    /** The monthly price of a plan that is billed annually. */
    fun annualPriceFor(yearlyAmount: Double): Double = yearlyAmount / 12
}
