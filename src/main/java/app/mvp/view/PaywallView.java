/*
 * Declares the commands a paywall presenter sends to its screen; all twelve declared here are
 * OneExecution, so Moxy queues each while no view is attached and drops it once delivered.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface PaywallView extends BaseInputView {

    @OneExecution
    void showLoader();

    @OneExecution
    void hideLoader();

    @OneExecution
    void showEmptyState();

    @OneExecution
    void showContent();

    @OneExecution
    void showRetryButton();

    @OneExecution
    void showPaywallBanner();

    @OneExecution
    void showTermsDialog();

    @OneExecution
    void showPrice(int price);

    @OneExecution
    void hideBanner();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void restorePurchases();

    @OneExecution
    void setPurchaseButtonEnabled(boolean enable);
}
