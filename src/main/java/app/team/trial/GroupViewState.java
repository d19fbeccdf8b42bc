/*
 * Implements GroupView as a Moxy view state that stands between a presenter and its attached
 * views. Each call wraps its arguments in a command, lets the command queue record it, forwards
 * the call to every attached view, then tells the queue it ran. The nested command classes hold
 * the arguments so the queue can replay a call on a view that attaches later. Add-to-end-single
 * commands stay queued as the latest of their kind, while one-execution commands leave the queue
 * once they have run.
 */
package app.team.trial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import repositories.team.IxteLixDBEntitiesRepository.GroupParameters.GroupParametersImpl;

public class GroupViewState extends MvpViewState<GroupView> implements GroupView {
    @Override
    public void setExistGroupView(GroupParametersImpl groupData) {
        SetExistGroupViewCommand setExistGroupViewCommand = new SetExistGroupViewCommand(groupData);
        // beforeApply must come first: it lets the strategy place the command in the queue and
        // replace an earlier setExistGroupView command, so a view that attaches later receives the
        // latest group data.
        viewCommands.beforeApply(setExistGroupViewCommand);

        // With no view attached the method stops here and skips afterApply, so the command waits
        // in the queue and is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same call with the same arguments; an empty views set was
        // handled above.
        for (GroupView view : views) {
            view.setExistGroupView(groupData);
        }

        // afterApply lets the strategy drop the command once views have run it; this
        // add-to-end-single command stays, so recreated views still get it.
        viewCommands.afterApply(setExistGroupViewCommand);
    }

    @Override
    public void formattingSubtitle() {
        FormattingSubtitleCommand formattingSubtitleCommand = new FormattingSubtitleCommand();
        viewCommands.beforeApply(formattingSubtitleCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupView view : views) {
            view.formattingSubtitle();
        }

        viewCommands.afterApply(formattingSubtitleCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupView view : views) {
            view.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void navigateToCompanyDetailsScreen(String groupName, long groupId, String contactsIds, boolean hideNotInYourTeamWarning) {
        // The arguments are passed by position: groupName becomes companyName, groupId becomes
        // companyKey, contactsIds becomes details and hideNotInYourTeamWarning becomes enabled,
        // and apply hands them back in that same order.
        NavigateToCompanyDetailsScreenCommand navigateToCompanyDetailsScreenCommand = new NavigateToCompanyDetailsScreenCommand(groupName, groupId, contactsIds, hideNotInYourTeamWarning);
        viewCommands.beforeApply(navigateToCompanyDetailsScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupView view : views) {
            view.navigateToCompanyDetailsScreen(groupName, groupId, contactsIds, hideNotInYourTeamWarning);
        }

        // afterApply removes this one-execution command, so a view recreated later does not
        // navigate again; it is replayed only if no view was attached when it was called.
        viewCommands.afterApply(navigateToCompanyDetailsScreenCommand);
    }

    @Override
    public void navigateUp() {
        NavigateUpCommand navigateUpCommand = new NavigateUpCommand();
        viewCommands.beforeApply(navigateUpCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupView view : views) {
            view.navigateUp();
        }

        viewCommands.afterApply(navigateUpCommand);
    }

    @Override
    public void setGroupCheckerImageVisibility(int visibility) {
        SetGroupCheckerImageVisibilityCommand setGroupCheckerImageVisibilityCommand = new SetGroupCheckerImageVisibilityCommand(visibility);
        viewCommands.beforeApply(setGroupCheckerImageVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupView view : views) {
            view.setGroupCheckerImageVisibility(visibility);
        }

        viewCommands.afterApply(setGroupCheckerImageVisibilityCommand);
    }

    @Override
    public void setGroupName(String groupName) {
        SetGroupNameCommand setGroupNameCommand = new SetGroupNameCommand(groupName);
        viewCommands.beforeApply(setGroupNameCommand);

        if (hasNotView()) {
            return;
        }

        for (GroupView view : views) {
            view.setGroupName(groupName);
        }

        viewCommands.afterApply(setGroupNameCommand);
    }

    /**
     * Replays initView on a view that attaches after the call; the tag is the method name.
     */
    public class InitViewCommand extends ViewCommand<GroupView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.initView(); }
    }

    public class NavigateUpCommand extends ViewCommand<GroupView> {
        NavigateUpCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.navigateUp(); }
    }

    /**
     * Stores the navigation arguments as public final fields so the queued command keeps them
     * until it runs.
     */
    public class NavigateToCompanyDetailsScreenCommand extends ViewCommand<GroupView> {
        public final String companyName;
        public final long companyKey;
        public final String details;
        public final boolean enabled;

        NavigateToCompanyDetailsScreenCommand(String groupName, long groupId, String contactsIds, boolean hideNotInYourTeamWarning) {
            super("navigateToCompanyDetailsScreen", OneExecutionStateStrategy.class);
            this.companyName = groupName;
            this.companyKey = groupId;
            this.details = contactsIds;
            this.enabled = hideNotInYourTeamWarning;
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.navigateToCompanyDetailsScreen(companyName, companyKey, details, enabled); }
    }

    public class FormattingSubtitleCommand extends ViewCommand<GroupView> {
        FormattingSubtitleCommand() {
            super("formattingSubtitle", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.formattingSubtitle(); }
    }

    public class SetExistGroupViewCommand extends ViewCommand<GroupView> {
        public final GroupParametersImpl groupData;

        SetExistGroupViewCommand(GroupParametersImpl groupData) {
            super("setExistGroupView", AddToEndSingleStrategy.class);
            this.groupData = groupData;
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.setExistGroupView(groupData); }
    }

    public class SetGroupCheckerImageVisibilityCommand extends ViewCommand<GroupView> {
        /**
         * Keeps the visibility value exactly as given; no range is checked here.
         */
        public final int visibility;

        SetGroupCheckerImageVisibilityCommand(int visibility) {
            super("setGroupCheckerImageVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.setGroupCheckerImageVisibility(visibility); }
    }

    /**
     * Uses the one-execution strategy, so the name reaches a later view only if it was set with no
     * view attached, and it leaves the queue once applied.
     */
    public class SetGroupNameCommand extends ViewCommand<GroupView> {
        public final String groupName;

        SetGroupNameCommand(String groupName) {
            super("setGroupName", OneExecutionStateStrategy.class);
            this.groupName = groupName;
        }

        @Override
        public void apply(GroupView mvpView) { mvpView.setGroupName(groupName); }
    }
}
