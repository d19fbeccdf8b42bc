/*
 * Stands between callers and the attached CompanyDetailsView instances. Each interface method
 * wraps its arguments in a ViewCommand and lets the command queue apply that command's strategy.
 * It then forwards the call to every attached view and lets the strategy finish. The command is
 * queued before the view check, so calls made while no view is attached are not lost: Moxy replays
 * the queue to a view when it attaches. The strategy given to each command's constructor matches
 * the alias annotation on the interface method.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CompanyDetailsViewState extends MvpViewState<CompanyDetailsView> implements CompanyDetailsView {

    @Override
    public void updateContinueButtonVisibility(boolean continueButtonVisible) {
        UpdateContinueButtonVisibilityCommand command = new UpdateContinueButtonVisibilityCommand(continueButtonVisible);
        // Queued before the view check. A OneExecution command is simply appended, so two calls
        // made while detached, say false then true, both replay in that order.
        viewCommands.beforeApply(command);
        // With no view attached, return early and skip afterApply. The one-shot command stays
        // queued until a view attaches and receives it.
        if (hasNotView()) {
            return;
        }

        for (CompanyDetailsView view : views) {
            view.updateContinueButtonVisibility(continueButtonVisible);
        }

        // For OneExecution commands, afterApply removes the command once the attached views have
        // received it, so a view attaching later does not get it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void formattingSubtitle() {
        FormatSubtitleCommand command = new FormatSubtitleCommand();
        // AddToEndSingle: beforeApply removes any queued FormatSubtitleCommand and appends this
        // one, so calling formattingSubtitle three times leaves one entry to replay.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (CompanyDetailsView view : views) {
            view.formattingSubtitle();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (CompanyDetailsView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToCompanyDetailsScreen(String groupName, long teamId, String masterEmail, boolean addInEmail) {
        // The arguments are captured in the command, so a delayed delivery passes the same four
        // values as this call.
        NavigateToCompanyDetailsScreenCommand command = new NavigateToCompanyDetailsScreenCommand(groupName, teamId, masterEmail, addInEmail);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (CompanyDetailsView view : views) {
            view.navigateToCompanyDetailsScreen(groupName, teamId, masterEmail, addInEmail);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand command = new NavigateUpCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (CompanyDetailsView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setGroupName(String companyName) {
        SetGroupNameCommand command = new SetGroupNameCommand(companyName);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (CompanyDetailsView view : views) {
            view.setGroupName(companyName);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stays in the queue after delivery, so each view that attaches later gets initView replayed.
     * The string passed to super is the command's tag.
     */
    public class InitViewCommand extends ViewCommand<CompanyDetailsView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanyDetailsView mvpView) {
            mvpView.initView();
        }
    }

    public class SetGroupNameCommand extends ViewCommand<CompanyDetailsView> {

        public final String companyName;

        SetGroupNameCommand(String companyName) {
            // OneExecutionStateStrategy: delivered once and then removed, so the group name is not
            // reapplied to a view that attaches afterwards.
            super("setGroupName", OneExecutionStateStrategy.class);
            this.companyName = companyName;
        }

        @Override
        public void apply(CompanyDetailsView mvpView) {
            mvpView.setGroupName(companyName);
        }
    }

    public class FormatSubtitleCommand extends ViewCommand<CompanyDetailsView> {

        FormatSubtitleCommand() {
            super("formattingSubtitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CompanyDetailsView mvpView) {
            mvpView.formattingSubtitle();
        }
    }

    public class UpdateContinueButtonVisibilityCommand extends ViewCommand<CompanyDetailsView> {

        public final boolean continueButtonVisible;

        UpdateContinueButtonVisibilityCommand(boolean continueButtonVisible) {
            super("updateContinueButtonVisibility", OneExecutionStateStrategy.class);
            this.continueButtonVisible = continueButtonVisible;
        }

        @Override
        public void apply(CompanyDetailsView mvpView) {
            mvpView.updateContinueButtonVisibility(continueButtonVisible);
        }
    }

    public class NavigateToCompanyDetailsScreenCommand extends ViewCommand<CompanyDetailsView> {

        /**
         * These hold the four constructor arguments in order, and apply passes them back in the
         * same order to navigateToCompanyDetailsScreen.
         */
        public final String companyName;
        public final long companyId;
        public final String companyUrl;
        public final boolean isNewCompany;

        NavigateToCompanyDetailsScreenCommand(String companyName, long companyId, String companyUrl, boolean isNewCompany) {
            super("navigateToCompanyDetailsScreen", OneExecutionStateStrategy.class);
            this.companyName = companyName;
            this.companyId = companyId;
            this.companyUrl = companyUrl;
            this.isNewCompany = isNewCompany;
        }

        @Override
        public void apply(CompanyDetailsView mvpView) {
            mvpView.navigateToCompanyDetailsScreen(companyName, companyId, companyUrl, isNewCompany);
        }
    }

    public class NavigateUpCommand extends ViewCommand<CompanyDetailsView> {

        NavigateUpCommand() {
            // One-shot, so a back navigation that was already delivered is not replayed when a
            // view attaches again.
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CompanyDetailsView mvpView) {
            mvpView.navigateUp();
        }
    }
}
