package app.mvp.views;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Adds no commands to MvpViewState; Object is its view type.
 */
public class PlainMvpViewState extends MvpViewState<Object> implements MvpView {
}
