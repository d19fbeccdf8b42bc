/*
 * Adds two one-shot calls to SimpleActionView: showInputError with a message, and hideKeyboard.
 */
package app.mvp.view;

import moxy.viewstate.strategy.alias.OneExecution;

public interface InputErrorView extends SimpleActionView {

    @OneExecution
    void showInputError(String error);


    @OneExecution
    void hideKeyboard();
}
