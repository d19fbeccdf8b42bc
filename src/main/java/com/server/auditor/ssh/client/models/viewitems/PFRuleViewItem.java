package com.server.auditor.ssh.client.models.viewitems;

import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.Host;

import java.util.Locale;

/**
 * A port forwarding rule as the rules list shows and starts it: a copy of the host the rule runs
 * through, with the rule's local id as its id.
 */
public class PFRuleViewItem extends BaseConnection {

    private final RuleDBModel rule;
    private final boolean active;

    public PFRuleViewItem(Host host, RuleDBModel rule, boolean active) {
        super(host);
        this.id = rule.getIdInDatabase();
        this.rule = rule;
        this.active = active;
    }

    public String getLabel() {
        return rule.getLabel();
    }

    /** "Local Rule", "Remote Rule" or "Dynamic Rule". */
    public String getRuleType() {
        return rule.getType();
    }

    /** "address:port" for a dynamic rule, otherwise "address:port -> host:port". */
    public String getDescription() {
        String bound = String.format(Locale.ENGLISH, "%s:%d", rule.getBoundAddress(), rule.getLocalPort());
        if ("Dynamic Rule".equals(rule.getType())) {
            return bound;
        }
        return String.format(Locale.ENGLISH, "%s -> %s:%d", bound, rule.getHost(), rule.getRemotePort());
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShared() {
        return rule.isShared();
    }

    /** Alias of the host the rule runs through. */
    public String getRemoteAlias() {
        return alias;
    }
}
