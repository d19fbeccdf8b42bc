/*
 * Passes each ProgressFlowView call to the attached views and queues it as a Moxy command for
 * views that attach later. Every method builds its command, hands it to beforeApply, returns if no
 * view is attached, calls each view and ends with afterApply. Animation start and initView use
 * add-to-end-single, so each stays queued as one latest entry. Desktop-promo navigation is
 * one-execution.
 */
package app.mvp.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProgressFlowViewState extends MvpViewState<ProgressFlowView> implements ProgressFlowView {
    @Override
    public void startProgressAnimation() {

        StartProgressAnimationCommand startProgressAnimationCommand = new StartProgressAnimationCommand();
        // Two calls made while no view is attached leave a single queued command. An attaching
        // view therefore starts the animation once, and any recreated view starts it again.
        viewCommands.beforeApply(startProgressAnimationCommand);

        if (hasNotView()) {
            return;
        }

        for (ProgressFlowView view : views) {
            view.startProgressAnimation();
        }

        // Add-to-end-single leaves the command queued here rather than removing it.
        viewCommands.afterApply(startProgressAnimationCommand);
    }

    public class StartProgressAnimationCommand extends ViewCommand<ProgressFlowView> {
        StartProgressAnimationCommand() {
            super("startProgressAnimation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressFlowView view) {
            view.startProgressAnimation();
        }
    }

    @Override
    public void initView() {

        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ProgressFlowView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    public class InitViewCommand extends ViewCommand<ProgressFlowView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ProgressFlowView view) {
            view.initView();
        }
    }

    @Override
    public void navigateToDesktopPromoScreen() {

        NavigateToDesktopPromoScreenCommand navigateToDesktopPromoScreenCommand = new NavigateToDesktopPromoScreenCommand();
        viewCommands.beforeApply(navigateToDesktopPromoScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ProgressFlowView view : views) {
            view.navigateToDesktopPromoScreen();
        }

        // The one-execution command is removed here, so a recreated view does not reopen the promo
        // screen.
        viewCommands.afterApply(navigateToDesktopPromoScreenCommand);
    }

    public class NavigateToDesktopPromoScreenCommand extends ViewCommand<ProgressFlowView> {
        NavigateToDesktopPromoScreenCommand() {
            super("navigateToDesktopPromoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProgressFlowView view) {
            view.navigateToDesktopPromoScreen();
        }
    }
}
