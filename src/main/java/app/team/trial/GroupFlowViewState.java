/*
 * Implements GroupFlowView as a Moxy view state. Every method builds a command holding its
 * arguments, lets viewCommands.beforeApply queue it, stops if no view is attached, and otherwise
 * calls each attached view and then afterApply. Because of this order, a navigation or finish
 * issued while no view is attached is not lost; it is applied once when a view attaches. initView
 * is the exception: its latest command stays queued, so each attaching view is initialised with
 * the last visibility passed.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GroupFlowViewState extends MvpViewState<GroupFlowView> implements GroupFlowView {

    @Override
    public void finishWithSuccess(long sessionId) {
        FinishWithSuccessCommand command = new FinishWithSuccessCommand(sessionId);
        // Queueing happens before the view check, so the session id survives a period with no
        // attached view.
        this.viewCommands.beforeApply(command);
        // With no view, afterApply is skipped, and the OneExecution command stays queued for the
        // next view that attaches.
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.finishWithSuccess(sessionId);
        }

        // Removes the finish command now that every attached view has run it, so a later view does
        // not finish a second time.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToCreateNewGroup(String groupName, long companyId, boolean isAdmin) {
        // All three arguments are captured, so the navigation can be replayed intact on a view
        // that attaches later.
        NavigateToCreateNewGroupCommand command = new NavigateToCreateNewGroupCommand(groupName, companyId, isAdmin);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.navigateToCreateNewGroup(groupName, companyId, isAdmin);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView(boolean visible) {
        // Example: initView(true) and then initView(false) with no view attached leave only the
        // false command queued, so the next view is initialised once, with false.
        GroupFlowViewState.InitViewCommand command = new GroupFlowViewState.InitViewCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.initView(visible);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToCompanyDetails(String companyKey, long companyId, String companyName, boolean isOwner) {
        // The command holds all four values, so a replay passes the same key, id, name and owner
        // flag in the same order.
        NavigateToCompanyDetailsCommand command = new NavigateToCompanyDetailsCommand(companyKey, companyId, companyName, isOwner);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.navigateToCompanyDetails(companyKey, companyId, companyName, isOwner);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void openAccountManagement(String accountName) {
        // A OneExecution command, so the account name is delivered once: to the views attached
        // now, or else to the first view that attaches.
        OpenAccountManagementCommand command = new OpenAccountManagementCommand(accountName);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.openAccountManagement(accountName);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand command = new FinishFlowCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.finishFlow();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToChooseGroup(String groupKey, long companyId, String companyName, boolean isAdmin) {
        // The third and fourth arguments are stored in the command's groupTitle and isMaterGroup
        // fields and reach each view in those same positions.
        NavigateToChooseGroupCommand command = new NavigateToChooseGroupCommand(
                groupKey,
                companyId,
                companyName,
                isAdmin
        );
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (GroupFlowView view : this.views) {
            view.navigateToChooseGroup(groupKey, companyId, companyName, isAdmin);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Its apply passes the stored visible flag, so an attaching view gets the value from the
     * latest initView call.
     */
    public class InitViewCommand extends ViewCommand<GroupFlowView> {
        public final boolean visible;

        InitViewCommand(boolean visible) {
            super("initView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.initView(this.visible);
        }
    }

    public class OpenAccountManagementCommand extends ViewCommand<GroupFlowView> {
        public final String accountName;

        OpenAccountManagementCommand(String accountName) {
            super("openAccountManagement", OneExecutionStateStrategy.class);
            this.accountName = accountName;
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.openAccountManagement(this.accountName);
        }
    }

    public class NavigateToCompanyDetailsCommand extends ViewCommand<GroupFlowView> {
        public final String companyKey;
        /**
         * A primitive long, so it cannot be null, and a replay passes exactly the id given.
         */
        public final long companyId;
        public final String companyName;
        public final boolean isOwner;

        NavigateToCompanyDetailsCommand(String companyKey, long companyId, String companyName, boolean isOwner) {
            super("navigateToCompanyDetailsScreen", OneExecutionStateStrategy.class);
            this.companyKey = companyKey;
            this.companyId = companyId;
            this.companyName = companyName;
            this.isOwner = isOwner;
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.navigateToCompanyDetails(this.companyKey, this.companyId, this.companyName, this.isOwner);
        }
    }

    /**
     * The fields are public and final, so the queued values can be read but not altered before the
     * replay.
     */
    public class NavigateToCreateNewGroupCommand extends ViewCommand<GroupFlowView> {
        public final String groupName;
        public final long companyId;
        public final boolean isAdmin;

        NavigateToCreateNewGroupCommand(String groupName, long companyId, boolean isAdmin) {
            super("navigateToCreateNewGroupScreen", OneExecutionStateStrategy.class);
            this.groupName = groupName;
            this.companyId = companyId;
            this.isAdmin = isAdmin;
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.navigateToCreateNewGroup(this.groupName, this.companyId, this.isAdmin);
        }
    }

    public class NavigateToChooseGroupCommand extends ViewCommand<GroupFlowView> {
        public final String groupKey;
        public final long companyId;
        public final String groupTitle;
        public final boolean isMaterGroup;

        NavigateToChooseGroupCommand(String groupKey, long companyId, String groupTitle, boolean isMaterGroup) {
            super("navigateToChooseGroupScreen", OneExecutionStateStrategy.class);
            this.groupKey = groupKey;
            this.companyId = companyId;
            this.groupTitle = groupTitle;
            this.isMaterGroup = isMaterGroup;
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.navigateToChooseGroup(this.groupKey, this.companyId, this.groupTitle, this.isMaterGroup);
        }
    }

    /**
     * Carries no data; its replay only calls finishFlow, once, on the first view that attaches.
     */
    public class FinishFlowCommand extends ViewCommand<GroupFlowView> {
        FinishFlowCommand() {
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.finishFlow();
        }
    }

    public class FinishWithSuccessCommand extends ViewCommand<GroupFlowView> {
        /**
         * Stored so that a delayed replay finishes with the same session id as the original call.
         */
        public final long sessionId;

        FinishWithSuccessCommand(long sessionId) {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
            this.sessionId = sessionId;
        }

        @Override
        public void apply(GroupFlowView mvpView) {
            mvpView.finishWithSuccess(this.sessionId);
        }
    }
}
