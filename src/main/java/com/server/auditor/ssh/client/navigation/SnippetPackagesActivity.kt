package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts the snippets flow (snippet editor, package selector, package editor). The intent action
 * picks the first screen and the intent extras become its arguments:
 * "actionCreateSnippet" opens the snippet editor, "actionEditPackage" the package editor and
 * "actionSelectPackage" the package selector, which hands the chosen package back as the result.
 */
class SnippetPackagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.snippet_packages_activity)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.snippet_packages_content) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.snippets_flow)
        graph.setStartDestination(
            when (intent.action) {
                "actionEditPackage" -> R.id.snippetPackagesEditor
                "actionSelectPackage" -> R.id.package_selector_fragment
                else -> R.id.create_snippet_fragment
            }
        )
        navController.setGraph(graph, intent.extras)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
