/*
 * Moxy view state that records each DesktopPromoView call as a command in viewCommands, forwards
 * it to every attached view, and replays queued commands when a view attaches. Each method builds
 * its command, lets its strategy queue it, delivers it, then lets the strategy keep or drop it.
 * Setup and animation commands stay as the latest single entry, while navigation commands are
 * discarded after one delivery.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DesktopPromoViewState extends MvpViewState<DesktopPromoView> implements DesktopPromoView {

    @Override
    public void navigateToBackUpAndSyncDesktopPromotionScreen() {
        NavigateToBackUpCommand command = new NavigateToBackUpCommand();
        // beforeApply runs before the view check so that a command issued while no view is
        // attached is still queued and delivered later.
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
            for (DesktopPromoView view : views) {
                view.navigateToBackUpAndSyncDesktopPromotionScreen();
            }

        // Reached only when at least one view got the call; for one-execution commands this
        // removes the queued entry so it is not replayed.
        viewCommands.afterApply(command);
    }

    @Override
    public void startAnimation() {
        StartAnimationCommand command = new StartAnimationCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
            for (DesktopPromoView view : views) {
                view.startAnimation();
            }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
            for (DesktopPromoView view : views) {
                view.initView();
            }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);
        if(hasNotView()) return;
            for (DesktopPromoView view : views) {
                view.navigateBack();
            }

        viewCommands.afterApply(command);
    }

    /**
     * Single-entry strategy: a new initView replaces any earlier one in the queue, so a reattached
     * view receives it only once.
     */
    public class InitViewCommand extends ViewCommand<DesktopPromoView> {
        InitViewCommand() { super("initView", AddToEndSingleStrategy.class); }
        @Override
        public void apply(DesktopPromoView mvpView) { mvpView.initView(); }
    }


    public class NavigateToBackUpCommand extends ViewCommand<DesktopPromoView> {
        NavigateToBackUpCommand() { super("navigateToBackUpAndSyncDesktopPromotionScreen", OneExecutionStateStrategy.class); }
        @Override
        public void apply(DesktopPromoView mvpView) { mvpView.navigateToBackUpAndSyncDesktopPromotionScreen(); }
    }

    public class StartAnimationCommand extends ViewCommand<DesktopPromoView> {
        StartAnimationCommand() { super("startAnimation", AddToEndSingleStrategy.class); }
        @Override
        public void apply(DesktopPromoView mvpView) { mvpView.startAnimation(); }
    }

    public class NavigateBackCommand extends ViewCommand<DesktopPromoView> {
        NavigateBackCommand() { super("navigateBack", OneExecutionStateStrategy.class); }
        @Override
        public void apply(DesktopPromoView mvpView) { mvpView.navigateBack(); }
    }
}
