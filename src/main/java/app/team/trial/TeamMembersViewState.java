/*
 * Sits between callers and TeamMembersView instances under Moxy, with one command queue shared by
 * all methods. Each method wraps its arguments in a command and lets that command's strategy edit
 * the queue. It returns if no view is attached; otherwise it calls every attached view and lets
 * the strategy finish. Only InitViewCommand stays in the queue after delivery. Every other command
 * is removed once applied, so a view attaching later is rebuilt from initView alone, not from
 * earlier list updates or errors.
 */
package app.team.trial;

import java.util.List;

import app.groups.GroupContainer;
import members.TeamMember;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamMembersViewState extends MvpViewState<TeamMembersView> implements TeamMembersView {

    @Override
    public void showMembersError() {
        ShowMembersErrorCommand command = new ShowMembersErrorCommand();
        // Queued first, so an error raised before a view attaches is still shown once when one
        // does.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.showMembersError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideMembersProgress() {
        HideMembersProgressCommand command = new HideMembersProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.hideMembersProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNetworkErrorDuringTeamMembersFetching() {
        ShowNetworkErrorDuringTeamMembersFetchingCommand command = new ShowNetworkErrorDuringTeamMembersFetchingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.showNetworkErrorDuringTeamMembersFetching();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openAccountManagementInBrowser() {
        OpenAccountManagementInBrowserCommand command = new OpenAccountManagementInBrowserCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.openAccountManagementInBrowser();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateMembersList(List<TeamMember> membersList) {
        // Each call queues its own command. Two updates sent while detached, lists L1 then L2, are
        // both replayed in order, so the view ends on L2.
        UpdateMembersListCommand command = new UpdateMembersListCommand(membersList);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.updateMembersList(membersList);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The second argument is stored as teamId and passed back unchanged when the command is
     * replayed.
     */
    @Override
    public void initView(List<GroupContainer> membersForInvite, long teamId) {
        InitViewCommand command = new InitViewCommand(membersForInvite, teamId);
        // AddToEndSingle: any queued InitViewCommand is removed first. After initView(listA, 1)
        // then initView(listB, 2), a newly attached view receives only listB and 2.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (TeamMembersView view : views) {
            view.initView(membersForInvite, teamId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The one command here that survives delivery, giving every later-attached view the groups and
     * id it needs to set itself up.
     */
    public class InitViewCommand extends ViewCommand<TeamMembersView> {

        public final List<GroupContainer> members;
        public final long teamId;

        InitViewCommand(List<GroupContainer> members, long teamId) {
            super("initView", AddToEndSingleStrategy.class);
            this.members = members;
            this.teamId = teamId;
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.initView(members, teamId);
        }
    }

    /**
     * One-shot: a view attaching after delivery does not get this list, so it receives only
     * initView until the next update arrives.
     */
    public class UpdateMembersListCommand extends ViewCommand<TeamMembersView> {

        public final List<TeamMember> members;

        UpdateMembersListCommand(List<TeamMember> membersList) {
            super("updateMembersList", OneExecutionStateStrategy.class);
            this.members = membersList;
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.updateMembersList(members);
        }
    }

    /**
     * Hiding progress is one-shot too, so a view attaching after delivery does not receive it.
     */
    public class HideMembersProgressCommand extends ViewCommand<TeamMembersView> {

        HideMembersProgressCommand() {
            super("hideMembersProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.hideMembersProgress();
        }
    }

    public class ShowMembersErrorCommand extends ViewCommand<TeamMembersView> {

        ShowMembersErrorCommand() {
            super("showMembersError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.showMembersError();
        }
    }

    public class ShowNetworkErrorDuringTeamMembersFetchingCommand extends ViewCommand<TeamMembersView> {

        ShowNetworkErrorDuringTeamMembersFetchingCommand() {
            super("showNetworkErrorDuringTeamMembersFetching", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.showNetworkErrorDuringTeamMembersFetching();
        }
    }

    /**
     * Delivered once, so reattaching a view does not open the browser a second time.
     */
    public class OpenAccountManagementInBrowserCommand extends ViewCommand<TeamMembersView> {

        OpenAccountManagementInBrowserCommand() {
            super("openAccountManagementInBrowser", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.openAccountManagementInBrowser();
        }
    }

    /**
     * One-shot, so a screen that was already closed is not told to close again when a new view
     * attaches.
     */
    public class CloseScreenCommand extends ViewCommand<TeamMembersView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamMembersView mvpView) {
            mvpView.closeScreen();
        }
    }

}
