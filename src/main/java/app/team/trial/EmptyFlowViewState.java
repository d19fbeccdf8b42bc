/*
 * A view state for a plain MvpView, with no commands to queue.
 */
package app.team.trial;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class EmptyFlowViewState extends MvpViewState<MvpView> implements MvpView {
}
