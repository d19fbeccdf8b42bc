/*
 * Hosts a navigation flow for picking an SFTP connection and keeps a custom action bar in step
 * with it. onCreate inflates the binding, wires the action bar buttons, builds the navigation
 * graph, and then registers TitleCallbacks so each resumed fragment that implements TitleProvider
 * writes its title into the bar. The intent action chooses the graph's start destination, and the
 * intent extras become that destination's arguments. The save button forwards taps to whichever
 * RefreshListener a fragment last passed to setClickListener.
 */
package com.server.auditor.ssh.client.sftp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.SftpConnectionSelectorBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import titles.TitleProvider

class SftpConnectionPickerActivity : TransparentStatusBarActivity() {
    private lateinit var binding: SftpConnectionSelectorBinding
    /**
     * Null until a fragment calls setClickListener, so save taps before then do nothing; a later
     * call replaces the earlier listener.
     */
    private var clickListener: RefreshListener? = null

    private val fragmentCallbacks = TitleCallbacks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SftpConnectionSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindClickListeners()
        setupNavigation()
        // The true flag makes the callbacks recursive, so fragments nested inside the
        // NavHostFragment also reach TitleCallbacks.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    fun bindClickListeners() {
        binding.actionBar.saveButton.setOnClickListener { clickListener?.onRefresh() }
        binding.actionBar.backButton.setOnClickListener { onBackPressed() }
    }

    fun setClickListener(clickListener: RefreshListener) {
        this.clickListener = clickListener
    }

    fun showTitle(title: String) {
        binding.actionBar.titleText.text = title
        binding.actionBar.root.visibility = View.VISIBLE
    }

    fun hideHeader() {
        binding.actionBar.root.visibility = View.GONE
    }

    private fun setupNavigation() {
        // Assumes content_frame holds a NavHostFragment; any other fragment there makes this cast
        // throw.
        val contentFrame = supportFragmentManager.findFragmentById(R.id.content_frame) as NavHostFragment
        val navController = contentFrame.navController
        val graph = navController.navInflater.inflate(R.navigation.sftp_host_selection_flow)
        // For example, the action "newHostFromMainScreen" starts at new_host_fragment with the
        // creation title, while a null or unknown action keeps the graph's own start destination.
        val startDest = intent.action
        val arguments = intent.extras

        if (startDest != null) {
            when (startDest) {
                "editHostFromMainScreen" -> {
                    graph.setStartDestination(R.id.edit_host_fragment)
                    showTitle(getString(R.string.edit_host_menu_item))
                }
                "newHostFromMainScreen" -> {
                    graph.setStartDestination(R.id.new_host_fragment)
                    showTitle(getString(R.string.sftp_host_creation_title))
                }
                "s3FromMainScreen" -> {
                    graph.setStartDestination(R.id.aws_enter_credentials)
                }
                "localFromMainScreen" -> graph.setStartDestination(R.id.local_storage_selector)
                else -> {
                }
            }
        }
        // Must run after the start destination is chosen, because setting the graph navigates to
        // that destination with the extras as its arguments.
        navController.setGraph(graph, arguments)
    }

    // Shows the title of every fragment in the flow that provides one.
    class TitleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            (fragment.activity as SftpConnectionPickerActivity).let { activity ->
                if (fragment is TitleProvider) {
                    // Runs on every resume, so this title replaces any title that setupNavigation
                    // set for the same screen.
                    activity.showTitle(activity.getString(fragment.getTitleRes()))
                }
            }
        }
    }

    companion object
}
