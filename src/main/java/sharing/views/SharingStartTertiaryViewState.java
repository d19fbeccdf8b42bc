/*
 * Moxy view state for SharingStartTertiaryView: every call is queued through viewCommands and then
 * forwarded to the attached views by a raw iterator loop. The one-shot startSharingProcess is
 * removed after delivery. initView remains queued and is replayed when a view attaches.
 */
package sharing.views;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SharingStartTertiaryViewState extends MvpViewState<SharingStartTertiaryView> implements SharingStartTertiaryView {
    @Override
    public void startSharingProcess() {
        StartSharingProcessCommand command = new StartSharingProcessCommand();
        this.viewCommands.beforeApply(command);
        // Returning before afterApply keeps a one-shot command queued while no view exists, so it
        // runs when one attaches.
        if(this.hasNotView()) {
            return;
        }

        // Elements come back as Object from the raw Iterator and are cast to
        // SharingStartTertiaryView.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            SharingStartTertiaryView view = (SharingStartTertiaryView)iterator.next();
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
            SharingStartTertiaryView view = (SharingStartTertiaryView)iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<SharingStartTertiaryView> {
        /**
         * AddToEndSingle keeps one initView command at most, so repeated calls do not pile up in
         * the replay queue.
         */
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SharingStartTertiaryView mvpView) {
            mvpView.initView();
        }
    }

    public class StartSharingProcessCommand extends ViewCommand<SharingStartTertiaryView> {
        StartSharingProcessCommand() {
            // Removed from the queue once applied, so the sharing process is started once per
            // call.
            super("startSharingProcess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SharingStartTertiaryView mvpView) {
            mvpView.startSharingProcess();
        }
    }
}
