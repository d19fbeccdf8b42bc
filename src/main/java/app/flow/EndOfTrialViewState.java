/*
 * Moxy view state for EndOfTrialView. Each interface method hands run a lambda with its arguments,
 * tagged with the method's own name. run wraps it in a ViewCommand, lets the strategy record it in
 * viewCommands, and then applies it to every attached view. SINGLE commands stay queued, and each
 * replaces the earlier call of the same method, so a view that attaches later gets the latest
 * state replayed. ONCE commands are removed once delivered, so navigation, errors and dialogs are
 * not shown again to a view that reattaches.
 */
package app.flow;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen;
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction;
import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Holds the commands sent to the EndOfTrialView, one tag per method. AddToEndSingle methods use the
 * tag strategy, so, as with one command class per method, only the latest call of each is kept.
 */
public class EndOfTrialViewState extends MvpViewState<EndOfTrialView> implements EndOfTrialView {
    /**
     * This strategy drops any queued command with the same tag and adds the new one at the end.
     * Since each tag is a method name, each call replaces only its own method's previous call.
     */
    private static final Class<? extends StateStrategy> SINGLE = AddToEndSingleTagStrategy.class;
    /**
     * This strategy queues the command and removes it after it has been applied.
     */
    private static final Class<? extends StateStrategy> ONCE = OneExecutionStateStrategy.class;

    /**
     * For example, showTrialDays(5) followed by showTrialDays(3) leaves only the command for 3,
     * which is what a view attaching afterwards receives.
     */
    @Override public void initView() { run("initView", SINGLE, view -> view.initView()); }
    @Override public void showTrialHeader() { run("showTrialHeader", SINGLE, view -> view.showTrialHeader()); }
    @Override public void showTrialDays(int daysLeft) { run("showTrialDays", SINGLE, view -> view.showTrialDays(daysLeft)); }
    @Override public void showDaysLeft(int daysLeft) { run("showDaysLeft", SINGLE, view -> view.showDaysLeft(daysLeft)); }
    @Override public void showSubscriptionInfo(AcknowledgeSubscriptionInfo subscriptionInfo) { run("showSubscriptionInfo", ONCE, view -> view.showSubscriptionInfo(subscriptionInfo)); }
    @Override public void showPlans(EndOfTrialScreen.PlansVariant... plans) { run("showPlans", SINGLE, view -> view.showPlans(plans)); }
    @Override public void setSelectedPeriod(SubscriptionPeriod subscriptionPeriod) { run("setSelectedPeriod", SINGLE, view -> view.setSelectedPeriod(subscriptionPeriod)); }
    @Override public void showFeatureList(EndOfTrialScreen.FeatureVariant... features) { run("showFeatureList", SINGLE, view -> view.showFeatureList(features)); }
    @Override public void showBenefits(EndOfTrialScreen.ScreenBenefits... benefits) { run("showBenefits", SINGLE, view -> view.showBenefits(benefits)); }
    @Override public void showSelectedPeriod(SubscriptionPeriod subscriptionPeriod) { run("showSelectedPeriod", SINGLE, view -> view.showSelectedPeriod(subscriptionPeriod)); }
    @Override public void showButtons(EndOfTrialScreen.Buttons... buttonDataList) { run("showButtons", SINGLE, view -> view.showButtons(buttonDataList)); }
    @Override public void showPriceInfo(String currencySymbol, String yearlyPrice, String monthlyPrice, int discount) { run("showPriceInfo", SINGLE, view -> view.showPriceInfo(currencySymbol, yearlyPrice, monthlyPrice, discount)); }
    /**
     * Progress steps are ONCE, so a view attaching later sees none of them from the queue.
     */
    @Override public void showProgressStep(int step) { run("showProgressStep", ONCE, view -> view.showProgressStep(step)); }
    /**
     * hideContent and showContent have different tags, so both can be queued together. After
     * hideContent then showContent, a new view applies hide then show and ends up showing content,
     * and a later hideContent moves to the end again.
     */
    @Override public void hideContent() { run("hideContent", SINGLE, view -> view.hideContent()); }
    @Override public void hideProgress() { run("hideProgress", ONCE, view -> view.hideProgress()); }
    @Override public void showLoading() { run("showLoading", ONCE, view -> view.showLoading()); }
    @Override public void showContent() { run("showContent", SINGLE, view -> view.showContent()); }
    @Override public void showCloseButton() { run("showCloseButton", SINGLE, view -> view.showCloseButton()); }
    @Override public void showPurchaseButton() { run("showPurchaseButton", SINGLE, view -> view.showPurchaseButton()); }
    @Override public void showRetry() { run("showRetry", ONCE, view -> view.showRetry()); }
    @Override public void showError(String message) { run("showError", ONCE, view -> view.showError(message)); }
    @Override public void navigateToPurchase() { run("navigateToPurchase", ONCE, view -> view.navigateToPurchase()); }
    @Override public void navigateBack() { run("navigateBack", ONCE, view -> view.navigateBack()); }
    @Override public void navigateToHome() { run("navigateToHome", ONCE, view -> view.navigateToHome()); }
    @Override public void showTrialExpired() { run("showTrialExpired", ONCE, view -> view.showTrialExpired()); }
    @Override public void showAlreadySubscribed() { run("showAlreadySubscribed", ONCE, view -> view.showAlreadySubscribed()); }
    @Override public void showSubscriptionPeriod(SubscriptionPeriod subscriptionPeriod) { run("showSubscriptionPeriod", ONCE, view -> view.showSubscriptionPeriod(subscriptionPeriod)); }
    @Override public void showErrorMessage(String message) { run("showErrorMessage", ONCE, view -> view.showErrorMessage(message)); }
    @Override public void showCongratulations() { run("showCongratulations", ONCE, view -> view.showCongratulations()); }
    @Override public void showPurchaseSuccess() { run("showPurchaseSuccess", ONCE, view -> view.showPurchaseSuccess()); }
    @Override public void hideRestore() { run("hideRestore", SINGLE, view -> view.hideRestore()); }
    @Override public void showRestoreButton() { run("showRestoreButton", SINGLE, view -> view.showRestoreButton()); }
    @Override public void setRestoreButtonEnabled(boolean enabled) { run("setRestoreButtonEnabled", SINGLE, view -> view.setRestoreButtonEnabled(enabled)); }
    @Override public void showRestoreError() { run("showRestoreError", ONCE, view -> view.showRestoreError()); }
    @Override public void finishFlow() { run("finishFlow", ONCE, view -> view.finishFlow()); }
    @Override public void showEmail(String email) { run("showEmail", ONCE, view -> view.showEmail(email)); }
    @Override public void closeFlow() { run("closeFlow", ONCE, view -> view.closeFlow()); }
    @Override public void navigateToTeams() { run("navigateToTeams", ONCE, view -> view.navigateToTeams()); }
    @Override public void showTargetActionDialog(boolean isError, EndOfIxteLixTargetAction targetAction) { run("showTargetActionDialog", ONCE, view -> view.showTargetActionDialog(isError, targetAction)); }
    @Override public void performTargetAction(EndOfIxteLixTargetAction targetAction) { run("performTargetAction", ONCE, view -> view.performTargetAction(targetAction)); }
    @Override public void openIxteLixAction(EndOfIxteLixTargetAction targetAction) { run("openIxteLixAction", ONCE, view -> view.openIxteLixAction(targetAction)); }

    /**
     * One lambda serves both the immediate dispatch in run and the command's replay through apply.
     */
    private interface Call {
        void on(EndOfTrialView view);
    }

    private void run(String tag, Class<? extends StateStrategy> strategy, Call call) {
        // Moxy calls apply when it replays a queued command to a view that attaches later.
        ViewCommand<EndOfTrialView> command = new ViewCommand<EndOfTrialView>(tag, strategy) {
            @Override
            public void apply(EndOfTrialView view) {
                call.on(view);
            }
        };
        // The strategy updates the queue before any dispatch, so the command is kept even when no
        // view is attached.
        this.viewCommands.beforeApply(command);
        // With no view, the command just waits in the queue and afterApply is skipped. A ONCE
        // command then runs on the next attach and is removed there.
        if (hasNotView()) return;
        for (EndOfTrialView view : this.views) {
            call.on(view);
        }
        // Now that the attached views have received the command, the strategy can drop ONCE
        // commands while SINGLE ones stay for replay.
        this.viewCommands.afterApply(command);
    }
}
