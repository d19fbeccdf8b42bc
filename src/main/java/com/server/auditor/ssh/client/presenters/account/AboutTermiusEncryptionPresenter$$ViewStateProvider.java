package com.server.auditor.ssh.client.presenters.account;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.mvp.views.PlainMvpViewState;

/**
 * An implementation of {@link ViewStateProvider} that creates the view state of the presenter.
 */
public class AboutTermiusEncryptionPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    /*noinspection unchecked*/
    return (MvpViewState<? extends MvpView>) (MvpViewState<?>) new PlainMvpViewState();
  }
}
