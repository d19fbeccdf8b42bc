/*
 * Declares a one-shot finish carrying a company id, and an initView that is kept and replayed.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SuccessFlowView extends MvpView {

    @OneExecution
    void finishWithSuccess(long companyId);

    @AddToEndSingle
    void initView();
}
