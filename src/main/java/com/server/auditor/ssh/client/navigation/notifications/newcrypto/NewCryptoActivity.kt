package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.CryptoLandingBinding
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity

/**
 * The new-encryption screen, opened from the snippet editor (variables need the new encryption)
 * and from the "migrate-to-new-crypto" in-app message. Until the account's data uses the new
 * encryption it is the landing screen (CryptoLandingBinding): Enable migrates with the account
 * password, Do it later closes. Once migrated it is NewCryptoFragment (with a link to read more);
 * Done closes it.
 */
class NewCryptoActivity : InAppMessageRouterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[NewCryptoViewModel::class.java]
        viewModel.navigation.observe(this) {
            when (it!!) {
                NewCryptoViewModel.Navigation.CLOSE -> finish()
                NewCryptoViewModel.Navigation.MIGRATED -> showAlreadyMigrated(null)
                NewCryptoViewModel.Navigation.NEW_ENCRYPTION_INFO -> try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.new_crypto_info_url))))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.new_crypto_info_url), Toast.LENGTH_LONG).show()
                }
            }
        }
        if (AppStorage.getInstance().isNewCryptoMigrated()) {
            showAlreadyMigrated(savedInstanceState)
            return
        }
        val binding = CryptoLandingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.title.setText(R.string.new_crypto_migration_title)
        binding.landingMessage.setText(R.string.new_crypto_migration_required_message)
        val password = binding.root.findViewById<TextInputLayout>(R.id.password_input_layout)
        binding.enableButton.setOnClickListener { viewModel.onMigrateClick(password.editText?.text.toString()) }
        binding.doItLaterButton.setOnClickListener { finish() }
        viewModel.inProgress.observe(this) { binding.enableButton.isEnabled = !it }
        viewModel.error.observe(this) { password.error = it }
    }

    /** The "already migrated" screen is NewCryptoFragment on the shared NewCryptoViewModel, which says where to go next. */
    private fun showAlreadyMigrated(savedInstanceState: Bundle?) {
        if (savedInstanceState == null && supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            findViewById<ViewGroup>(android.R.id.content).removeAllViews()
            supportFragmentManager.beginTransaction().replace(android.R.id.content, NewCryptoFragment()).commit()
        }
    }
}
