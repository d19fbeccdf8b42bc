/*
 * Hosts the new-encryption screens on one NewCryptoViewModel and redraws them from its LiveData.
 * navigation closes the activity, switches to the migrated fragment or opens the info link. stale
 * switches between the landing layout and the before-proceed layout, and inProgress and error
 * update whichever layout is shown. At most one of the landing and beforeProceed bindings is
 * non-null at a time.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CryptoLandingBinding
import app.ui.binding.NewCryptoBeforeProceedBinding
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity

/**
 * The new-encryption screen, opened from the snippet editor (variables need the new encryption)
 * and from the "migrate-to-new-crypto" in-app message. Until the account's data uses the new
 * encryption it is the landing screen (CryptoLandingBinding): Enable migrates with the account
 * password, Do it later closes; devices and team members still on the old encryption are listed
 * first (NewCryptoBeforeProceedBinding), and I will update goes on. Once migrated it is
 * NewCryptoFragment (with a link to read more); Done closes it.
 */
class NewCryptoActivity : InAppMessageRouterActivity() {

    private lateinit var viewModel: NewCryptoViewModel
    private var landing: CryptoLandingBinding? = null
    private var beforeProceed: NewCryptoBeforeProceedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[NewCryptoViewModel::class.java]
        // The value already held when the activity is recreated. LiveData delivers it again to the
        // new observer, and this snapshot lets that first repeat be skipped.
        var delivered = viewModel.navigation.value
        viewModel.navigation.observe(this) {
            // Only the first delivery is compared, because delivered is cleared either way, so an
            // equal value posted later by a new click still acts. For example, after the info link
            // was opened and the screen rotated, NEW_ENCRYPTION_INFO comes back at once and is
            // dropped.
            if (delivered != null) {
                val previous = delivered
                delivered = null
                if (it == previous) return@observe
            }
            // The observer only runs once a value has been set, and the view model only sets
            // non-null enum constants.
            when (it!!) {
                NewCryptoViewModel.Navigation.CLOSE -> finish()
                NewCryptoViewModel.Navigation.MIGRATED -> showAlreadyMigrated(null)
                NewCryptoViewModel.Navigation.NEW_ENCRYPTION_INFO -> try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.new_crypto_info_url))))
                } catch (e: ActivityNotFoundException) {
                    // When no app can open the link, the address itself is shown in a long toast.
                    Toast.makeText(this, getString(R.string.new_crypto_info_url), Toast.LENGTH_LONG).show()
                }
            }
        }
        // An account that is already migrated never gets the landing screen or the stale, progress
        // and error observers.
        if (AppStorage.getInstance().isNewCryptoMigrated()) {
            showAlreadyMigrated(savedInstanceState)
            return
        }
        showLanding()
        // A null stale value means going back to the password landing. showLanding returns early
        // when the landing is already shown, so the text already typed stays.
        viewModel.stale.observe(this) { if (it == null) showLanding() else showBeforeProceed(it) }
        viewModel.inProgress.observe(this) {
            landing?.enableButton?.isEnabled = !it
            beforeProceed?.iWillUpdateButton?.isEnabled = !it
        }
        // showError clears stale before setting the message, so the landing is back on screen by
        // the time its password field gets the error.
        viewModel.error.observe(this) { landing?.root?.findViewById<TextInputLayout>(R.id.password_input_layout)?.error = it }
    }

    private fun showLanding() {
        // Keeps the existing landing views and their typed password instead of inflating them
        // again.
        if (landing != null) return
        beforeProceed = null
        val binding = CryptoLandingBinding.inflate(layoutInflater, null, false).also { landing = it }
        setContentView(binding.root)
        binding.title.setText(R.string.new_crypto_migration_title)
        binding.landingMessage.setText(R.string.new_crypto_migration_required_message)
        val password = binding.root.findViewById<TextInputLayout>(R.id.password_input_layout)
        // Copies the error and progress state the view model already holds, because the observers
        // don't deliver again just because the layout changed.
        password.error = viewModel.error.value
        binding.enableButton.isEnabled = viewModel.inProgress.value != true
        binding.enableButton.setOnClickListener { viewModel.onMigrateClick(password.editText?.text.toString()) }
        binding.doItLaterButton.setOnClickListener { finish() }
    }

    private fun showBeforeProceed(stale: NewCryptoViewModel.Stale) {
        // Dropped so that inProgress and error updates no longer touch the landing views that were
        // taken off screen.
        landing = null
        val binding = NewCryptoBeforeProceedBinding.inflate(layoutInflater, null, false).also { beforeProceed = it }
        setContentView(binding.root)
        binding.title.setText(R.string.new_crypto_before_proceed_title)
        binding.beforeProceedCommonMessage.setText(R.string.new_crypto_before_proceed_message)
        showList(binding.beforeProceedDevicesAttentionMessage, R.string.new_crypto_before_proceed_devices, binding.devicesList, stale.devices)
        showList(binding.beforeProceedMembersAttentionMessage, R.string.new_crypto_before_proceed_members, binding.membersList, stale.members)
        binding.iWillUpdateButton.setOnClickListener { viewModel.onIWillUpdateClick() }
        // Back clears stale, and the stale observer turns that into the landing screen again.
        binding.backButton.setOnClickListener { viewModel.onBeforeProceedBackClick() }
    }

    private fun showList(message: TextView, text: Int, list: RecyclerView, items: List<String>) {
        message.setText(text)
        // An empty list hides its heading; the RecyclerView still gets an adapter, with zero rows.
        message.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        list.layoutManager = LinearLayoutManager(this)
        // Minimal adapter: one simple_list_item_1 TextView row per name or e-mail, filled by
        // position.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = items[position]
            }

            override fun getItemCount() = items.size
        }
    }

    /** The "already migrated" screen is NewCryptoFragment on the shared NewCryptoViewModel, which says where to go next. */
    private fun showAlreadyMigrated(savedInstanceState: Bundle?) {
        // Runs only on a fresh start with no fragment already in the content area, so a repeated
        // MIGRATED delivery or a recreation doesn't add a second NewCryptoFragment.
        if (savedInstanceState == null && supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            landing = null
            beforeProceed = null
            // replace only removes the views of other fragments, so the layout set by
            // setContentView is cleared by hand first.
            findViewById<ViewGroup>(android.R.id.content).removeAllViews()
            supportFragmentManager.beginTransaction().replace(android.R.id.content, NewCryptoFragment()).commit()
        }
    }
}
