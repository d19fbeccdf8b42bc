package com.server.auditor.ssh.client.presenters.ixtelix;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.team.trial.EmptyFlowViewState;

/**
 * An implementation of {@link ViewStateProvider} that creates the view state of the presenter.
 */
public class OopsTrialExpiredScreenPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    /*noinspection unchecked*/
    return (MvpViewState<? extends MvpView>) (MvpViewState<?>) new EmptyFlowViewState();
  }
}
