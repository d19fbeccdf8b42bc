/*
 * Declares the Moxy commands for the subscription screen: plan list, periods and prices, trial and
 * discount banners, purchase and restore results, error codes and navigation. AddToEndSingle
 * methods are stored and replayed to a newly attached view, one entry per method with its latest
 * arguments. OneExecution methods run once, for the view present at the call or for the next one
 * to attach.
 */
package app.mvp.views;

import android.content.DialogInterface;
import android.net.Uri;

import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SubscriptionView extends MvpView {

    @AddToEndSingle
    void showTrialOffer();

    @OneExecution
    void showPurchaseProgress();

    @OneExecution
    void hidePurchaseProgress();

    @AddToEndSingle
    void showRestoreSuccess();

    @AddToEndSingle
    void showRestoreError();

    @AddToEndSingle
    void showPlanList();

    @AddToEndSingle
    void hidePlanList();

    /**
     * The period passed here is stored with the command and replayed as given.
     */
    @AddToEndSingle
    void showSelectedPeriod(SubscriptionPeriod period);

    @OneExecution
    void dismissDialog();

    /**
     * Only the last enabled state is replayed.
     */
    @AddToEndSingle
    void setPurchaseEnabled(boolean b);

    @AddToEndSingle
    void showPurchaseSuccess();

    @OneExecution
    void showPurchaseFailure();

    @OneExecution
    void closeScreen();

    @AddToEndSingle
    void showLoadingPlans();

    @AddToEndSingle
    void showPriceText(String periodPriceText);

    @AddToEndSingle
    void showRenewalNotice();

    @OneExecution
    void hideRenewalNotice();

    @AddToEndSingle
    void showPromoCode(String promoCode);

    @OneExecution
    void openTermsPage();

    @AddToEndSingle
    void setRestoreEnabled(boolean enabled);

    @AddToEndSingle
    void openLink(Uri link);

    @AddToEndSingle
    void initView();

    /**
     * The dialog argument is held only until the command has been delivered once.
     */
    @OneExecution
    void showCancelDialog(DialogInterface dialog);

    @AddToEndSingle
    void setTrialVisible(boolean visible);

    @AddToEndSingle
    void setPendingPeriod(SubscriptionPeriod period);

    @OneExecution
    void showTrialEnded();

    @OneExecution
    void finishFlow();

    @AddToEndSingle
    void showPeriodPrice(SubscriptionPeriod period);

    @OneExecution
    void showErrorMessage(String errorMessage);

    @OneExecution
    void showProgressDialog();

    @AddToEndSingle
    void showEmailHint(String emailHint);

    @AddToEndSingle
    void showContactSupport();

    @OneExecution
    void hideContent();

    @OneExecution
    void finishScreen();

    @OneExecution
    void showStatusMessage(String message);

    @OneExecution
    void hideStatusMessage();

    @AddToEndSingle
    void showRetryButton();

    @OneExecution
    void hideRetryButton();

    @AddToEndSingle
    void showDiscountBanner();

    @AddToEndSingle
    void showProductId(String productId);

    /**
     * showErrorCode is delivered once, while showErrorWithCode, with its hint, is stored and
     * replayed after a re-attach.
     */
    @OneExecution
    void showErrorCode(int code);

    @AddToEndSingle
    void showErrorWithCode(int errorCode, String errorCodeHint);

    @AddToEndSingle
    void hideDiscountBanner();
}
