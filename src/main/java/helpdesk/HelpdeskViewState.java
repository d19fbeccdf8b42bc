/*
 * Moxy view state for HelpdeskView. Each method wraps its call in a Command, the command queue
 * records it before delivery, and then each attached view receives it. MvpViewState replays the
 * recorded commands to a view that attaches later.
 */
package helpdesk;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records each HelpdeskView command, then calls every attached view. All four commands are
 * AddToEndSingle, as HelpdeskView declares.
 */
public class HelpdeskViewState extends MvpViewState<HelpdeskView> implements HelpdeskView {

    @Override
    public void showProgress() {
        apply(new Command("showProgress") {
            @Override
            public void apply(HelpdeskView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void showInfo(String info) {
        apply(new Command("showInfo") {
            @Override
            public void apply(HelpdeskView view) {
                view.showInfo(info);
            }
        });
    }

    @Override
    public void setFeedbackEnabled(boolean isEnabled) {
        apply(new Command("setFeedbackEnabled") {
            @Override
            public void apply(HelpdeskView view) {
                view.setFeedbackEnabled(isEnabled);
            }
        });
    }

    @Override
    public void setLoading(boolean isLoading) {
        apply(new Command("setLoading") {
            @Override
            public void apply(HelpdeskView view) {
                view.setLoading(isLoading);
            }
        });
    }

    private void apply(Command command) {
        this.viewCommands.beforeApply(command);
        // With no view attached, the command is still recorded by beforeApply so it can be
        // replayed later, but afterApply is skipped.
        if (hasNotView()) return;
        for (HelpdeskView view : this.views) {
            command.apply(view);
        }
        this.viewCommands.afterApply(command);
    }

    private abstract static class Command extends ViewCommand<HelpdeskView> {
        Command(String tag) {
            // AddToEndSingleStrategy keeps only the latest command of each kind. For example,
            // repeated setLoading calls leave just the last loading state to replay.
            super(tag, AddToEndSingleStrategy.class);
        }
    }
}
