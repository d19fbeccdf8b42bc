/*
 * Queues each port-range step call as a Moxy command and forwards it to the attached views, in the
 * order beforeApply, view check, call on each view, afterApply. setPortRange and setNextEnabled
 * are kept, so a re-created view gets the last range and the last button state. showPortError and
 * showPreviousScreen are one-shot and reach a view only once.
 */
package app.portforwarding;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of PortRangeView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class PortRangeViewState extends MvpViewState<PortRangeView> implements PortRangeView {

    @Override
    public void setPortRange(int startPort, int endPort) {
        // Both bounds go into one command, so replay restores them as a pair. For example,
        // setPortRange(8000, 8010) followed by setPortRange(9000, 9005) leaves only 9000 and 9005
        // queued.
        SetPortRangeCommand setPortRangeCommand = new SetPortRangeCommand(startPort, endPort);
        viewCommands.beforeApply(setPortRangeCommand);

        if (hasNotView()) return;

        for (PortRangeView view : views) {
            view.setPortRange(startPort, endPort);
        }

        viewCommands.afterApply(setPortRangeCommand);
    }

    @Override
    public void setNextEnabled(boolean isEnabled) {
        // The button state is kept on its own, so replay can restore it independently of the
        // range.
        SetNextEnabledCommand setNextEnabledCommand = new SetNextEnabledCommand(isEnabled);
        viewCommands.beforeApply(setNextEnabledCommand);

        if (hasNotView()) return;

        for (PortRangeView view : views) {
            view.setNextEnabled(isEnabled);
        }

        viewCommands.afterApply(setNextEnabledCommand);
    }

    @Override
    public void showPortError() {
        ShowPortErrorCommand showPortErrorCommand = new ShowPortErrorCommand();
        viewCommands.beforeApply(showPortErrorCommand);

        // A port error raised with no view attached stays queued and is shown by the next view
        // that attaches. Once it has been shown, afterApply drops it, so a re-created view does
        // not show it again.
        if (hasNotView()) return;

        for (PortRangeView view : views) {
            view.showPortError();
        }

        viewCommands.afterApply(showPortErrorCommand);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand showPreviousScreenCommand = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(showPreviousScreenCommand);

        if (hasNotView()) return;

        for (PortRangeView view : views) {
            view.showPreviousScreen();
        }

        viewCommands.afterApply(showPreviousScreenCommand);
    }

    public class SetPortRangeCommand extends ViewCommand<PortRangeView> {
        public final int startPort;
        public final int endPort;

        SetPortRangeCommand(int startPort, int endPort) {
            // The setPortRange tag with AddToEndSingleStrategy keeps a single range command in the
            // queue.
            super("setPortRange", AddToEndSingleStrategy.class);
            this.startPort = startPort;
            this.endPort = endPort;
        }

        @Override
        public void apply(PortRangeView view) {
            view.setPortRange(startPort, endPort);
        }
    }

    public class SetNextEnabledCommand extends ViewCommand<PortRangeView> {
        public final boolean isEnabled;

        SetNextEnabledCommand(boolean isEnabled) {
            super("setNextEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(PortRangeView view) {
            view.setNextEnabled(isEnabled);
        }
    }

    public class ShowPortErrorCommand extends ViewCommand<PortRangeView> {

        ShowPortErrorCommand() {
            // Under the one-shot strategy, the error is not part of the state restored on
            // reattach.
            super("showPortError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortRangeView view) {
            view.showPortError();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortRangeView> {

        ShowPreviousScreenCommand() {
            // showPreviousScreen is one-shot, so going back happens once and is not replayed.
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortRangeView view) {
            view.showPreviousScreen();
        }
    }
}
