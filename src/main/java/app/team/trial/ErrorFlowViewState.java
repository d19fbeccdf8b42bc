/*
 * Implements ErrorFlowView as a Moxy view state that records each call and relays it. Each method
 * wraps its arguments in a ViewCommand and hands it to viewCommands.beforeApply, so the strategy
 * can queue it. It returns early when no view is attached; otherwise it forwards the call to every
 * attached view and then calls afterApply. OneExecution commands are removed after they run, so
 * one that arrives with no view waits in the queue until a view attaches and is then applied once.
 * The AddToEndSingle initView command stays queued and replaces any earlier one.
 */
package app.team.trial;

import com.server.auditor.ssh.client.models.CreateIxteLixFailedRequest;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ErrorFlowViewState extends MvpViewState<ErrorFlowView> implements ErrorFlowView {

    @Override
    public void navigateToInviteColleagues(long companyId) {
        NavigateToInviteColleaguesCommand command = new NavigateToInviteColleaguesCommand(companyId);
        // beforeApply must come before the hasNotView check, so the command is queued even when no
        // view is attached. Without it, a navigation issued while detached would never reach a
        // later view.
        this.viewCommands.beforeApply(command);
        // Returning here leaves the command in the queue, because afterApply, which would drop it,
        // is never reached.
        if (this.hasNotView()) {
            return;
        }

        // Attached views get the call directly, not through the command's apply.
        for (ErrorFlowView view : this.views) {
            view.navigateToInviteColleagues(companyId);
        }

        // For a OneExecution command this removes it from the queue, so a view attaching
        // afterwards does not navigate to invite colleagues a second time.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRecaptcha() {
        ShowRecaptchaCommand command = new ShowRecaptchaCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ErrorFlowView view : this.views) {
            view.showRecaptcha();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToOfflineScreen(CreateIxteLixFailedRequest request) {
        NavigateToOfflineScreenCommand command = new NavigateToOfflineScreenCommand(request);
        // The request object is queued with the command; a view attaching later receives the same
        // reference.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ErrorFlowView view : this.views) {
            view.navigateToOfflineScreen(request);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void requestGooglePlayIntegrityToken(String nonce) {
        RequestGooglePlayIntegrityTokenCommand command = new RequestGooglePlayIntegrityTokenCommand(nonce);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ErrorFlowView view : this.views) {
            view.requestGooglePlayIntegrityToken(nonce);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        // initView is the only AddToEndSingle command here. beforeApply drops any earlier
        // InitViewCommand and appends this one, and afterApply leaves it queued, so each view that
        // attaches later is initialised again.
        ErrorFlowViewState.InitViewCommand command = new ErrorFlowViewState.InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ErrorFlowView view : this.views) {
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToThrottlingScreen(CreateIxteLixFailedRequest request, Integer retryAfter) {
        // retryAfter may be null, as the defaults helper in ErrorFlowView shows; the command
        // stores it unchanged.
        NavigateToThrottlingScreenCommand command = new NavigateToThrottlingScreenCommand(request, retryAfter);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ErrorFlowView view : this.views) {
            view.navigateToThrottlingScreen(request, retryAfter);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToErrorScreen(CreateIxteLixFailedRequest request) {
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand(request);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ErrorFlowView view : this.views) {
            view.navigateToErrorScreen(request);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Has no arguments, so replaying it on an attaching view only needs the call to initView.
     */
    public class InitViewCommand extends ViewCommand<ErrorFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateToOfflineScreenCommand extends ViewCommand<ErrorFlowView> {
        /**
         * Kept so that apply can replay the call on a view that attaches later with the very
         * request first passed in.
         */
        public final CreateIxteLixFailedRequest request;

        NavigateToOfflineScreenCommand(CreateIxteLixFailedRequest request) {
            super("navigateToOfflineScreen", OneExecutionStateStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.navigateToOfflineScreen(this.request);
        }
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<ErrorFlowView> {
        public final CreateIxteLixFailedRequest request;

        NavigateToErrorScreenCommand(CreateIxteLixFailedRequest request) {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.navigateToErrorScreen(this.request);
        }
    }

    public class NavigateToInviteColleaguesCommand extends ViewCommand<ErrorFlowView> {
        public final long companyId;

        NavigateToInviteColleaguesCommand(long companyId) {
            super("navigateToInviteColleaguesScreen", OneExecutionStateStrategy.class);
            this.companyId = companyId;
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.navigateToInviteColleagues(this.companyId);
        }
    }

    public class NavigateToThrottlingScreenCommand extends ViewCommand<ErrorFlowView> {
        public final CreateIxteLixFailedRequest request;
        /**
         * A boxed Integer, so a null retryAfter is stored and replayed as null rather than as a
         * number.
         */
        public final Integer retryAfter;

        NavigateToThrottlingScreenCommand(CreateIxteLixFailedRequest request, Integer retryAfter) {
            super("navigateToThrottlingScreen", OneExecutionStateStrategy.class);
            this.request = request;
            this.retryAfter = retryAfter;
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.navigateToThrottlingScreen(this.request, this.retryAfter);
        }
    }

    public class ShowRecaptchaCommand extends ViewCommand<ErrorFlowView> {
        ShowRecaptchaCommand() {
            super("showRecaptcha", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.showRecaptcha();
        }
    }

    public class RequestGooglePlayIntegrityTokenCommand extends ViewCommand<ErrorFlowView> {
        /**
         * Replayed as stored, so a view attaching later receives the nonce that was originally
         * passed in, not a new one.
         */
        public final String nonce;

        RequestGooglePlayIntegrityTokenCommand(String nonce) {
            super("requestGooglePlayIntegrityToken", OneExecutionStateStrategy.class);
            this.nonce = nonce;
        }

        @Override
        public void apply(ErrorFlowView mvpView) {
            mvpView.requestGooglePlayIntegrityToken(this.nonce);
        }
    }
}
