package app.trial;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Same fields and equality rules as the other paid-plan models, but with no defaults constructor,
 * so all five arguments are always given.
 */
public final class EndOfTrialTeamPlanModel extends EndOfTrialModel {
    public EndOfTrialTeamPlanModel(String currencySymbol,
                                   String price,
                                   List<? extends PricePerType> pricePerType,
                                   PayPeriodInfo payPeriodInfo,
                                   boolean isShowOutline) {
        super(null);
        this.currencySymbol = currencySymbol;
        this.price = price;
        // Unchecked cast of the caller's list; it is not copied, so the caller's later edits are
        // seen here.
        this.pricePerType = (List<PricePerType>) pricePerType;
        this.payPeriodInfo = payPeriodInfo;
        this.isShowOutline = isShowOutline;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public PayPeriodInfo getPayPeriodInfo() {
        return payPeriodInfo;
    }

    public String getPrice() {
        return price;
    }

    public List<PricePerType> getPricePerType() {
        return pricePerType;
    }

    public boolean isShowOutline() {
        return isShowOutline;
    }

    private final String currencySymbol;

    private final String price;

    private final List<PricePerType> pricePerType;

    private final PayPeriodInfo payPeriodInfo;

    private final boolean isShowOutline;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EndOfTrialTeamPlanModel)) {
            return false;
        }
        EndOfTrialTeamPlanModel that = (EndOfTrialTeamPlanModel) other;
        // Keep this field list identical to hashCode's.
        return Intrinsics.areEqual(this.currencySymbol, that.currencySymbol)
                && Intrinsics.areEqual(this.price, that.price)
                && Intrinsics.areEqual(this.pricePerType, that.pricePerType)
                && Intrinsics.areEqual(this.payPeriodInfo, that.payPeriodInfo)
                && this.isShowOutline == that.isShowOutline;
    }

    /**
     * Throws NullPointerException if any of the four reference fields is null. For example, a null
     * price fails at the second step.
     */
    @Override
    public int hashCode() {
        int result = this.currencySymbol.hashCode();
        result = result * 31 + this.price.hashCode();
        result = result * 31 + this.pricePerType.hashCode();
        result = result * 31 + this.payPeriodInfo.hashCode();
        result = result * 31 + (this.isShowOutline ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EndOfTrialTeamPlanModel(currencySymbol=" + currencySymbol + ", price=" + price
                + ", pricePerType=" + pricePerType + ", payPeriodInfo=" + payPeriodInfo
                + ", isShowOutline=" + isShowOutline + ")";
    }

}
