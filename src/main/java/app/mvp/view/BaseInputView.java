package app.mvp.view;

import moxy.MvpView;

/**
 * Base of input screen views; it adds no calls to MvpView.
 */
public interface BaseInputView extends MvpView {
}
