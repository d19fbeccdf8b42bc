/*
 * Records and forwards the calls a presenter makes on LinkGitHubAccountView. Each method builds a
 * command carrying its arguments, queues it through viewCommands.beforeApply, and delivers the
 * call directly to every attached view before calling afterApply. With no view attached, it
 * returns right after queuing. initView and the four button setters use AddToEndSingleStrategy, so
 * the latest of each stays queued and rebuilds a re-attached view. The seven navigation, error,
 * link and close calls use OneExecutionStateStrategy and are delivered once.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LinkGitHubAccountViewState extends MvpViewState<LinkGitHubAccountView> implements LinkGitHubAccountView {

    /**
     * The enabled flag and the progress state of this button use separate command classes, so
     * neither replaces the other in the queue. Both are replayed on attach, in the order of their
     * latest calls.
     */
    @Override
    public void setLinkGitHubAccountButtonEnabled(boolean enabled) {
        UpdateLinkGitHubAccountButtonEnabledCommand updateLinkGitHubAccountButtonEnabledCommand =
                new UpdateLinkGitHubAccountButtonEnabledCommand(enabled);
        viewCommands.beforeApply(updateLinkGitHubAccountButtonEnabledCommand);

        // For this AddToEndSingle command, afterApply would leave it queued anyway, so returning
        // here only skips direct delivery.
        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.setLinkGitHubAccountButtonEnabled(enabled);
        }

        viewCommands.afterApply(updateLinkGitHubAccountButtonEnabledCommand);
    }

    /**
     * For example, setSkipButtonEnabled(false), then setSkipButtonState(s), then
     * setSkipButtonEnabled(true) leaves the queue as [state s, enabled true]. The second enabled
     * call removed the first and was added at the end, so a re-attached view gets state s and then
     * true.
     */
    @Override
    public void setSkipButtonEnabled(boolean enabled) {
        UpdateSkipButtonEnabledCommand updateSkipButtonEnabledCommand =
                new UpdateSkipButtonEnabledCommand(enabled);
        viewCommands.beforeApply(updateSkipButtonEnabledCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.setSkipButtonEnabled(enabled);
        }

        viewCommands.afterApply(updateSkipButtonEnabledCommand);
    }

    /**
     * A network error screen requested while detached waits in the queue and opens once on the
     * next attach. Two such calls while detached queue two commands.
     */
    @Override
    public void showNetworkErrorScreen() {
        NavigateToNetworkErrorScreenCommand showNetworkErrorScreenCommand =
                new NavigateToNetworkErrorScreenCommand();
        viewCommands.beforeApply(showNetworkErrorScreenCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.showNetworkErrorScreen();
        }

        viewCommands.afterApply(showNetworkErrorScreenCommand);
    }

    @Override
    public void closeFlowWithResult(int resultCode) {
        // The int is stored unchecked in the command, so a close queued while detached reaches the
        // next view with the same code, e.g. 0 stays 0.
        CloseFlowWithResultCommand closeFlowWithResultCommand =
                new CloseFlowWithResultCommand(resultCode);
        viewCommands.beforeApply(closeFlowWithResultCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.closeFlowWithResult(resultCode);
        }

        viewCommands.afterApply(closeFlowWithResultCommand);
    }

    /**
     * Replaces any queued UpdateLinkGitHubAccountButtonStateCommand, so only the latest
     * ProgressButton.ButtonState is replayed. A null state is stored and passed on like any other
     * value.
     */
    @Override
    public void setLinkGitHubAccountButtonState(ProgressButton.ButtonState state) {
        UpdateLinkGitHubAccountButtonStateCommand updateLinkGitHubAccountButtonStateCommand =
                new UpdateLinkGitHubAccountButtonStateCommand(state);
        viewCommands.beforeApply(updateLinkGitHubAccountButtonStateCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.setLinkGitHubAccountButtonState(state);
        }

        viewCommands.afterApply(updateLinkGitHubAccountButtonStateCommand);
    }

    /**
     * Queues the same way as setLinkGitHubAccountButtonState, but with the skip button's own
     * command class, so the two buttons never replace each other's state.
     */
    @Override
    public void setSkipButtonState(ProgressButton.ButtonState state) {
        UpdateSkipButtonStateCommand updateSkipButtonStateCommand =
                new UpdateSkipButtonStateCommand(state);
        viewCommands.beforeApply(updateSkipButtonStateCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.setSkipButtonState(state);
        }

        viewCommands.afterApply(updateSkipButtonStateCommand);
    }

    /**
     * Calling initView again moves its command behind setters already queued. For example, [init,
     * skip enabled] becomes [skip enabled, init], so on replay the setter runs first and initView
     * last.
     */
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    /**
     * An unknown error message requested while detached is kept until a view attaches, shown there
     * once, then dropped.
     */
    @Override
    public void showUnknownErrorMessage() {
        ShowUnknownErrorMessageCommand showUnknownErrorMessageCommand =
                new ShowUnknownErrorMessageCommand();
        viewCommands.beforeApply(showUnknownErrorMessageCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.showUnknownErrorMessage();
        }

        viewCommands.afterApply(showUnknownErrorMessageCommand);
    }

    @Override
    public void openGitHubAccountSitePage(String linkToOpen) {
        // The command holds the link string exactly as passed. With no view attached, the page is
        // opened on the next attach rather than at call time.
        OpenGitHubAccountSitePageCommand openGitHubAccountSitePageCommand =
                new OpenGitHubAccountSitePageCommand(linkToOpen);
        viewCommands.beforeApply(openGitHubAccountSitePageCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.openGitHubAccountSitePage(linkToOpen);
        }

        viewCommands.afterApply(openGitHubAccountSitePageCommand);
    }

    @Override
    public void showErrorScreen() {
        // Uses a command class separate from the network error screen, so both can wait in the
        // queue and replay in call order.
        NavigateToErrorScreenCommand navigateToErrorScreenCommand =
                new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(navigateToErrorScreenCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.showErrorScreen();
        }

        viewCommands.afterApply(navigateToErrorScreenCommand);

    }

    @Override
    public void navigateToCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
        // The IntroductoryOfferGranted object is held by reference until delivery, so the view
        // receives it in whatever state it is in at replay time.
        NavigateToCongratulationsScreenCommand navigateToCongratulationsScreenCommand =
                new NavigateToCongratulationsScreenCommand(introductoryOfferGranted);
        viewCommands.beforeApply(navigateToCongratulationsScreenCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.navigateToCongratulationsScreen(introductoryOfferGranted);
        }

        viewCommands.afterApply(navigateToCongratulationsScreenCommand);
    }

    @Override
    public void showAccessDeniedErrorMessage() {
        // Queued one-shot like the other error messages, so one call while detached shows the
        // message at most once, on the next attach.
        ShowAccessDeniedErrorMessageCommand showAccessDeniedErrorMessageCommand =
                new ShowAccessDeniedErrorMessageCommand();
        viewCommands.beforeApply(showAccessDeniedErrorMessageCommand);

        if (hasNotView()) return;

        for (LinkGitHubAccountView view : views) {
            view.showAccessDeniedErrorMessage();
        }

        viewCommands.afterApply(showAccessDeniedErrorMessageCommand);
    }

    /**
     * Carries no data; on replay it only calls initView again on the attaching view.
     */
    public class InitViewCommand extends ViewCommand<LinkGitHubAccountView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.initView();
        }
    }

    public class UpdateSkipButtonEnabledCommand extends ViewCommand<LinkGitHubAccountView> {

        /**
         * Final, so the value replayed is the one from the call that created this command.
         */
        public final boolean enabled;

        UpdateSkipButtonEnabledCommand(boolean enabled) {
            super("updateSkipButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.setSkipButtonEnabled(enabled);
        }
    }

    public class UpdateSkipButtonStateCommand extends ViewCommand<LinkGitHubAccountView> {

        /**
         * Replayed to every attaching view for as long as this command is the queued one for its
         * class.
         */
        public final ProgressButton.ButtonState state;

        UpdateSkipButtonStateCommand(ProgressButton.ButtonState state) {
            super("updateSkipButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.setSkipButtonState(state);
        }
    }

    public class UpdateLinkGitHubAccountButtonEnabledCommand extends ViewCommand<LinkGitHubAccountView> {

        /**
         * Held separately from the button's progress state, so replay applies both.
         */
        public final boolean enabled;

        UpdateLinkGitHubAccountButtonEnabledCommand(boolean enabled) {
            super("updateLinkGitHubAccountButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.setLinkGitHubAccountButtonEnabled(enabled);
        }
    }

    public class UpdateLinkGitHubAccountButtonStateCommand extends ViewCommand<LinkGitHubAccountView> {

        public final ProgressButton.ButtonState state;

        UpdateLinkGitHubAccountButtonStateCommand(ProgressButton.ButtonState state) {
            super("updateLinkGitHubAccountButtonState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.setLinkGitHubAccountButtonState(state);
        }
    }

    public class CloseFlowWithResultCommand extends ViewCommand<LinkGitHubAccountView> {

        /**
         * Delivered unchanged on replay, so the result code reaching the view is the one passed
         * when the close was requested.
         */
        public final int resultCode;

        CloseFlowWithResultCommand(int resultCode) {
            super("closeFlowWithResult", OneExecutionStateStrategy.class);
            this.resultCode = resultCode;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.closeFlowWithResult(resultCode);
        }
    }

    /**
     * Replayed through showNetworkErrorScreen; it is removed from the queue once delivered.
     */
    public class NavigateToNetworkErrorScreenCommand extends ViewCommand<LinkGitHubAccountView> {

        NavigateToNetworkErrorScreenCommand() {
            super("navigateToNetworkErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.showNetworkErrorScreen();

        }
    }

    /**
     * Kept apart from NavigateToNetworkErrorScreenCommand, so one never removes the other from the
     * queue.
     */
    public class NavigateToErrorScreenCommand extends ViewCommand<LinkGitHubAccountView> {

        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.showErrorScreen();
        }
    }

    public class OpenGitHubAccountSitePageCommand extends ViewCommand<LinkGitHubAccountView> {

        /**
         * Holds the linkToOpen argument of openGitHubAccountSitePage for delivery on the next
         * attach.
         */
        public final String url;

        OpenGitHubAccountSitePageCommand(String url) {
            super("openLinkGitHubAccountSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.openGitHubAccountSitePage(url);
        }
    }

    public class ShowUnknownErrorMessageCommand extends ViewCommand<LinkGitHubAccountView> {

        ShowUnknownErrorMessageCommand() {
            super("showUnknownErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.showUnknownErrorMessage();
        }
    }

    public class NavigateToCongratulationsScreenCommand extends ViewCommand<LinkGitHubAccountView> {

        /**
         * The same reference that navigateToCongratulationsScreen received, passed on unchanged by
         * apply.
         */
        public final IntroductoryOfferGranted granted;

        NavigateToCongratulationsScreenCommand(IntroductoryOfferGranted granted) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.granted = granted;
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.navigateToCongratulationsScreen(granted);
        }
    }

    /**
     * Forwards to showAccessDeniedErrorMessage on replay, once, like the other one-shot commands
     * here.
     */
    public class ShowAccessDeniedErrorMessageCommand extends ViewCommand<LinkGitHubAccountView> {

        ShowAccessDeniedErrorMessageCommand() {
            super("showLinkGitHubAccountAccessDeniedErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LinkGitHubAccountView view) {
            view.showAccessDeniedErrorMessage();
        }
    }
}
