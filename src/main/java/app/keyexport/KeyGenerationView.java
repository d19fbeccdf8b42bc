/*
 * Lists view commands for key generation: one-shot actions run once, while the retry dialog and
 * key count persist and are replayed to a reattached view.
 */
package app.keyexport;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface KeyGenerationView extends MvpView {

    @OneExecution
    void hideProgress();

    @AddToEndSingle
    void showRetryDialog();

    @OneExecution
    void showEmptyState();

    @OneExecution
    void resetForm();

    @OneExecution
    void dismissDialog();

    @AddToEndSingle
    void showCount(int keysCount);

}
