/*
 * Declares the commands a presenter sends to one screen. Each command carries a Moxy state
 * strategy, which decides whether the view state replays the call when a view attaches again.
 */
package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ScreenView extends MvpView {

    /**
     * OneExecution commands, such as navigation, toasts, paging and loader toggles, run once on
     * the attached view and are not replayed after the view is recreated.
     */
    @OneExecution
    void openLink(String link);

    @OneExecution
    void openDetails();

    @OneExecution
    void navigateBack();

    @OneExecution
    void finishScreen();

    @OneExecution
    void showToast(String message);

    @OneExecution
    void showSuccess();

    @OneExecution
    void hideContent();

    @OneExecution
    void showContent();

    @OneExecution
    void showError();

    @OneExecution
    void hideError();

    @OneExecution
    void showTab(int tab);

    @OneExecution
    void showPage(int page, boolean needClear, boolean selectLast);

    @OneExecution
    void showLoader();

    @OneExecution
    void showRetry();

    @OneExecution
    void hideLoader();

    /**
     * AddToEndSingle keeps only the newest call of each such method in the queue. For example,
     * after setCount(3) then setCount(5), a reattached view receives just setCount(5).
     */
    @AddToEndSingle
    void showEmptyList();

    @AddToEndSingle
    void setCount(int count);

    @AddToEndSingle
    void setHint(String hint);

    @OneExecution
    void showTitle(String title);

    @AddToEndSingle
    void setEditable(boolean editable);

    @OneExecution
    void showBadge(Integer count);

    @AddToEndSingle
    void setVisible(boolean visible);

    @AddToEndSingle
    void showMessage(String string);

    @AddToEndSingle
    void setChecked(boolean checked);

    @AddToEndSingle
    void setProgressVisible(boolean visible);

    @AddToEndSingle
    void hideKeyboard();

    @AddToEndSingle
    void setButtonEnabled(boolean enabled);

    @AddToEndSingle
    void clearSelection();

    @AddToEndSingle
    void showEmptyState();

}
