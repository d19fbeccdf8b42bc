package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity

/**
 * The new-encryption screen, opened from the snippet editor (variables need the new encryption)
 * and from the "migrate-to-new-crypto" in-app message. It says whether the account's data already
 * uses the new encryption; Done closes it.
 */
class NewCryptoActivity : InAppMessageRouterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_new_crypto)

        val message = if (AppStorage.getInstance().isNewCryptoMigrated()) {
            R.string.new_crypto_already_migrated_message
        } else {
            R.string.new_crypto_migration_required_message
        }
        findViewById<TextView>(R.id.message_view).setText(message)

        val doneButton = findViewById<MaterialButton>(R.id.done_button)
        doneButton.setText(R.string.done)
        doneButton.setOnClickListener { finish() }
    }
}
