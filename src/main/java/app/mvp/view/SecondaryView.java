/*
 * Adds dialog, title, retry, reset and finish commands to SimpleActionView, each run once and not
 * replayed to a reattached view.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface SecondaryView extends SimpleActionView {

    @OneExecution
    void showDialog();

    @OneExecution
    void hideDialog();

    @OneExecution
    void showTitle(String title);

    @OneExecution
    void retry();

    @OneExecution
    void reset();

    @OneExecution
    void finishScreen();

}
