package com.server.auditor.ssh.client.presenters.portforwardingwizard;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A local rule filled in on the wizard's rule form (host picked in the selector) is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class PortForwardingCreateRulePresenterTest {

    @Test
    public void ruleFilledInTheFormIsStored() {
        ServiceLocator locator = ServiceLocator.getInstance();
        HostDBModel host = new HostDBModel("jump", "jump.example.com");
        host.setSshConfigId(locator.getSshConfigDb().add(new SshRemoteConfigDBModel()));
        long hostId = locator.getHostsDb().add(host);

        PortForwardingWizardData data = new PortForwardingWizardData();
        data.setPortForwardingType(0);
        PortForwardingCreateRulePresenter presenter = new PortForwardingCreateRulePresenter(data);
        presenter.onLabelChanged("postgres");
        presenter.onLocalPortChanged("15432");
        presenter.onBindAddressChanged("127.0.0.1");
        presenter.onHostSelected(hostId);
        presenter.onDestinationAddressChanged("db.internal");
        presenter.onDestinationPortChanged("5432");
        presenter.saveForm(true, 0);

        List<RuleDBModel> rules = locator.getPfRulesDb().getItemListWhichNotDeleted();
        assertEquals(1, rules.size());
        RuleDBModel rule = rules.get(0);
        assertEquals(hostId, rule.getHostId());
        assertEquals("Local Rule", rule.getType());
        assertEquals(15432, rule.getLocalPort());
        assertEquals("db.internal", rule.getHost());
        assertEquals(5432, rule.getRemotePort());
        assertEquals("postgres", rule.getLabel());
    }
}
