package portforwarding;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * First step of the port forwarding wizard: the rule type is chosen by tabs. Only the latest type
 * description is replayed to a re-created view; starting a rule, skipping and leaving happen once.
 */
public interface PortForwardingTypeSelectorView extends MvpView {

    @AddToEndSingle
    void initView();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "typeDescription")
    void showLocalTypeDescription();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "typeDescription")
    void showRemoteTypeDescription();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "typeDescription")
    void showDynamicTypeDescription();

    @OneExecution
    void startLocalRuleCreation();

    @OneExecution
    void startRemoteRuleCreation();

    @OneExecution
    void startDynamicRuleCreation();

    @OneExecution
    void openLearnMorePage();

    @OneExecution
    void skipWizard(int ruleType);

    @OneExecution
    void finishFlow();
}
