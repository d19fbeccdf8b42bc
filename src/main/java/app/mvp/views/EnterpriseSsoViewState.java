/*
 * Forwards each EnterpriseSsoView call to the attached views through one private helper, which
 * wraps the call in a Moxy ViewCommand tagged with the method name. The command queue decides, by
 * the strategy passed in, what a view that attaches later receives. initView uses
 * add-to-end-single, so only its latest call is kept for replay. Every other method uses
 * one-execution, so each call is delivered once and then dropped.
 */
package app.mvp.views;

import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;

import java.util.function.Consumer;

import helpdesk.UiText;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state of EnterpriseSsoView: each call is recorded as a command and replayed to views that
 * attach later, as the strategy on the interface method says.
 */
public class EnterpriseSsoViewState extends MvpViewState<EnterpriseSsoView> implements EnterpriseSsoView {

    @Override
    public void showErrorMessage(String error) {
        apply("showErrorMessage", OneExecutionStateStrategy.class, view -> view.showErrorMessage(error));
    }

    @Override
    public void showSsoProvider(UiText enterpriseServerName) {
        apply("showSsoProvider", OneExecutionStateStrategy.class, view -> view.showSsoProvider(enterpriseServerName));
    }

    @Override
    public void navigateToSignIn() {
        apply("navigateToSignIn", OneExecutionStateStrategy.class, EnterpriseSsoView::navigateToSignIn);
    }

    @Override
    public void showAuthentication(EnterpriseSingleSignOnAuthentication authentication) {
        apply("showAuthentication", OneExecutionStateStrategy.class, view -> view.showAuthentication(authentication));
    }

    @Override
    public void initView() {
        // AddToEndSingleStrategy matches on this tag, so a second initView call replaces the
        // queued one instead of stacking, and a re-created view is initialised once.
        apply("initView", AddToEndSingleStrategy.class, EnterpriseSsoView::initView);
    }

    @Override
    public void showProgress() {
        apply("showProgress", OneExecutionStateStrategy.class, EnterpriseSsoView::showProgress);
    }

    @Override
    public void hideProgress() {
        apply("hideProgress", OneExecutionStateStrategy.class, EnterpriseSsoView::hideProgress);
    }

    @Override
    public void showLoading() {
        apply("showLoading", OneExecutionStateStrategy.class, EnterpriseSsoView::showLoading);
    }

    @Override
    public void hideLoading() {
        apply("hideLoading", OneExecutionStateStrategy.class, EnterpriseSsoView::hideLoading);
    }

    @Override
    public void showEmptyState() {
        apply("showEmptyState", OneExecutionStateStrategy.class, EnterpriseSsoView::showEmptyState);
    }

    @Override
    public void showRetry() {
        apply("showRetry", OneExecutionStateStrategy.class, EnterpriseSsoView::showRetry);
    }

    @Override
    public void showMessage(String message) {
        apply("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void showStepIndex(int index) {
        apply("showStepIndex", OneExecutionStateStrategy.class, view -> view.showStepIndex(index));
    }

    @Override
    public void navigateToNextStep() {
        apply("navigateToNextStep", OneExecutionStateStrategy.class, EnterpriseSsoView::navigateToNextStep);
    }

    @Override
    public void finish() {
        apply("finish", OneExecutionStateStrategy.class, EnterpriseSsoView::finish);
    }

    /** Records the call, hands it to every attached view, and lets its strategy keep or drop it. */
    private void apply(String tag, Class<? extends StateStrategy> strategy, Consumer<EnterpriseSsoView> call) {
        // The command captures the same lambda that the loop below runs, so a replay to a view
        // that attaches later does exactly what a live call did.
        ViewCommand<EnterpriseSsoView> command = new ViewCommand<EnterpriseSsoView>(tag, strategy) {
            @Override
            public void apply(EnterpriseSsoView mvpView) {
                call.accept(mvpView);
            }
        };
        // beforeApply runs before the view check so the strategy places the command in the queue
        // even when no view is attached.
        viewCommands.beforeApply(command);

        // With no view attached the method stops before afterApply. A one-execution command such
        // as showErrorMessage then stays queued, runs on the next view that attaches, and is
        // removed after that.
        if (hasNotView()) return;

        for (EnterpriseSsoView view : views) {
            call.accept(view);
        }

        // afterApply lets the strategy drop the command once it has been delivered, as
        // one-execution does, while add-to-end-single commands stay queued for replay.
        viewCommands.afterApply(command);
    }
}
