package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.util.ThemeHelper
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage

/**
 * Hosts a navigation flow picked by the intent action, with the window resized for the soft
 * keyboard (the flows here take text input): "snippetVariablesSetupScreen" opens the snippet
 * variables setup, with the intent extras as its arguments. The flow sets this activity's result.
 * An unknown action closes at once with RESULT_CANCELED.
 */
class NavigationRouterResizableActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this, AppStorage.getInstance().getThemeMode())
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val graphId = when (intent.action) {
            ACTION_SNIPPET_VARIABLES_SETUP -> R.navigation.snippet_variables_setup_flow
            else -> null
        }
        if (graphId == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setContentView(R.layout.navigation_router_activity)
        if (savedInstanceState != null) {
            return
        }
        val host = NavHostFragment.create(graphId, intent.extras)
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_navigation_container, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
    }

    companion object {
        const val ACTION_SNIPPET_VARIABLES_SETUP = "snippetVariablesSetupScreen"
    }
}
