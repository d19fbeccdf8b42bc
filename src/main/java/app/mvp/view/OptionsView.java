/*
 * Declares the commands a presenter sends to a screen through Moxy's view state. AddToEndSingle
 * methods keep only their latest call and replay it when a view reattaches, so titles, toggles and
 * loader visibility survive recreation; OneExecution methods are delivered once, then dropped.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface OptionsView extends NavigableView {

    @AddToEndSingle
    void setRefreshing(boolean refreshing);

    @AddToEndSingle
    void showTitle(String title);

    @AddToEndSingle
    void showSubtitle(String subtitle);

    @AddToEndSingle
    void showMessage(String message);

    @OneExecution
    void showProgress();

    @OneExecution
    void showEmptyState();

    @OneExecution
    void refreshList2();

    /**
     * Delivered once and not kept in the view state, so a recreated view does not show the
     * credentials again.
     */
    @OneExecution
    void showCredentials(String pinCode, String Secret);

    @OneExecution
    void showToast(String message);

    @OneExecution
    void showAlert(String message);

    @OneExecution
    void hideContent();

    @OneExecution
    void showProgressDialog();

    @AddToEndSingle
    void hideKeyboard();

    @OneExecution
    void finishScreen();

    @AddToEndSingle
    void setFingerprintEnabled(boolean enabled);

    @AddToEndSingle
    void setKeepAlive(boolean enabled);

    @AddToEndSingle
    void setHintVisible(boolean visible);

    @AddToEndSingle
    void setEditable(boolean editable);

    @AddToEndSingle
    void setFullscreen(boolean fullscreen);

    @OneExecution
    void notifyDataChanged();

    @AddToEndSingle
    void showCount(int count);

    @OneExecution
    void selectItem(int position);

    @AddToEndSingle
    void setSelectAll(boolean isSelectAll);

    @OneExecution
    void resetState();

    @OneExecution
    void clearInput();

    /**
     * Each call moves this command to the end of the queue, so whichever loader command came last
     * wins on replay.
     */
    @AddToEndSingle
    void showLoader();

    @AddToEndSingle
    void hideLoader();

}
