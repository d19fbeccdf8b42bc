// Stands in for com.android.billingclient.api.ProductDetails of the Google Play Billing library
// (library and store not available here). Nothing creates one: the billing stand-ins report no
// products, so no offer or price ever reaches the app and the user stays unpaid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    private ProductDetails() {
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases pricingPhases = new PricingPhases();

        private SubscriptionOfferDetails() {
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private PricingPhases() {
        }

        public List<PricingPhase> getPricingPhaseList() {
            return Collections.emptyList();
        }
    }

    public static final class PricingPhase {
        private PricingPhase() {
        }

        public long getPriceAmountMicros() {
            return 0L;
        }

        public String getPriceCurrencyCode() {
            return "";
        }

        public String getFormattedPrice() {
            return "";
        }

        /** ISO 8601 period, e.g. P1M or P14D. */
        public String getBillingPeriod() {
            return "";
        }
    }
}
