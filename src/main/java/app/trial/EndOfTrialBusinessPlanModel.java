package app.trial;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Final fields for the business plan's end-of-trial pricing. The pricePerType list is stored as
 * passed, not copied, so later changes to the caller's list show through the getter, equals and
 * hashCode.
 */
public final class EndOfTrialBusinessPlanModel extends EndOfTrialModel {
    // Default-argument constructor: bit 0x10 of the mask selects the default for isShowOutline.
    public EndOfTrialBusinessPlanModel(String currencySymbol,
                                       String price,
                                       List pricePerType,
                                       PayPeriodInfo payPeriodInfo,
                                       boolean isShowOutline,
                                       int defaultsMask,
                                       DefaultConstructorMarker marker) {
        // Only isShowOutline can take a default; the other four arguments pass through unchanged.
        // For example, mask 0x10 with isShowOutline true still yields false.
        this(currencySymbol, price, pricePerType, payPeriodInfo, (defaultsMask & 0x10) != 0 ? false : isShowOutline);
    }

    public EndOfTrialBusinessPlanModel(String currencySymbol,
                                       String price,
                                       List<? extends PricePerType> pricePerType,
                                       PayPeriodInfo payPeriodInfo,
                                       boolean isShowOutline) {
        super(null);
        this.currencySymbol = currencySymbol;
        this.price = price;
        // Unchecked cast of the same list object to widen the stored type.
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
        if (!(other instanceof EndOfTrialBusinessPlanModel)) {
            return false;
        }
        EndOfTrialBusinessPlanModel that = (EndOfTrialBusinessPlanModel) other;
        // Compares the same fields as hashCode, so equal models hash alike.
        return Intrinsics.areEqual(this.currencySymbol, that.currencySymbol)
                && Intrinsics.areEqual(this.price, that.price)
                && Intrinsics.areEqual(this.pricePerType, that.pricePerType)
                && Intrinsics.areEqual(this.payPeriodInfo, that.payPeriodInfo)
                && this.isShowOutline == that.isShowOutline;
    }

    /**
     * The four reference fields are dereferenced directly, so none may be null here or
     * NullPointerException is thrown. The boolean contributes 1 or 0.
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
        return "EndOfTrialBusinessPlanModel(currencySymbol=" + currencySymbol + ", price=" + price
                + ", pricePerType=" + pricePerType + ", payPeriodInfo=" + payPeriodInfo
                + ", isShowOutline=" + isShowOutline + ")";
    }

}
