package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Adds no commands to MvpViewState; MvpView is its view type.
 */
public class PlainMvpViewState extends MvpViewState<MvpView> implements MvpView {
}
