/*
 * Moxy view state for the port forwarding type selector: each method wraps its call in a
 * ViewCommand, hands it to viewCommands so the command's strategy can keep or drop it, calls every
 * attached view, then lets the strategy act again. Commands left in the queue are replayed to a
 * view that attaches later. AddToEndSingleStrategy keeps only the latest command of a class,
 * AddToEndSingleTagStrategy the latest per tag, and OneExecutionStateStrategy drops a command once
 * it has reached a view. The strategies and tags here match the annotations on
 * PortForwardingTypeSelectorView.
 */
package portforwarding;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of PortForwardingTypeSelectorView: each call is recorded as a command and replayed to views that attach
 * later, as its strategy says.
 */
public class PortForwardingTypeSelectorViewState extends MvpViewState<PortForwardingTypeSelectorView> implements PortForwardingTypeSelectorView {

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        // beforeApply runs first, so the command is queued even when no view is attached; with
        // AddToEndSingleStrategy a repeated initView replaces the earlier one, so a re-created
        // view gets it once.
        viewCommands.beforeApply(initViewCommand);

        // Without a view the method ends here; the queued command reaches the next view that
        // attaches.
        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.initView();
        }

        // afterApply runs only when views were called; for this strategy it leaves the command
        // queued for later views.
        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showLocalTypeDescription() {
        ShowLocalTypeDescriptionCommand showLocalTypeDescriptionCommand = new ShowLocalTypeDescriptionCommand();
        // All three description commands share the tag typeDescription, so queuing one removes any
        // other: after showRemoteTypeDescription then showLocalTypeDescription, a view attaching
        // later receives only showLocalTypeDescription.
        viewCommands.beforeApply(showLocalTypeDescriptionCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.showLocalTypeDescription();
        }

        viewCommands.afterApply(showLocalTypeDescriptionCommand);
    }

    @Override
    public void showRemoteTypeDescription() {
        ShowRemoteTypeDescriptionCommand showRemoteTypeDescriptionCommand = new ShowRemoteTypeDescriptionCommand();
        viewCommands.beforeApply(showRemoteTypeDescriptionCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.showRemoteTypeDescription();
        }

        viewCommands.afterApply(showRemoteTypeDescriptionCommand);
    }

    @Override
    public void showDynamicTypeDescription() {
        ShowDynamicTypeDescriptionCommand showDynamicTypeDescriptionCommand = new ShowDynamicTypeDescriptionCommand();
        viewCommands.beforeApply(showDynamicTypeDescriptionCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.showDynamicTypeDescription();
        }

        viewCommands.afterApply(showDynamicTypeDescriptionCommand);
    }

    @Override
    public void startLocalRuleCreation() {
        StartLocalRuleCreationCommand startLocalRuleCreationCommand = new StartLocalRuleCreationCommand();
        // One-execution commands stay queued only until they reach a view: if none is attached,
        // the return below skips afterApply, so the command is replayed once on attach and then
        // dropped.
        viewCommands.beforeApply(startLocalRuleCreationCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.startLocalRuleCreation();
        }

        // Here the strategy drops the command, so a view re-created afterwards does not start rule
        // creation again.
        viewCommands.afterApply(startLocalRuleCreationCommand);
    }

    @Override
    public void startRemoteRuleCreation() {
        StartRemoteRuleCreationCommand startRemoteRuleCreationCommand = new StartRemoteRuleCreationCommand();
        viewCommands.beforeApply(startRemoteRuleCreationCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.startRemoteRuleCreation();
        }

        viewCommands.afterApply(startRemoteRuleCreationCommand);
    }

    @Override
    public void startDynamicRuleCreation() {
        StartDynamicRuleCreationCommand startDynamicRuleCreationCommand = new StartDynamicRuleCreationCommand();
        viewCommands.beforeApply(startDynamicRuleCreationCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.startDynamicRuleCreation();
        }

        viewCommands.afterApply(startDynamicRuleCreationCommand);
    }

    @Override
    public void openLearnMorePage() {
        OpenLearnMorePageCommand openLearnMorePageCommand = new OpenLearnMorePageCommand();
        viewCommands.beforeApply(openLearnMorePageCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.openLearnMorePage();
        }

        viewCommands.afterApply(openLearnMorePageCommand);
    }

    @Override
    public void skipWizard(int ruleType) {
        // The rule type is captured in the command, so a replay passes the same value the caller
        // gave.
        SkipWizardCommand skipWizardCommand = new SkipWizardCommand(ruleType);
        viewCommands.beforeApply(skipWizardCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.skipWizard(ruleType);
        }

        viewCommands.afterApply(skipWizardCommand);
    }

    @Override
    public void finishFlow() {
        FinishFlowCommand finishFlowCommand = new FinishFlowCommand();
        viewCommands.beforeApply(finishFlowCommand);

        if (hasNotView()) return;

        for (PortForwardingTypeSelectorView view : views) {
            view.finishFlow();
        }

        viewCommands.afterApply(finishFlowCommand);
    }

    /**
     * The tag passed to super is the method name; AddToEndSingleStrategy matches earlier commands
     * by class, not by tag.
     */
    public class InitViewCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.initView();
        }
    }

    public class ShowLocalTypeDescriptionCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        ShowLocalTypeDescriptionCommand() {
            // The shared tag, not the command class, is what AddToEndSingleTagStrategy compares,
            // which is why the three description commands displace one another.
            super("typeDescription", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.showLocalTypeDescription();
        }
    }

    public class ShowRemoteTypeDescriptionCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        ShowRemoteTypeDescriptionCommand() {
            super("typeDescription", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.showRemoteTypeDescription();
        }
    }

    public class ShowDynamicTypeDescriptionCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        ShowDynamicTypeDescriptionCommand() {
            super("typeDescription", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.showDynamicTypeDescription();
        }
    }

    public class StartLocalRuleCreationCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        StartLocalRuleCreationCommand() {
            // With OneExecutionStateStrategy the tag plays no part in which commands are kept.
            super("startLocalRuleCreation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.startLocalRuleCreation();
        }
    }

    public class StartRemoteRuleCreationCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        StartRemoteRuleCreationCommand() {
            super("startRemoteRuleCreation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.startRemoteRuleCreation();
        }
    }

    public class StartDynamicRuleCreationCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        StartDynamicRuleCreationCommand() {
            super("startDynamicRuleCreation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.startDynamicRuleCreation();
        }
    }

    public class OpenLearnMorePageCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        OpenLearnMorePageCommand() {
            super("openLearnMorePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.openLearnMorePage();
        }
    }

    public class SkipWizardCommand extends ViewCommand<PortForwardingTypeSelectorView> {
        /**
         * Public and final, so the recorded value is fixed once the command is made.
         */
        public final int ruleType;

        SkipWizardCommand(int ruleType) {
            super("skipWizard", OneExecutionStateStrategy.class);
            this.ruleType = ruleType;
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            // Calls the view with the value stored at creation, not a fresh one.
            view.skipWizard(ruleType);
        }
    }

    public class FinishFlowCommand extends ViewCommand<PortForwardingTypeSelectorView> {

        FinishFlowCommand() {
            // Like the other one-execution commands, finishFlow is delivered either to the views
            // attached now or to the next one that attaches, and is not replayed after that.
            super("finishFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingTypeSelectorView view) {
            view.finishFlow();
        }
    }
}
