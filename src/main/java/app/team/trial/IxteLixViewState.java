/*
 * Moxy view state for IxteLixSharingView that records each presenter call as a command and
 * forwards it to the attached views. Each method follows one order: build the command, queue it
 * with beforeApply, stop if no view is attached, call every view, then call afterApply. The tags
 * passed to each command name an action rather than the interface method, and each command's apply
 * decides which method is replayed.
 */
package app.team.trial;

import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Forwards IxteLixSharingView calls to every attached view and queues them for views that attach
 * later. Navigation and the continue button state run once; initView and the team name are kept
 * and replayed.
 */
public class IxteLixViewState extends MvpViewState<IxteLixSharingView>
        implements IxteLixSharingView {

    @Override
    public void showSharingData(CreateIxteLixSharingData sharingData) {
        // showSharingData is carried by NavigateToLoadingScreenCommand, a one-execution command,
        // so the data is delivered once and not re-sent to a recreated view.
        NavigateToLoadingScreenCommand navigateToLoadingScreenCommand = new NavigateToLoadingScreenCommand(sharingData);
        viewCommands.beforeApply(navigateToLoadingScreenCommand);

        // When nothing is attached, the command stays queued without afterApply, so the first view
        // to attach receives it once.
        if (hasNotView()) {
            return;
        }

        for (IxteLixSharingView view : views) {
            view.showSharingData(sharingData);
        }

        // afterApply removes this one-execution command now that every attached view has run it.
        viewCommands.afterApply(navigateToLoadingScreenCommand);
    }

    @Override
    public void initView() {
        // Queued with the add-to-end-single strategy, so repeated initView calls leave only the
        // latest in the queue.
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (IxteLixSharingView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) {
            return;
        }

        for (IxteLixSharingView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(navigateUpCommand);
    }

    @Override
    public void showSharingDialog(CreateIxteLixSharingData sharingData) {
        // The dialog call is wrapped in NavigateToCreateAccountScreenCommand, whose apply calls
        // showSharingDialog with the same data.
        NavigateToCreateAccountScreenCommand navigateToCreateAccountScreenCommand = new NavigateToCreateAccountScreenCommand(sharingData);
        viewCommands.beforeApply(navigateToCreateAccountScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (IxteLixSharingView view : views) {
            view.showSharingDialog(sharingData);
        }

        viewCommands.afterApply(navigateToCreateAccountScreenCommand);
    }

    @Override
    public void showSharingLink(String teamName) {
        // The teamName argument goes to SetTeamNameCommand, whose apply passes it back to
        // showSharingLink; a later call replaces the queued one.
        SetTeamNameCommand setTeamNameCommand = new SetTeamNameCommand(teamName);
        viewCommands.beforeApply(setTeamNameCommand);

        if (hasNotView()) {
            return;
        }

        for (IxteLixSharingView view : views) {
            view.showSharingLink(teamName);
        }

        viewCommands.afterApply(setTeamNameCommand);
    }

    @Override
    public void setSharingEnabled(boolean enable) {
        // The flag goes into UpdateContinueButtonStateCommand; because that command is
        // one-execution, a view that attaches after it has run gets no replay of this state.
        UpdateContinueButtonStateCommand updateContinueButtonStateCommand = new UpdateContinueButtonStateCommand(enable);
        viewCommands.beforeApply(updateContinueButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (IxteLixSharingView view : views) {
            view.setSharingEnabled(enable);
        }

        viewCommands.afterApply(updateContinueButtonStateCommand);
    }

    public class InitViewCommand extends ViewCommand<IxteLixSharingView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IxteLixSharingView mvpView) { mvpView.initView(); }
    }

    /**
     * Holds the sharing data until a view runs showSharingDialog with it.
     */
    public class NavigateToCreateAccountScreenCommand extends ViewCommand<IxteLixSharingView> {
        public final CreateIxteLixSharingData sharingData;

        NavigateToCreateAccountScreenCommand(CreateIxteLixSharingData sharingData) {
            super("navigateToCreateAccountScreen", OneExecutionStateStrategy.class);
            this.sharingData = sharingData;
        }

        @Override
        public void apply(IxteLixSharingView mvpView) { mvpView.showSharingDialog(sharingData); }
    }

    public class NavigateToLoadingScreenCommand extends ViewCommand<IxteLixSharingView> {
        public final CreateIxteLixSharingData sharingData;

        NavigateToLoadingScreenCommand(CreateIxteLixSharingData sharingData) {
            super("navigateToLoadingScreen", OneExecutionStateStrategy.class);
            this.sharingData = sharingData;
        }

        @Override
        public void apply(IxteLixSharingView mvpView) { mvpView.showSharingData(sharingData); }
    }

    public class NavigateUpCommand extends ViewCommand<IxteLixSharingView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IxteLixSharingView mvpView) { mvpView.navigateUp(); }
    }

    /**
     * Stores the boolean under the name enabled and passes it unchanged to setSharingEnabled.
     */
    public class UpdateContinueButtonStateCommand extends ViewCommand<IxteLixSharingView> {
        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean enabled) {
            super("updateContinueButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(IxteLixSharingView mvpView) { mvpView.setSharingEnabled(enabled); }
    }

    /**
     * Add-to-end-single keeps only the newest SetTeamNameCommand: calling showSharingLink with "A"
     * and then "B" leaves one queued command holding "B".
     */
    public class SetTeamNameCommand extends ViewCommand<IxteLixSharingView> {
        public final String teamName;

        SetTeamNameCommand(String teamName) {
            super("setTeamName", AddToEndSingleStrategy.class);
            this.teamName = teamName;
        }

        @Override
        public void apply(IxteLixSharingView mvpView) { mvpView.showSharingLink(teamName); }
    }
}
