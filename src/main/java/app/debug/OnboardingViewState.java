/*
 * Moxy view state that stands between a presenter and the attached OnboardingView instances. Each
 * interface method wraps its call in a ViewCommand and passes it to viewCommands.beforeApply, so
 * the command's strategy can queue it. The method then forwards the call to every attached view
 * and calls afterApply. With no view attached it returns after beforeApply, leaving the command
 * queued so Moxy can replay it through the command's apply on the next attach. One-shot commands
 * are dropped after delivery, while initViews keeps its latest copy for every re-attach.
 */
package app.debug;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OnboardingViewState extends MvpViewState<OnboardingView> implements OnboardingView {
    public OnboardingViewState() {
    }

    @Override
    public void markSuccess() {
        // The command is built before checking for views because beforeApply must queue it in
        // either case.
        OnboardingViewState.MarkSuccessCommand command = new OnboardingViewState.MarkSuccessCommand();
        viewCommands.beforeApply(command);
        // Returning early skips afterApply, so under the one-shot strategy this command stays
        // queued and reaches the next attached view once.
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.markSuccess();
        }

        // Under OneExecutionStateStrategy this removes the command, so a view attaching later does
        // not receive markSuccess a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void markFailed() {
        OnboardingViewState.MarkFailedCommand command = new OnboardingViewState.MarkFailedCommand();
        // markSuccess and markFailed are separate one-shot commands. Calling both while detached
        // queues both, and they replay in call order.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.markFailed();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void addKeyStep() {
        OnboardingViewState.AddKeyStepCommand command = new OnboardingViewState.AddKeyStepCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.addKeyStep();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void addIdentityStep() {
        OnboardingViewState.AddIdentityStepCommand command = new OnboardingViewState.AddIdentityStepCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.addIdentityStep();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void addPasswordStep() {
        // Each call queues its own one-shot entry, so calling addPasswordStep twice while detached
        // replays two password steps.
        OnboardingViewState.AddPasswordStepCommand command = new OnboardingViewState.AddPasswordStepCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.addPasswordStep();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initViews() {
        OnboardingViewState.InitViewsCommand command = new OnboardingViewState.InitViewsCommand();
        // AddToEndSingleStrategy removes any earlier InitViewsCommand in beforeApply before
        // appending this one, and afterApply leaves it queued. Every later attach therefore gets
        // exactly one initViews.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        OnboardingViewState.HideProgressCommand command = new OnboardingViewState.HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void addFingerprintStep() {
        OnboardingViewState.AddFingerprintStepCommand command = new OnboardingViewState.AddFingerprintStepCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.addFingerprintStep();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Progress commands are one-shot too. If showProgress and then hideProgress are called
        // while detached, both are replayed in that order.
        OnboardingViewState.ShowProgressCommand command = new OnboardingViewState.ShowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void addInteractiveStep() {
        OnboardingViewState.AddInteractiveStepCommand command = new OnboardingViewState.AddInteractiveStepCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OnboardingView view : views) {
            view.addInteractiveStep();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replay form of initViews. The strategy class passed to super decides whether the queue keeps
     * or drops the command.
     */
    public class InitViewsCommand extends ViewCommand<OnboardingView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.initViews();
        }
    }

    /**
     * Step commands carry no data; apply only repeats the matching view call for a view that
     * attached after the call was made.
     */
    public class AddFingerprintStepCommand extends ViewCommand<OnboardingView> {
        AddFingerprintStepCommand() {
            super("addFingerprintStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.addFingerprintStep();
        }
    }

    public class AddIdentityStepCommand extends ViewCommand<OnboardingView> {
        AddIdentityStepCommand() {
            super("addIdentityStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.addIdentityStep();
        }
    }

    public class AddPasswordStepCommand extends ViewCommand<OnboardingView> {
        AddPasswordStepCommand() {
            super("addPasswordStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.addPasswordStep();
        }
    }

    public class AddKeyStepCommand extends ViewCommand<OnboardingView> {
        AddKeyStepCommand() {
            super("addKeyStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.addKeyStep();
        }
    }

    public class AddInteractiveStepCommand extends ViewCommand<OnboardingView> {
        AddInteractiveStepCommand() {
            super("addInteractiveStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.addInteractiveStep();
        }
    }

    public class ShowProgressCommand extends ViewCommand<OnboardingView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<OnboardingView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.hideProgress();
        }
    }

    public class MarkSuccessCommand extends ViewCommand<OnboardingView> {
        MarkSuccessCommand() {
            super("markSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.markSuccess();
        }
    }

    /**
     * Queued while no view is attached, and removed by afterApply after its single delivery.
     */
    public class MarkFailedCommand extends ViewCommand<OnboardingView> {
        MarkFailedCommand() {
            super("markFailed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView view) {
            view.markFailed();
        }
    }
}
