package app.portforwarding;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Errors, keyboard, focus and navigation calls run once and are not replayed after re-attach;
 * loading, toolbar, padding, visibility and enabled state keep only the latest call, which is
 * restored to a recreated view.
 */
public interface PortForwardingDetailsView extends MvpView {
    @OneExecution
    void showLabelError(String labelError);

    @OneExecution
    void showHostError(String hostError);

    @OneExecution
    void showBindAddressError(String bindAddressError);

    @OneExecution
    void showLocalPortError(String localPortError);

    @AddToEndSingle
    void setLoading(boolean isLoading);

    @AddToEndSingle
    void setAutoStart(boolean autoStart);

    @AddToEndSingle
    void setRootLayoutTopPadding(int topPadding);

    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void setContentVisibility(boolean visible);

    @OneExecution
    void closeKeyboard();

    @AddToEndSingle
    void setFabBottomMarginRes(int fabBottomMarginResId);

    @OneExecution
    void showPreviousScreen();

    @AddToEndSingle
    void setSaveButtonEnabled(boolean enabled);

    @OneExecution
    void showRemotePortError(String remotePortError);

    @AddToEndSingle
    void setupEditModeToolbar();

    @AddToEndSingle
    void setupCreateModeToolbar();

    @OneExecution
    void showDestinationAddressError(String destinationAddressError);

    @OneExecution
    void clearFocus();
}
