/*
 * Moxy view state for SurveyNavigationView. Each method wraps the call in a ViewCommand, queues it
 * through beforeApply, and returns if no view is attached. Otherwise it calls each attached view
 * and then runs afterApply. Queued commands are applied when a view attaches, so navigation
 * requested with no view present is delivered once a view appears.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SurveyViewState extends MvpViewState<SurveyNavigationView> implements SurveyNavigationView {

    @Override
    public void navigateToSurveyScreen() {
        NavigateToSurveyScreenCommand navigateToSurveyScreenCommand = new NavigateToSurveyScreenCommand();
        // Queuing happens before the view check, so the navigation is not lost when no view is
        // attached.
        viewCommands.beforeApply(navigateToSurveyScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SurveyNavigationView view : views) {
            view.navigateToSurveyScreen();
        }

        // afterApply removes this OneExecution command, so a view that reattaches does not
        // navigate again.
        viewCommands.afterApply(navigateToSurveyScreenCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply drops any earlier initView command, so at most one stays queued.
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (SurveyNavigationView view : views) {
            view.initView();
        }

        // initView remains queued after delivery and is replayed on each attach.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        viewCommands.beforeApply(navigateBackCommand);

        if (hasNotView()) {
            return;
        }

        for (SurveyNavigationView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(navigateBackCommand);
    }

    /**
     * The tag and strategy class given to super control whether the command is replaced, kept or
     * removed in the queue.
     */
    public class InitViewCommand extends ViewCommand<SurveyNavigationView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SurveyNavigationView mvpView) {
            mvpView.initView();
        }
    }

    public class NavigateToSurveyScreenCommand extends ViewCommand<SurveyNavigationView> {
        NavigateToSurveyScreenCommand() {
            super("navigateToSurveyScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyNavigationView mvpView) {
            mvpView.navigateToSurveyScreen();
        }
    }

    /**
     * OneExecution means a view receives navigateBack once, and the command leaves the queue after
     * delivery.
     */
    public class NavigateBackCommand extends ViewCommand<SurveyNavigationView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SurveyNavigationView mvpView) {
            mvpView.navigateBack();
        }
    }
}
