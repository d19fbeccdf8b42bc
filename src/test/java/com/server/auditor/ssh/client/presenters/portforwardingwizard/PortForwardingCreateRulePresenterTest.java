/*
 * Creates a port forwarding rule in two ways and reads the rule back from the rules table. The
 * first test calls the form presenter's change handlers one after another and then saveForm, with
 * no screen involved. The second opens the wizard activity, selects a tab, skips to the rule form,
 * picks the host through the selector list, types the port and presses save. Both tests first
 * store a host with a config row of its own, and they check that the rule points at that host's
 * id. idle and waitUntil let queued work and UI updates run between steps.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard;

import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle;
import static com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A local rule filled in on the wizard's rule form (host picked in the selector) is stored; so is the port typed in the form itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TermiusApplication.class)
public class PortForwardingCreateRulePresenterTest {

    @Test
    public void ruleFilledInTheFormIsStored() {
        ServiceLocator locator = ServiceLocator.getInstance();
        HostDBModel host = new HostDBModel("jump", "jump.example.com");
        // The host gets its SSH config row before it is added. The id returned by the hosts table
        // is what the rule's host id is compared with.
        host.setSshConfigId(locator.getSshConfigDb().add(new SshRemoteConfigDBModel()));
        long hostId = locator.getHostsDb().add(host);

        PortForwardingWizardData data = new PortForwardingWizardData();
        // Type 0 on the wizard data is the one expected to come back below as the "Local Rule"
        // type string.
        data.setPortForwardingType(0);
        PortForwardingCreateRulePresenter presenter = new PortForwardingCreateRulePresenter(data);
        presenter.onLabelChanged("postgres");
        presenter.onLocalPortChanged("15432");
        presenter.onBindAddressChanged("127.0.0.1");
        presenter.onHostSelected(hostId);
        presenter.onDestinationAddressChanged("db.internal");
        presenter.onDestinationPortChanged("5432");
        // The rule is written here, and only through the values given to the handlers above.
        presenter.saveForm(true, 0);

        // Values typed as strings come back as numbers: "15432" is stored as local port 15432 and
        // "5432" as remote port 5432. The bind address is not checked.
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

    @Test
    public void portTypedInTheFormIsSavedWithTheRule() throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        HostDBModel host = new HostDBModel("jump", "jump.example.com");
        host.setSshConfigId(locator.getSshConfigDb().add(new SshRemoteConfigDBModel()));
        long hostId = locator.getHostsDb().add(host);
        // This action makes the navigation container open the port forwarding wizard.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity.class)
                .setAction("portForwardingWizardFeature");
        FragmentNavigationContainerActivity activity = Robolectric.buildActivity(FragmentNavigationContainerActivity.class, intent)
                .setup().get();
        // Lets the wizard's first screen finish loading before its tab layout is looked up.
        idle();
        ((TabLayout) activity.findViewById(R.id.type_tab_layout)).getTabAt(2).select();
        activity.findViewById(R.id.skip_button).performClick(); // the rule form, without the wizard's steps
        idle();

        // Tapping the host field opens the host selector, whose list adapter is set
        // asynchronously; hence the waitUntil below.
        activity.findViewById(R.id.ed_host).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(waitUntil(() -> list.getAdapter() != null));
        // The list is measured and laid out by hand at 1080 by 1920 so that it creates view
        // holders. Without a layout pass, findViewHolderForAdapterPosition would have none to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the "Hosts" header.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickable_layout).performClick();
        idle();

        TextInputLayout port = activity.findViewById(R.id.ed_port);
        // The hint shows that this field is the local port for the selected tab's rule type, so
        // the typed 1080 must end up as the local port.
        assertEquals(activity.getString(R.string.rule_creation_local_port_hint), String.valueOf(port.getHint()));
        port.getEditText().setText("1080");
        idle();
        // Saving from the button must keep both the host picked in the selector and the port typed
        // in the form.
        activity.findViewById(R.id.btn_save).performClick();
        idle();

        RuleDBModel rule = locator.getPfRulesDb().getItemListWhichNotDeleted().get(0);
        assertEquals(hostId, rule.getHostId());
        assertEquals(1080, rule.getLocalPort());
    }
}
