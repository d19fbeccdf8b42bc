/*
 * Declares the calls a sharing flow screen accepts. @AddToEndSingle keeps only the latest initView
 * call for replay, while each @OneExecution navigation call runs once.
 */
package sharing;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.groups.GroupContainer;

public interface FlowView extends MvpView {
    @AddToEndSingle
    void initView(boolean enabled, List<GroupContainer> list);

    @OneExecution
    void navigateToInviteMembersScreen(long[] userIds);

    @OneExecution
    void navigateUp();

    @OneExecution
    void finishFlow();
}
