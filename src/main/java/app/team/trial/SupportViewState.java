/*
 * Moxy view state for SupportView: each call is queued as a command, sent to every attached view,
 * then marked as applied. Only initView stays queued for views that attach later; the two
 * navigation commands are dropped after they have run.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SupportViewState extends MvpViewState<SupportView> implements SupportView {
    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // With no view attached, the command remains queued and afterApply is skipped, so it runs
        // when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (SupportView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void openSupportSitePage() {
        OpenSupportSitePageCommand openSupportSitePageCommand = new OpenSupportSitePageCommand();
        // Queued first so that a request to open the support page is not lost if it arrives while
        // no view is attached.
        viewCommands.beforeApply(openSupportSitePageCommand);

        if (hasNotView()) {
            return;
        }

        for (SupportView view : views) {
            view.openSupportSitePage();
        }

        // Removing the one-execution command here stops the page from opening again when the
        // screen is recreated.
        viewCommands.afterApply(openSupportSitePageCommand);
    }

    @Override
    public void navigateToChoosePlanScreen() {
        NavigateToChoosePlanScreenCommand navigateToChoosePlanScreenCommand = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(navigateToChoosePlanScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SupportView view : views) {
            view.navigateToChoosePlanScreen();
        }

        viewCommands.afterApply(navigateToChoosePlanScreenCommand);
    }

    public class InitViewCommand extends ViewCommand<SupportView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SupportView mvpView) { mvpView.initView(); }
    }

    /**
     * Carries no arguments; its apply only calls navigateToChoosePlanScreen.
     */
    public class NavigateToChoosePlanScreenCommand extends ViewCommand<SupportView> {
        NavigateToChoosePlanScreenCommand() {
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SupportView mvpView) { mvpView.navigateToChoosePlanScreen(); }
    }

    public class OpenSupportSitePageCommand extends ViewCommand<SupportView> {
        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SupportView mvpView) { mvpView.openSupportSitePage(); }
    }
}
