package app.mvp.views;

import android.content.DialogInterface;
import android.net.Uri;
import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of SubscriptionView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class AccountStartScreenViewState extends MvpViewState<SubscriptionView> implements SubscriptionView {

    @Override
    public void showTrialOffer() {
        ShowTrialOfferCommand showTrialOfferCommand = new ShowTrialOfferCommand();
        viewCommands.beforeApply(showTrialOfferCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showTrialOffer();
        }

        viewCommands.afterApply(showTrialOfferCommand);
    }

    @Override
    public void showPurchaseProgress() {
        ShowPurchaseProgressCommand showPurchaseProgressCommand = new ShowPurchaseProgressCommand();
        viewCommands.beforeApply(showPurchaseProgressCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPurchaseProgress();
        }

        viewCommands.afterApply(showPurchaseProgressCommand);
    }

    @Override
    public void hidePurchaseProgress() {
        HidePurchaseProgressCommand hidePurchaseProgressCommand = new HidePurchaseProgressCommand();
        viewCommands.beforeApply(hidePurchaseProgressCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hidePurchaseProgress();
        }

        viewCommands.afterApply(hidePurchaseProgressCommand);
    }

    @Override
    public void showRestoreSuccess() {
        ShowRestoreSuccessCommand showRestoreSuccessCommand = new ShowRestoreSuccessCommand();
        viewCommands.beforeApply(showRestoreSuccessCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showRestoreSuccess();
        }

        viewCommands.afterApply(showRestoreSuccessCommand);
    }

    @Override
    public void showRestoreError() {
        ShowRestoreErrorCommand showRestoreErrorCommand = new ShowRestoreErrorCommand();
        viewCommands.beforeApply(showRestoreErrorCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showRestoreError();
        }

        viewCommands.afterApply(showRestoreErrorCommand);
    }

    @Override
    public void showPlanList() {
        ShowPlanListCommand showPlanListCommand = new ShowPlanListCommand();
        viewCommands.beforeApply(showPlanListCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPlanList();
        }

        viewCommands.afterApply(showPlanListCommand);
    }

    @Override
    public void hidePlanList() {
        HidePlanListCommand hidePlanListCommand = new HidePlanListCommand();
        viewCommands.beforeApply(hidePlanListCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hidePlanList();
        }

        viewCommands.afterApply(hidePlanListCommand);
    }

    @Override
    public void showSelectedPeriod(SubscriptionPeriod period) {
        ShowSelectedPeriodCommand showSelectedPeriodCommand = new ShowSelectedPeriodCommand(period);
        viewCommands.beforeApply(showSelectedPeriodCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showSelectedPeriod(period);
        }

        viewCommands.afterApply(showSelectedPeriodCommand);
    }

    @Override
    public void dismissDialog() {
        DismissDialogCommand dismissDialogCommand = new DismissDialogCommand();
        viewCommands.beforeApply(dismissDialogCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(dismissDialogCommand);
    }

    @Override
    public void setPurchaseEnabled(boolean b) {
        SetPurchaseEnabledCommand setPurchaseEnabledCommand = new SetPurchaseEnabledCommand(b);
        viewCommands.beforeApply(setPurchaseEnabledCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.setPurchaseEnabled(b);
        }

        viewCommands.afterApply(setPurchaseEnabledCommand);
    }

    @Override
    public void showPurchaseSuccess() {
        ShowPurchaseSuccessCommand showPurchaseSuccessCommand = new ShowPurchaseSuccessCommand();
        viewCommands.beforeApply(showPurchaseSuccessCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPurchaseSuccess();
        }

        viewCommands.afterApply(showPurchaseSuccessCommand);
    }

    @Override
    public void showPurchaseFailure() {
        ShowPurchaseFailureCommand showPurchaseFailureCommand = new ShowPurchaseFailureCommand();
        viewCommands.beforeApply(showPurchaseFailureCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPurchaseFailure();
        }

        viewCommands.afterApply(showPurchaseFailureCommand);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand closeScreenCommand = new CloseScreenCommand();
        viewCommands.beforeApply(closeScreenCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(closeScreenCommand);
    }

    @Override
    public void showLoadingPlans() {
        ShowLoadingPlansCommand showLoadingPlansCommand = new ShowLoadingPlansCommand();
        viewCommands.beforeApply(showLoadingPlansCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showLoadingPlans();
        }

        viewCommands.afterApply(showLoadingPlansCommand);
    }

    @Override
    public void showPriceText(String periodPriceText) {
        ShowPriceTextCommand showPriceTextCommand = new ShowPriceTextCommand(periodPriceText);
        viewCommands.beforeApply(showPriceTextCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPriceText(periodPriceText);
        }

        viewCommands.afterApply(showPriceTextCommand);
    }

    @Override
    public void showRenewalNotice() {
        ShowRenewalNoticeCommand showRenewalNoticeCommand = new ShowRenewalNoticeCommand();
        viewCommands.beforeApply(showRenewalNoticeCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showRenewalNotice();
        }

        viewCommands.afterApply(showRenewalNoticeCommand);
    }

    @Override
    public void hideRenewalNotice() {
        HideRenewalNoticeCommand hideRenewalNoticeCommand = new HideRenewalNoticeCommand();
        viewCommands.beforeApply(hideRenewalNoticeCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hideRenewalNotice();
        }

        viewCommands.afterApply(hideRenewalNoticeCommand);
    }

    @Override
    public void showPromoCode(String promoCode) {
        ShowPromoCodeCommand showPromoCodeCommand = new ShowPromoCodeCommand(promoCode);
        viewCommands.beforeApply(showPromoCodeCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPromoCode(promoCode);
        }

        viewCommands.afterApply(showPromoCodeCommand);
    }

    @Override
    public void openTermsPage() {
        OpenTermsPageCommand openTermsPageCommand = new OpenTermsPageCommand();
        viewCommands.beforeApply(openTermsPageCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.openTermsPage();
        }

        viewCommands.afterApply(openTermsPageCommand);
    }

    @Override
    public void setRestoreEnabled(boolean enabled) {
        SetRestoreEnabledCommand setRestoreEnabledCommand = new SetRestoreEnabledCommand(enabled);
        viewCommands.beforeApply(setRestoreEnabledCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.setRestoreEnabled(enabled);
        }

        viewCommands.afterApply(setRestoreEnabledCommand);
    }

    @Override
    public void openLink(Uri link) {
        OpenLinkCommand openLinkCommand = new OpenLinkCommand(link);
        viewCommands.beforeApply(openLinkCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.openLink(link);
        }

        viewCommands.afterApply(openLinkCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showCancelDialog(DialogInterface dialog) {
        ShowCancelDialogCommand showCancelDialogCommand = new ShowCancelDialogCommand(dialog);
        viewCommands.beforeApply(showCancelDialogCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showCancelDialog(dialog);
        }

        viewCommands.afterApply(showCancelDialogCommand);
    }

    @Override
    public void setTrialVisible(boolean visible) {
        SetTrialVisibleCommand setTrialVisibleCommand = new SetTrialVisibleCommand(visible);
        viewCommands.beforeApply(setTrialVisibleCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.setTrialVisible(visible);
        }

        viewCommands.afterApply(setTrialVisibleCommand);
    }

    @Override
    public void setPendingPeriod(SubscriptionPeriod period) {
        SetPendingPeriodCommand setPendingPeriodCommand = new SetPendingPeriodCommand(period);
        viewCommands.beforeApply(setPendingPeriodCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.setPendingPeriod(period);
        }

        viewCommands.afterApply(setPendingPeriodCommand);
    }

    @Override
    public void showTrialEnded() {
        ShowTrialEndedCommand showTrialEndedCommand = new ShowTrialEndedCommand();
        viewCommands.beforeApply(showTrialEndedCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showTrialEnded();
        }

        viewCommands.afterApply(showTrialEndedCommand);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.finishFlow();
        }

        viewCommands.afterApply(finishFlowCommand);
    }

    @Override
    public void showPeriodPrice(SubscriptionPeriod period) {
        ShowPeriodPriceCommand showPeriodPriceCommand = new ShowPeriodPriceCommand(period);
        viewCommands.beforeApply(showPeriodPriceCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showPeriodPrice(period);
        }

        viewCommands.afterApply(showPeriodPriceCommand);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(errorMessage);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showErrorMessage(errorMessage);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand();
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void showEmailHint(String emailHint) {
        ShowEmailHintCommand showEmailHintCommand = new ShowEmailHintCommand(emailHint);
        viewCommands.beforeApply(showEmailHintCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showEmailHint(emailHint);
        }

        viewCommands.afterApply(showEmailHintCommand);
    }

    @Override
    public void showContactSupport() {
        ShowContactSupportCommand showContactSupportCommand = new ShowContactSupportCommand();
        viewCommands.beforeApply(showContactSupportCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showContactSupport();
        }

        viewCommands.afterApply(showContactSupportCommand);
    }

    @Override
    public void hideContent() {
        HideContentCommand hideContentCommand = new HideContentCommand();
        viewCommands.beforeApply(hideContentCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hideContent();
        }

        viewCommands.afterApply(hideContentCommand);
    }

    @Override
    public void finishScreen() {
        FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void showStatusMessage(String message) {
        ShowStatusMessageCommand showStatusMessageCommand = new ShowStatusMessageCommand(message);
        viewCommands.beforeApply(showStatusMessageCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showStatusMessage(message);
        }

        viewCommands.afterApply(showStatusMessageCommand);
    }

    @Override
    public void hideStatusMessage() {
        HideStatusMessageCommand hideStatusMessageCommand = new HideStatusMessageCommand();
        viewCommands.beforeApply(hideStatusMessageCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hideStatusMessage();
        }

        viewCommands.afterApply(hideStatusMessageCommand);
    }

    @Override
    public void showRetryButton() {
        ShowRetryButtonCommand showRetryButtonCommand = new ShowRetryButtonCommand();
        viewCommands.beforeApply(showRetryButtonCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showRetryButton();
        }

        viewCommands.afterApply(showRetryButtonCommand);
    }

    @Override
    public void hideRetryButton() {
        HideRetryButtonCommand hideRetryButtonCommand = new HideRetryButtonCommand();
        viewCommands.beforeApply(hideRetryButtonCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hideRetryButton();
        }

        viewCommands.afterApply(hideRetryButtonCommand);
    }

    @Override
    public void showDiscountBanner() {
        ShowDiscountBannerCommand showDiscountBannerCommand = new ShowDiscountBannerCommand();
        viewCommands.beforeApply(showDiscountBannerCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showDiscountBanner();
        }

        viewCommands.afterApply(showDiscountBannerCommand);
    }

    @Override
    public void showProductId(String productId) {
        ShowProductIdCommand showProductIdCommand = new ShowProductIdCommand(productId);
        viewCommands.beforeApply(showProductIdCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showProductId(productId);
        }

        viewCommands.afterApply(showProductIdCommand);
    }

    @Override
    public void showErrorCode(int code) {
        ShowErrorCodeCommand showErrorCodeCommand = new ShowErrorCodeCommand(code);
        viewCommands.beforeApply(showErrorCodeCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showErrorCode(code);
        }

        viewCommands.afterApply(showErrorCodeCommand);
    }

    @Override
    public void showErrorWithCode(int errorCode, String errorCodeHint) {
        ShowErrorWithCodeCommand showErrorWithCodeCommand = new ShowErrorWithCodeCommand(errorCode, errorCodeHint);
        viewCommands.beforeApply(showErrorWithCodeCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.showErrorWithCode(errorCode, errorCodeHint);
        }

        viewCommands.afterApply(showErrorWithCodeCommand);
    }

    @Override
    public void hideDiscountBanner() {
        HideDiscountBannerCommand hideDiscountBannerCommand = new HideDiscountBannerCommand();
        viewCommands.beforeApply(hideDiscountBannerCommand);

        if (hasNotView()) return;

        for (SubscriptionView view : views) {
            view.hideDiscountBanner();
        }

        viewCommands.afterApply(hideDiscountBannerCommand);
    }

    public class ShowTrialOfferCommand extends ViewCommand<SubscriptionView> {

        ShowTrialOfferCommand() {
            super("showTrialOffer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showTrialOffer();
        }
    }

    public class ShowPurchaseProgressCommand extends ViewCommand<SubscriptionView> {

        ShowPurchaseProgressCommand() {
            super("showPurchaseProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPurchaseProgress();
        }
    }

    public class HidePurchaseProgressCommand extends ViewCommand<SubscriptionView> {

        HidePurchaseProgressCommand() {
            super("hidePurchaseProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hidePurchaseProgress();
        }
    }

    public class ShowRestoreSuccessCommand extends ViewCommand<SubscriptionView> {

        ShowRestoreSuccessCommand() {
            super("showRestoreSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showRestoreSuccess();
        }
    }

    public class ShowRestoreErrorCommand extends ViewCommand<SubscriptionView> {

        ShowRestoreErrorCommand() {
            super("showRestoreError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showRestoreError();
        }
    }

    public class ShowPlanListCommand extends ViewCommand<SubscriptionView> {

        ShowPlanListCommand() {
            super("showPlanList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPlanList();
        }
    }

    public class HidePlanListCommand extends ViewCommand<SubscriptionView> {

        HidePlanListCommand() {
            super("hidePlanList", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hidePlanList();
        }
    }

    public class ShowSelectedPeriodCommand extends ViewCommand<SubscriptionView> {
        public final SubscriptionPeriod period;

        ShowSelectedPeriodCommand(SubscriptionPeriod period) {
            super("showSelectedPeriod", AddToEndSingleStrategy.class);
            this.period = period;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showSelectedPeriod(period);
        }
    }

    public class DismissDialogCommand extends ViewCommand<SubscriptionView> {

        DismissDialogCommand() {
            super("dismissDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.dismissDialog();
        }
    }

    public class SetPurchaseEnabledCommand extends ViewCommand<SubscriptionView> {
        public final boolean b;

        SetPurchaseEnabledCommand(boolean b) {
            super("setPurchaseEnabled", AddToEndSingleStrategy.class);
            this.b = b;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.setPurchaseEnabled(b);
        }
    }

    public class ShowPurchaseSuccessCommand extends ViewCommand<SubscriptionView> {

        ShowPurchaseSuccessCommand() {
            super("showPurchaseSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPurchaseSuccess();
        }
    }

    public class ShowPurchaseFailureCommand extends ViewCommand<SubscriptionView> {

        ShowPurchaseFailureCommand() {
            super("showPurchaseFailure", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPurchaseFailure();
        }
    }

    public class CloseScreenCommand extends ViewCommand<SubscriptionView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.closeScreen();
        }
    }

    public class ShowLoadingPlansCommand extends ViewCommand<SubscriptionView> {

        ShowLoadingPlansCommand() {
            super("showLoadingPlans", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showLoadingPlans();
        }
    }

    public class ShowPriceTextCommand extends ViewCommand<SubscriptionView> {
        public final String periodPriceText;

        ShowPriceTextCommand(String periodPriceText) {
            super("showPriceText", AddToEndSingleStrategy.class);
            this.periodPriceText = periodPriceText;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPriceText(periodPriceText);
        }
    }

    public class ShowRenewalNoticeCommand extends ViewCommand<SubscriptionView> {

        ShowRenewalNoticeCommand() {
            super("showRenewalNotice", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showRenewalNotice();
        }
    }

    public class HideRenewalNoticeCommand extends ViewCommand<SubscriptionView> {

        HideRenewalNoticeCommand() {
            super("hideRenewalNotice", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hideRenewalNotice();
        }
    }

    public class ShowPromoCodeCommand extends ViewCommand<SubscriptionView> {
        public final String promoCode;

        ShowPromoCodeCommand(String promoCode) {
            super("showPromoCode", AddToEndSingleStrategy.class);
            this.promoCode = promoCode;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPromoCode(promoCode);
        }
    }

    public class OpenTermsPageCommand extends ViewCommand<SubscriptionView> {

        OpenTermsPageCommand() {
            super("openTermsPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.openTermsPage();
        }
    }

    public class SetRestoreEnabledCommand extends ViewCommand<SubscriptionView> {
        public final boolean enabled;

        SetRestoreEnabledCommand(boolean enabled) {
            super("setRestoreEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.setRestoreEnabled(enabled);
        }
    }

    public class OpenLinkCommand extends ViewCommand<SubscriptionView> {
        public final Uri link;

        OpenLinkCommand(Uri link) {
            super("openLink", AddToEndSingleStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.openLink(link);
        }
    }

    public class InitViewCommand extends ViewCommand<SubscriptionView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.initView();
        }
    }

    public class ShowCancelDialogCommand extends ViewCommand<SubscriptionView> {
        public final DialogInterface dialog;

        ShowCancelDialogCommand(DialogInterface dialog) {
            super("showCancelDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showCancelDialog(dialog);
        }
    }

    public class SetTrialVisibleCommand extends ViewCommand<SubscriptionView> {
        public final boolean visible;

        SetTrialVisibleCommand(boolean visible) {
            super("setTrialVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.setTrialVisible(visible);
        }
    }

    public class SetPendingPeriodCommand extends ViewCommand<SubscriptionView> {
        public final SubscriptionPeriod period;

        SetPendingPeriodCommand(SubscriptionPeriod period) {
            super("setPendingPeriod", AddToEndSingleStrategy.class);
            this.period = period;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.setPendingPeriod(period);
        }
    }

    public class ShowTrialEndedCommand extends ViewCommand<SubscriptionView> {

        ShowTrialEndedCommand() {
            super("showTrialEnded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showTrialEnded();
        }
    }

    public class FinishFlowCommand extends ViewCommand<SubscriptionView> {

        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.finishFlow();
        }
    }

    public class ShowPeriodPriceCommand extends ViewCommand<SubscriptionView> {
        public final SubscriptionPeriod period;

        ShowPeriodPriceCommand(SubscriptionPeriod period) {
            super("showPeriodPrice", AddToEndSingleStrategy.class);
            this.period = period;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showPeriodPrice(period);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<SubscriptionView> {
        public final String errorMessage;

        ShowErrorMessageCommand(String errorMessage) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showErrorMessage(errorMessage);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<SubscriptionView> {

        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showProgressDialog();
        }
    }

    public class ShowEmailHintCommand extends ViewCommand<SubscriptionView> {
        public final String emailHint;

        ShowEmailHintCommand(String emailHint) {
            super("showEmailHint", AddToEndSingleStrategy.class);
            this.emailHint = emailHint;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showEmailHint(emailHint);
        }
    }

    public class ShowContactSupportCommand extends ViewCommand<SubscriptionView> {

        ShowContactSupportCommand() {
            super("showContactSupport", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showContactSupport();
        }
    }

    public class HideContentCommand extends ViewCommand<SubscriptionView> {

        HideContentCommand() {
            super("hideContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hideContent();
        }
    }

    public class FinishScreenCommand extends ViewCommand<SubscriptionView> {

        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.finishScreen();
        }
    }

    public class ShowStatusMessageCommand extends ViewCommand<SubscriptionView> {
        public final String message;

        ShowStatusMessageCommand(String message) {
            super("showStatusMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showStatusMessage(message);
        }
    }

    public class HideStatusMessageCommand extends ViewCommand<SubscriptionView> {

        HideStatusMessageCommand() {
            super("hideStatusMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hideStatusMessage();
        }
    }

    public class ShowRetryButtonCommand extends ViewCommand<SubscriptionView> {

        ShowRetryButtonCommand() {
            super("showRetryButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showRetryButton();
        }
    }

    public class HideRetryButtonCommand extends ViewCommand<SubscriptionView> {

        HideRetryButtonCommand() {
            super("hideRetryButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hideRetryButton();
        }
    }

    public class ShowDiscountBannerCommand extends ViewCommand<SubscriptionView> {

        ShowDiscountBannerCommand() {
            super("showDiscountBanner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showDiscountBanner();
        }
    }

    public class ShowProductIdCommand extends ViewCommand<SubscriptionView> {
        public final String productId;

        ShowProductIdCommand(String productId) {
            super("showProductId", AddToEndSingleStrategy.class);
            this.productId = productId;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showProductId(productId);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<SubscriptionView> {
        public final int code;

        ShowErrorCodeCommand(int code) {
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showErrorCode(code);
        }
    }

    public class ShowErrorWithCodeCommand extends ViewCommand<SubscriptionView> {
        public final int errorCode;
        public final String errorCodeHint;

        ShowErrorWithCodeCommand(int errorCode, String errorCodeHint) {
            super("showErrorWithCode", AddToEndSingleStrategy.class);
            this.errorCode = errorCode;
            this.errorCodeHint = errorCodeHint;
        }

        @Override
        public void apply(SubscriptionView view) {
            view.showErrorWithCode(errorCode, errorCodeHint);
        }
    }

    public class HideDiscountBannerCommand extends ViewCommand<SubscriptionView> {

        HideDiscountBannerCommand() {
            super("hideDiscountBanner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SubscriptionView view) {
            view.hideDiscountBanner();
        }
    }
}
