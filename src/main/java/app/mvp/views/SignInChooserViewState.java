/*
 * Moxy view state for SignInChooserView that queues each presenter call as a tagged command in
 * viewCommands and forwards it to every attached view. initView is kept so later views are
 * initialised again, while logout and the two navigation calls are held only until one attach
 * delivers them.
 */
package app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SignInChooserViewState extends MvpViewState<SignInChooserView> implements SignInChooserView {

    @Override
    public void makeLogout() {
        // makeLogout is one-execution, so a logout requested with no view attached is held, run
        // once on attach, and not repeated on later reattaches.
        MakeLogoutCommand makeLogoutCommand = new MakeLogoutCommand();
        viewCommands.beforeApply(makeLogoutCommand);

        // The early return skips afterApply, so the command stays in the queue for the next
        // attached view.
        if (hasNotView()) return;

        for (SignInChooserView view : views) {
            view.makeLogout();
        }

        viewCommands.afterApply(makeLogoutCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply drops any earlier initView command with the same tag, so only the latest one
        // is replayed.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) return;

        for (SignInChooserView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) return;

        for (SignInChooserView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    @Override
    public void navigateToSignInChooserScreen() {
        NavigateToSignInChooserCommand navigateToSignInChooserCommand = new NavigateToSignInChooserCommand();
        viewCommands.beforeApply(navigateToSignInChooserCommand);

        if (hasNotView()) return;

        for (SignInChooserView view : views) {
            view.navigateToSignInChooserScreen();
        }

        viewCommands.afterApply(navigateToSignInChooserCommand);
    }

    /**
     * The "initView" tag passed to super is what AddToEndSingleStrategy matches when replacing
     * older copies.
     */
    public class InitViewCommand extends ViewCommand<SignInChooserView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SignInChooserView mvpView) {
            mvpView.initView();
        }
    }

    public class MakeLogoutCommand extends ViewCommand<SignInChooserView> {
        MakeLogoutCommand() {
            super("makeLogout", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInChooserView mvpView) {
            mvpView.makeLogout();
        }
    }

    public class NavigateBackCommand extends ViewCommand<SignInChooserView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInChooserView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * apply replays navigateToSignInChooserScreen on a view that attaches after the call was
     * queued.
     */
    public class NavigateToSignInChooserCommand extends ViewCommand<SignInChooserView> {
        NavigateToSignInChooserCommand() {
            super("navigateToSignInChooserScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInChooserView mvpView) {
            mvpView.navigateToSignInChooserScreen();
        }
    }
}
