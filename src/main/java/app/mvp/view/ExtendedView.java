package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

/**
 * All methods run once and are not replayed when a view reattaches.
 */
public interface ExtendedView extends BaseKeyView {

    @OneExecution
    void onDismiss();

    @OneExecution
    void showProgress();

    @OneExecution
    void hideProgress2();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void setEnabledState(boolean enabled);

}
