/*
 * Declares the commands of a view that finishes with a session id, ends the flow, opens account
 * management, or navigates with group or company keys, ids, names and role flags. Only
 * initView(visible) is AddToEndSingle, so the latest visibility is kept for replay; the other six
 * run once.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface GroupFlowView extends MvpView {

    @OneExecution
    void finishWithSuccess(long sessionId);

    @OneExecution
    void navigateToCreateNewGroup(String groupName, long companyId, boolean isAdmin);

    @AddToEndSingle
    void initView(boolean visible);

    @OneExecution
    void navigateToCompanyDetails(String companyKey, long companyId, String companyName, boolean isOwner);

    @OneExecution
    void openAccountManagement(String accountName);

    @OneExecution
    void finishFlow();

    @OneExecution
    void navigateToChooseGroup(String groupKey, long companyId, String groupTitle, boolean isMaterGroup);
}
