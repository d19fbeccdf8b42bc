package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.account.AccountStartScreen;

/**
 * Hosts one feature screen or flow picked by the intent action, with the intent extras as its
 * arguments: "accountFlow" shows the account screen; "snippetSharingFeature" and
 * "packageSharingFeature" share snippets or packages; "portForwardingWizardFeature" starts the
 * port forwarding wizard and "portForwardingEditRule" opens its last step on an existing rule;
 * "ixteLixViaSharingFeature" starts the team trial set-up; "groupSharingFeature" shares groups
 * with the team; "ixteLixExpiresFeature" manages a
 * team trial that ends in "days_until_expires" days; "proTrialExtensionFeature" offers to extend
 * an ended Pro trial. The flows set this activity's result.
 * An unknown action closes at once with RESULT_CANCELED.
 */
public class FragmentNavigationContainerActivity extends TransparentStatusBarActivity {

    public static final String ACTION_ACCOUNT = "accountFlow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        int graphId;
        // 0 keeps the graph's own start destination.
        int startDestination = 0;
        if (ACTION_ACCOUNT.equals(action)) {
            graphId = 0;
        } else if ("snippetSharingFeature".equals(action)) {
            graphId = R.navigation.snippet_sharing_flow;
        } else if ("packageSharingFeature".equals(action)) {
            graphId = R.navigation.snippet_sharing_flow;
            startDestination = R.id.sharePackages;
        } else if ("portForwardingWizardFeature".equals(action)) {
            graphId = R.navigation.port_forwarding_wizard_flow;
        } else if ("portForwardingEditRule".equals(action)) {
            graphId = R.navigation.port_forwarding_wizard_flow;
            startDestination = R.id.createRule;
        } else if ("ixteLixViaSharingFeature".equals(action)) {
            graphId = R.navigation.team_trial_via_sharing_flow;
        } else if ("groupSharingFeature".equals(action)) {
            graphId = R.navigation.group_sharing_flow;
        } else if ("ixteLixExpiresFeature".equals(action)) {
            graphId = R.navigation.team_trial_expires_flow;
        } else if ("proTrialExtensionFeature".equals(action)) {
            graphId = R.navigation.pro_trial_flow;
        } else {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.navigation_router_activity);
        if (savedInstanceState != null && graphId == 0) {
            // The hosted screen restores its own state.
            return;
        }
        if (graphId == 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_navigation_container, new AccountStartScreen())
                    .commitNow();
            return;
        }
        NavHostFragment host;
        if (savedInstanceState != null) {
            // On a restore the navigation host comes back with its saved back stack, which it puts
            // back once its graph is set again.
            host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_navigation_container);
        } else {
            host = new NavHostFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_navigation_container, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }
        NavController navController = host.getNavController();
        NavGraph graph = navController.getNavInflater().inflate(graphId);
        if (startDestination != 0) {
            graph.setStartDestination(startDestination);
        }
        navController.setGraph(graph, getIntent().getExtras());
    }
}
