/*
 * Declares the share-button screen's view commands. Initial states, button enablement and the list
 * are each kept as their latest value for views that attach later, while share and back navigation
 * are delivered once.
 */
package sharing;

import android.util.LongSparseArray;

import java.util.List;

import app.groups.GroupContainer;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ShareButtonView extends MvpView {

    @AddToEndSingle
    void initViews(LongSparseArray<Boolean> states);

    @AddToEndSingle
    void enableShareButton();

    @AddToEndSingle
    void updateList(List<GroupContainer> items);

    @OneExecution
    void navigateShare(long[] groupIds);

    @AddToEndSingle
    void disableShareButton();

    @OneExecution
    void navigateBack();

}
