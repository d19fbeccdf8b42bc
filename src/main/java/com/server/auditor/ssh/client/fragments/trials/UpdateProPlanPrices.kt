package com.server.auditor.ssh.client.fragments.trials

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.PriceFormatter

class UpdateProPlanPrices(
    private val currencyCode: String,
    private val yearlyPrice: String,
    private val monthlyPrice: String,
    private val screen: EndOfTrialScreen,
    private val discount: Int
) {

    /**
     * Both prices use the same currency code. The discount goes to its label as a plain integer,
     * which the label's string shows as a percentage.
     */
    operator fun invoke() {
        val proYearPrice = PriceFormatter.formatPrice(currencyCode, yearlyPrice)
        val proMonthPrice = PriceFormatter.formatPrice(currencyCode, monthlyPrice)
        EndOfTrialScreen.getBinding(screen).proPlanButton.yearlyPrice.text = screen.getString(
            R.string.price_per_year,
            proYearPrice
        )
        EndOfTrialScreen.getBinding(screen).proPlanButton.monthlyPrice.text = screen.getString(
            R.string.price_per_month,
            proMonthPrice
        )
        EndOfTrialScreen.getBinding(screen).proPlanButton.discountLabel.text = screen.getString(R.string.discount_label, discount)
    }
}
