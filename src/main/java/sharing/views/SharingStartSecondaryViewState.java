/*
 * Moxy view state for SharingStartSecondaryView: each call is queued as a command through
 * viewCommands, then sent to every attached view by walking an explicit iterator.
 * startSharingProcess is delivered once and then removed by afterApply, while initView stays
 * queued for replay.
 */
package sharing.views;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SharingStartSecondaryViewState extends MvpViewState<SharingStartSecondaryView> implements SharingStartSecondaryView {
    @Override
    public void startSharingProcess() {
        StartSharingProcessCommand command = new StartSharingProcessCommand();
        this.viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped, which leaves startSharingProcess queued
        // until a view attaches.
        if(this.hasNotView()) {
            return;
        }

        // The raw Iterator yields Object, so each element is cast back to the view type before the
        // call.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SharingStartSecondaryView view = (SharingStartSecondaryView)iterator.next();
            view.startSharingProcess();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SharingStartSecondaryView view = (SharingStartSecondaryView)iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }
    public class InitViewCommand extends ViewCommand<SharingStartSecondaryView> {
        /**
         * Only the newest initView command is kept, so each attaching view gets a single initView
         * call.
         */
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharingStartSecondaryView mvpView) {
            mvpView.initView();
        }
    }

    public class StartSharingProcessCommand extends ViewCommand<SharingStartSecondaryView> {
        StartSharingProcessCommand() {
            // The one-shot strategy removes this command after it is applied, so the sharing
            // process is not started again on reattach.
            super("startSharingProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingStartSecondaryView mvpView) {
            mvpView.startSharingProcess();
        }
    }
}
