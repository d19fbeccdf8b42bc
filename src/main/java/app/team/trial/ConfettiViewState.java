/*
 * Queues and forwards ConfettiView calls under Moxy. Each method wraps its arguments in a command
 * and lets the command's strategy update the queue. It returns early when no view is attached;
 * otherwise it calls every attached view and then lets the strategy finish. The queue is what a
 * view receives when it attaches.
 */
package app.team.trial;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ConfettiViewState extends MvpViewState<ConfettiView> implements ConfettiView {

    @Override
    public void navigateToInviteColleaguesScreen() {
        NavigateToInviteColleaguesScreenCommand command = new NavigateToInviteColleaguesScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ConfettiView view : views) {
            view.navigateToInviteColleaguesScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void playConfettiAnimation() {
        PlayConfettiAnimationCommand command = new PlayConfettiAnimationCommand();
        // If playConfettiAnimation is called before any view attaches, the command waits in the
        // queue and the animation plays once on attach. afterApply then removes it, so it does not
        // play again.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ConfettiView view : views) {
            view.playConfettiAnimation();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both values are stored in InitViewCommand and passed back in the same order whenever the
     * command is replayed.
     */
    @Override
    public void initView(Calendar trialEndDate, int wordsIndex) {
        InitViewCommand command = new InitViewCommand(trialEndDate, wordsIndex);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ConfettiView view : views) {
            view.initView(trialEndDate, wordsIndex);
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle: a second initView replaces the first in the queue, so a reattached view gets
     * only the latest date and index.
     */
    public class InitViewCommand extends ViewCommand<ConfettiView> {

        public final Calendar date;
        public final int index;

        InitViewCommand(Calendar date, int index) {
            super("initView", AddToEndSingleStrategy.class);
            this.date = date;
            this.index = index;
        }

        @Override
        public void apply(ConfettiView mvpView) {
            mvpView.initView(date, index);
        }
    }

    public class NavigateToInviteColleaguesScreenCommand extends ViewCommand<ConfettiView> {

        NavigateToInviteColleaguesScreenCommand() {
            super("navigateToInviteColleaguesScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfettiView mvpView) {
            mvpView.navigateToInviteColleaguesScreen();
        }
    }

    public class PlayConfettiAnimationCommand extends ViewCommand<ConfettiView> {

        PlayConfettiAnimationCommand() {
            super("playConfettiAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfettiView mvpView) {
            mvpView.playConfettiAnimation();
        }
    }

}
