/*
 * Moxy view state for DesktopPromoSyncView, built from named command classes. Each method creates
 * its command with the call's arguments, records it, then calls the same method on every attached
 * view. showModels, showNotice and finishOnce are one-shot, while notifyComplete is kept for
 * replay to views that attach later.
 */
package app.mvp.view;

import com.server.auditor.ssh.client.models.TwoFactorProviderItem;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of DesktopPromoSyncView: each call is recorded as a command and replayed to
 * views that attach later, as its strategy says.
 */
public class ChooseTwoFactorProviderViewState extends MvpViewState<DesktopPromoSyncView> implements DesktopPromoSyncView {

    @Override
    public void showModels(List<TwoFactorProviderItem> model) {
        ShowModelsCommand showModelsCommand = new ShowModelsCommand(model);
        // Recorded before the view check, so a list sent while no view is attached is delivered
        // when a view attaches.
        viewCommands.beforeApply(showModelsCommand);

        // afterApply is skipped when there are no views, so the one-shot command stays queued.
        if (hasNotView()) return;

        for (DesktopPromoSyncView view : views) {
            view.showModels(model);
        }

        // Lets OneExecutionStateStrategy drop the command once the live views have shown it.
        viewCommands.afterApply(showModelsCommand);
    }

    @Override
    public void showNotice(String message, long fireVibration) {
        ShowNoticeCommand showNoticeCommand = new ShowNoticeCommand(message, fireVibration);
        viewCommands.beforeApply(showNoticeCommand);

        if (hasNotView()) return;

        for (DesktopPromoSyncView view : views) {
            view.showNotice(message, fireVibration);
        }

        viewCommands.afterApply(showNoticeCommand);
    }

    @Override
    public void finishOnce() {
        FinishOnceCommand finishOnceCommand = new FinishOnceCommand();
        viewCommands.beforeApply(finishOnceCommand);

        if (hasNotView()) return;

        for (DesktopPromoSyncView view : views) {
            view.finishOnce();
        }

        viewCommands.afterApply(finishOnceCommand);
    }

    @Override
    public void notifyComplete() {
        NotifyCompleteCommand notifyCompleteCommand = new NotifyCompleteCommand();
        viewCommands.beforeApply(notifyCompleteCommand);

        if (hasNotView()) return;

        for (DesktopPromoSyncView view : views) {
            view.notifyComplete();
        }

        viewCommands.afterApply(notifyCompleteCommand);
    }

    public class ShowModelsCommand extends ViewCommand<DesktopPromoSyncView> {
        /**
         * Public and final, so the queued command replays the same list reference that was passed
         * to showModels.
         */
        public final List<TwoFactorProviderItem> model;

        ShowModelsCommand(List<TwoFactorProviderItem> model) {
            super("showModels", OneExecutionStateStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(DesktopPromoSyncView view) {
            view.showModels(model);
        }
    }

    public class ShowNoticeCommand extends ViewCommand<DesktopPromoSyncView> {
        public final String message;
        public final long fireVibration;

        /**
         * Both values are captured at call time: showNotice("Saved", 200) made with no view
         * attached reaches the next view with the same two values.
         */
        ShowNoticeCommand(String message, long fireVibration) {
            super("showNotice", OneExecutionStateStrategy.class);
            this.message = message;
            this.fireVibration = fireVibration;
        }

        @Override
        public void apply(DesktopPromoSyncView view) {
            view.showNotice(message, fireVibration);
        }
    }

    public class FinishOnceCommand extends ViewCommand<DesktopPromoSyncView> {

        /**
         * Takes no arguments, so a replay only repeats the call.
         */
        FinishOnceCommand() {
            super("finishOnce", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DesktopPromoSyncView view) {
            view.finishOnce();
        }
    }

    public class NotifyCompleteCommand extends ViewCommand<DesktopPromoSyncView> {

        /**
         * AddToEndSingleStrategy keeps a single NotifyCompleteCommand queued; a repeated call
         * replaces the earlier one, and each view that attaches later runs it.
         */
        NotifyCompleteCommand() {
            super("notifyComplete", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoSyncView view) {
            view.notifyComplete();
        }
    }
}
