package app.trial;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Periods are shared INSTANCE singletons with no equals override, so only the same instance
 * compares equal.
 */
public abstract class PayPeriodInfo {
    private PayPeriodInfo() {
    }

    public PayPeriodInfo(DefaultConstructorMarker marker) {
        this();
    }

    public static final class YearlyPeriod extends PayPeriodInfo {
        public static final YearlyPeriod INSTANCE = new YearlyPeriod();

        private YearlyPeriod() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class MonthlyPeriod extends PayPeriodInfo {
        public static final MonthlyPeriod INSTANCE = new MonthlyPeriod();

        private MonthlyPeriod() {
            super((DefaultConstructorMarker) null);
        }
    }
}
