package app.trial;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Final fields for the pro plan's end-of-trial pricing. The pricePerType list is kept by
 * reference, so edits made by whoever built it remain visible through getPricePerType and
 * equality.
 */
public final class EndOfTrialProPlanModel extends EndOfTrialModel {
    // Default-argument constructor: bit 0x10 of the mask selects the default for isShowOutline.
    public EndOfTrialProPlanModel(String currencySymbol,
                                  String price,
                                  List pricePerType,
                                  PayPeriodInfo payPeriodInfo,
                                  boolean isShowOutline,
                                  int defaultsMask,
                                  DefaultConstructorMarker marker) {
        // The mask affects isShowOutline alone. With 0x10 set the result is false whatever was
        // passed; otherwise the given value is used.
        this(currencySymbol, price, pricePerType, payPeriodInfo, (defaultsMask & 0x10) != 0 ? false : isShowOutline);
    }

    public EndOfTrialProPlanModel(String currencySymbol,
                                  String price,
                                  List<? extends PricePerType> pricePerType,
                                  PayPeriodInfo payPeriodInfo,
                                  boolean isShowOutline) {
        super(null);
        this.currencySymbol = currencySymbol;
        this.price = price;
        // Unchecked cast; the stored list is the argument itself.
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
        if (!(other instanceof EndOfTrialProPlanModel)) {
            return false;
        }
        EndOfTrialProPlanModel that = (EndOfTrialProPlanModel) other;
        // The field set must stay in step with hashCode to keep the equals/hashCode contract.
        return Intrinsics.areEqual(this.currencySymbol, that.currencySymbol)
                && Intrinsics.areEqual(this.price, that.price)
                && Intrinsics.areEqual(this.pricePerType, that.pricePerType)
                && Intrinsics.areEqual(this.payPeriodInfo, that.payPeriodInfo)
                && this.isShowOutline == that.isShowOutline;
    }

    /**
     * currencySymbol, price, pricePerType and payPeriodInfo must be non-null, since each is
     * dereferenced.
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
        return "EndOfTrialProPlanModel(currencySymbol=" + currencySymbol + ", price=" + price
                + ", pricePerType=" + pricePerType + ", payPeriodInfo=" + payPeriodInfo
                + ", isShowOutline=" + isShowOutline + ")";
    }

}
