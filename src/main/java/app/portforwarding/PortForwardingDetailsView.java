package app.portforwarding;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The rule form of the port forwarding wizard. Field values, visibilities, the chosen type's UI and
 * the title keep only the latest call, which is restored to a recreated view; navigation calls run
 * once and are not replayed after re-attach.
 */
public interface PortForwardingDetailsView extends MvpView {
    @AddToEndSingle
    void initView(int tabPosition);

    @AddToEndSingle
    void setIntermediateHostData(String intermediateHostData);

    @AddToEndSingle
    void setRuleLabel(String label);

    @AddToEndSingle
    void setDestinationAddress(String destinationAddress);

    @AddToEndSingle
    void setLocalPortValue(String portValue);

    @AddToEndSingle
    void setDestinationPortValue(String destinationPortValue);

    @AddToEndSingle
    void setBindAddressValue(String bindAddress);

    @AddToEndSingle
    void updateDescriptionVisibility(boolean visible);

    @AddToEndSingle
    void updateTabsVisibility(boolean visible);

    @AddToEndSingle
    void updateIntermediateHostHintVisibility(boolean visible);

    @AddToEndSingle
    void showLocalTypeUI();

    @AddToEndSingle
    void showRemoteTypeUI();

    @AddToEndSingle
    void showDynamicTypeUI();

    @AddToEndSingle
    void enableSaveButton(boolean enabled);

    @AddToEndSingle
    void updateScreenTitle(int titleRes);

    @OneExecution
    void showHostSelector();

    @OneExecution
    void showPreviousScreen();

    @OneExecution
    void closeFlow();
}
