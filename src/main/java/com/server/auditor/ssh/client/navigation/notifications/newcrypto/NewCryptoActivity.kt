package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity

/**
 * The new-encryption screen, opened from the snippet editor (variables need the new encryption)
 * and from the "migrate-to-new-crypto" in-app message. It says whether the account's data already
 * uses the new encryption (NewCryptoFragment, with a link to read more); Done closes it.
 */
class NewCryptoActivity : InAppMessageRouterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppStorage.getInstance().isNewCryptoMigrated()) {
            showAlreadyMigrated(savedInstanceState)
            return
        }
        setContentView(R.layout.fragment_new_crypto)
        findViewById<TextView>(R.id.message_view).setText(R.string.new_crypto_migration_required_message)

        val doneButton = findViewById<MaterialButton>(R.id.done_button)
        doneButton.setText(R.string.done)
        doneButton.setOnClickListener { finish() }
    }

    /** The "already migrated" screen is NewCryptoFragment on the shared NewCryptoViewModel, which says where to go next. */
    private fun showAlreadyMigrated(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, NewCryptoFragment()).commit()
        }
        ViewModelProvider(this)[NewCryptoViewModel::class.java].navigation.observe(this) {
            when (it!!) {
                NewCryptoViewModel.Navigation.CLOSE -> finish()
                NewCryptoViewModel.Navigation.NEW_ENCRYPTION_INFO -> try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.new_crypto_info_url))))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.new_crypto_info_url), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
