package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

/**
 * Hosts the sign-in and sign-up flow. The intent action picks the first screen: "loginFlowAction"
 * opens the sign-in chooser, "registrationFlowAction" the sign-up chooser and
 * "redesignedWelcomeFlowAction" the welcome screen. The intent extras (a LoginFlowArgs bundle)
 * become the flow's arguments. Callers read the result through their activity result launcher.
 */
class LoginActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navigation_router_activity)
        val host = supportFragmentManager.findFragmentById(R.id.main_navigation_container) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_navigation_container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        // On a restore the graph is set again too: the navigation controller puts back its saved
        // back stack only once it has a graph.
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.navigation.login_registration_flow)
        graph.setStartDestination(
            when (intent.action) {
                ACTION_REGISTRATION -> R.id.signUpChooserScreen
                ACTION_WELCOME -> R.id.welcomeScreen
                else -> R.id.signInChooserScreen
            }
        )
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        const val ACTION_LOGIN = "loginFlowAction"
        const val ACTION_REGISTRATION = "registrationFlowAction"
        const val ACTION_WELCOME = "redesignedWelcomeFlowAction"
    }
}
