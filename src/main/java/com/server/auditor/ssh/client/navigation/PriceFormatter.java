/*
 * Puts the currency symbol straight before the value, with no separator and no locale rules, so
 * "$" and "4.99" give "$4.99".
 */
package com.server.auditor.ssh.client.navigation;

public final class PriceFormatter {
    public static final PriceFormatter INSTANCE;
    
    public static String formatPrice(final String currencySymbol, final String value) {
        return currencySymbol + value;
    }
    
    private PriceFormatter() {
    }
    
    static {
        INSTANCE = new PriceFormatter();
    }
}
