/*
 * Declares the calls the company details screen accepts under Moxy. initView and
 * formattingSubtitle are kept as screen state for views that attach later. The other calls run
 * once.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface CompanyDetailsView extends MvpView {

    @AddToEndSingle
    void initView();

    @OneExecution
    void updateContinueButtonVisibility(boolean continueButtonVisible);

    @OneExecution
    void navigateUp();

    @AddToEndSingle
    void formattingSubtitle();

    @OneExecution
    void navigateToCompanyDetailsScreen(String groupName, long teamId, String masterEmail, boolean addInEmail);

    @OneExecution
    void setGroupName(String companyName);
}
