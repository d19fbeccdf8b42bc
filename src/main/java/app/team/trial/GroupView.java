/*
 * Declares the screen calls a group presenter can make, each tagged with how Moxy keeps the call
 * for views that attach later.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;
import repositories.team.IxteLixDBEntitiesRepository.GroupParameters.GroupParametersImpl;

public interface GroupView extends MvpView {
    @AddToEndSingle
    void setExistGroupView(GroupParametersImpl groupData);
    @AddToEndSingle
    void formattingSubtitle();
    @AddToEndSingle
    void initView();
    /**
     * Runs once per delivery, so a navigation is not repeated when the screen is recreated.
     */
    @OneExecution
    void navigateToCompanyDetailsScreen(String companyName, long companyKey, String details, boolean enabled);
    @OneExecution
    void navigateUp();
    @AddToEndSingle
    void setGroupCheckerImageVisibility(int visibility);
    @OneExecution
    void setGroupName(String groupName);
}
