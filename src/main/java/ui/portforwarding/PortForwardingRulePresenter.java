/*
 * Moves port-forwarding rule data between a PortForwardingWizardData object, a form view and the
 * rule store. fillForm pushes wizard values into the RuleFormView, turning the -1 "unset" values
 * into empty text and turning an intermediate host id into a "title:port" string. saveRule builds
 * a RuleDBModel, either reusing the stored rule when an existing one is being edited or creating a
 * new one. It then sends it with putItem or postItem, and calls onSaved on the view.
 */
package ui.portforwarding;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class PortForwardingRulePresenter {
    private final HostsDBAdapter hostDBRepository;
    private final SshConfigDBAdapter sshConfigAdapter;
    private final PFRulesDBAdapter portForwardingPFRulesDBAdapter;
    private final PFApiAdapter portForwardingRulesApiAdapter;
    private final RuleFormView callback;

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public static final int STABILITY = 8;

    public PortForwardingRulePresenter(@NotNull HostsDBAdapter hostDBRepository, @NotNull SshConfigDBAdapter sshConfigAdapter, @NotNull PFRulesDBAdapter portForwardingPFRulesDBAdapter, @NotNull PFApiAdapter portForwardingRulesApiAdapter, @NotNull RuleFormView callback) {
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(sshConfigAdapter, "sshConfigAdapter");
        Intrinsics.checkNotNullParameter(portForwardingPFRulesDBAdapter, "portForwardingPFRulesDBAdapter");
        Intrinsics.checkNotNullParameter(portForwardingRulesApiAdapter, "portForwardingRulesApiAdapter");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.hostDBRepository = hostDBRepository;
        this.sshConfigAdapter = sshConfigAdapter;
        this.portForwardingPFRulesDBAdapter = portForwardingPFRulesDBAdapter;
        this.portForwardingRulesApiAdapter = portForwardingRulesApiAdapter;
        this.callback = callback;
    }

    /**
     * Maps the wizard's numeric type to a label: 1 gives "Remote Rule", 2 gives "Dynamic Rule",
     * and any other value, 0 included, keeps "Local Rule".
     */
    private final RuleDBModel buildRule(PortForwardingWizardData wizardData) {
        String type = "Local Rule";
        switch (wizardData.getPortForwardingType()) {
            case 1:
                type = "Remote Rule";
                break;
            case 2:
                type = "Dynamic Rule";
        }

        RuleDBModel result;
        // When editing, the stored rule is loaded and updated in place, which keeps fields the
        // wizard does not set. If the lookup returns null, or this is a new rule, a fresh model is
        // built instead.
        RuleDBModel rule = wizardData.isOpenToEditExistRule() ? this.portForwardingPFRulesDBAdapter.getItemByLocalId(wizardData.getIdOfExistRule()) : null;
        if (rule != null) {
            // The host id is narrowed from long to int for this setter, while the constructor path
            // passes the long unchanged.
            rule.setHostId((int)wizardData.getIntermediateHostId());
            rule.setType(type);
            rule.setBoundAddress(wizardData.getBindAddress());
            rule.setLocalPort(wizardData.getLocalPortNumber());
            rule.setHost(wizardData.getDestinationAddress());
            rule.setRemotePort(wizardData.getDestinationPortNumber());
            rule.setLabel(wizardData.getRuleLabel());
            result = rule;
        } else {
            result = new RuleDBModel(wizardData.getIntermediateHostId(), type, wizardData.getBindAddress(), wizardData.getLocalPortNumber(), wizardData.getDestinationAddress(), wizardData.getDestinationPortNumber(), wizardData.getRuleLabel());
        }

        return result;
    }

    /**
     * Formats an intermediate host as "title:port" from its host row and its SSH config row.
     * Example: title "web" with port 2222 gives "web:2222", and with a null port gives "web:22".
     */
    private final String formatHostAddress(long hostId) {
        HostDBModel host = this.hostDBRepository.getItemByLocalId(hostId);
        Number sshConfigId = host.getSshConfigId();
        Intrinsics.checkNotNullExpressionValue(sshConfigId, "getSshConfigId(...)");
        SshRemoteConfigDBModel sshRemoteConfig = this.sshConfigAdapter.getItemByLocalId(sshConfigId.longValue());
        Intrinsics.checkNotNull(host);
        String title = this.getDisplayTitle(host);
        Integer port = sshRemoteConfig.getPort();
        // falls back to the default SSH port
        return title + ":" + (port == null ? 22 : port.intValue());
    }

    /**
     * Uses the host's title unless it is empty or only whitespace, in which case the address is
     * shown. A title of "   " therefore shows the address.
     */
    private final String getDisplayTitle(HostDBModel host) {
        String displayTitle;
        Intrinsics.checkNotNullExpressionValue(host.getTitle(), "getTitle(...)");
        if (((CharSequence)host.getTitle()).length() != 0) {
            Intrinsics.checkNotNullExpressionValue(host.getTitle(), "getTitle(...)");
            if (!StringsKt.isBlank((CharSequence)host.getTitle())) {
                displayTitle = host.getTitle();
                Intrinsics.checkNotNull(displayTitle);
                return displayTitle;
            }
        }

        displayTitle = host.getAddress();
        Intrinsics.checkNotNull(displayTitle);
        return displayTitle;
    }

    /**
     * Copies every wizard field into the form. Port numbers of -1 and an intermediate host id of
     * -1L mean unset and become empty strings, so the form shows blanks instead of "-1".
     */
    public final void fillForm(@NotNull PortForwardingWizardData wizardData) {
        Intrinsics.checkNotNullParameter(wizardData, "wizardData");
        this.callback.setRuleLabel(wizardData.getRuleLabel());
        if (wizardData.getLocalPortNumber() == -1) {
            this.callback.setLocalPort("");
        } else {
            String localPort = String.valueOf(wizardData.getLocalPortNumber());
            this.callback.setLocalPort(localPort);
        }

        this.callback.setBindAddress(wizardData.getBindAddress());
        String intermediateHost;
        if (wizardData.getIntermediateHostId() == -1L) {
            this.callback.setIntermediateHost("");
        } else {
            // Any other id triggers two lookups, the host row and then its SSH config, to build
            // the displayed address.
            intermediateHost = this.formatHostAddress(wizardData.getIntermediateHostId());
            this.callback.setIntermediateHost(intermediateHost);
        }

        this.callback.setDestinationAddress(wizardData.getDestinationAddress());
        if (wizardData.getDestinationPortNumber() == -1) {
            this.callback.setDestinationPort("");
        } else {
            intermediateHost = String.valueOf(wizardData.getDestinationPortNumber());
            this.callback.setDestinationPort(intermediateHost);
        }

    }

    /**
     * Editing sets the rule's id to the existing rule's local id before putItem, so the existing
     * record is targeted. New rules go through postItem. The view's onSaved is called right after
     * either adapter call returns.
     */
    public final void saveRule(@NotNull PortForwardingWizardData wizardData) {
        Intrinsics.checkNotNullParameter(wizardData, "wizardData");
        RuleDBModel rule = this.buildRule(wizardData);
        if (wizardData.isOpenToEditExistRule()) {
            rule.setIdInDatabase(wizardData.getIdOfExistRule());
            this.portForwardingRulesApiAdapter.putItem(rule);
        } else {
            this.portForwardingRulesApiAdapter.postItem(rule);
        }

        this.callback.onSaved();
    }

    /**
     * Form surface the presenter writes to; every field setter takes display text, and onSaved
     * signals the end of a save.
     */
    public interface RuleFormView {
        void setLocalPort(@NotNull String value);

        void setDestinationPort(@NotNull String value);

        void setIntermediateHost(@NotNull String value);

        void setBindAddress(@NotNull String value);

        void onSaved();

        void setDestinationAddress(@NotNull String value);

        void setRuleLabel(@NotNull String value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
