/*
 * Saves an SSH key that was typed or imported in the key editor, along with its optional
 * certificate, and reports the change to analytics. continueCreating is the entry point. It shows
 * a blocking progress dialog, then on the IO dispatcher builds an SshKeyDBModel, fills in a
 * missing key type with detectKeyType, and hands the model to saveKeyAndCertificate. That method
 * either updates an existing key by local id or posts a new one, and each save path calls a stats
 * method that recounts keys and certificates. Afterwards a local broadcast asks key lists to
 * refresh, the activity returns the model and finishes, and a full sync starts.
 */
package keymanager

import app.analytics.AvoAnalytics
import app.analytics.EventTracker.KeySource
import app.analytics.EventTracker.KeychainItem
import app.analytics.EventTracker.KeychainItemLocation
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.SshKeyManagerChangeActivity
import crypto.KeyType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SshKeyUpdateHelper {
    /**
     * Works out a key's algorithm, first by parsing it with libtermius and, when that cannot be
     * done, by searching the text. Parsing happens when the key is unencrypted or the given
     * passphrase opens it; resetPrivateKeyPassword with a null new password returns the parsed
     * SshKey, whose type code is then mapped. An encrypted key with a wrong or null passphrase
     * falls through to the case-insensitive text checks, and text matching none of them is
     * reported as DSA.
     */
    private fun detectKeyType(privateKey: String, passphrase: String?): KeyType {
        val key: SshKey
        return when {
            !Keygen.checkPrivateKeyEncrypted(privateKey) -> {
                key = Keygen.resetPrivateKeyPassword(privateKey, null, null)
                // Key type codes reported by libtermius
                when (key.type) {
                    SshKey.TYPE_RSA -> KeyType.RSA
                    SshKey.TYPE_DSA -> KeyType.DSA
                    SshKey.TYPE_ECDSA -> KeyType.ECDSA
                    SshKey.TYPE_ED25519 -> KeyType.ED25519
                    else -> KeyType.NONE
                }
            }
            Keygen.checkPrivateKeyEncryptedWithPassword(privateKey, passphrase) -> {
                key = Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
                when (key.type) {
                    SshKey.TYPE_RSA -> KeyType.RSA
                    SshKey.TYPE_DSA -> KeyType.DSA
                    SshKey.TYPE_ECDSA -> KeyType.ECDSA
                    SshKey.TYPE_ED25519 -> KeyType.ED25519
                    else -> KeyType.NONE
                }
            }
            // Order matters here: text holding both "begin openssh" and "ecdsa" hits the ECDSA
            // branch before the Ed25519 one, and a PuTTY key counts as RSA only when it also names
            // ssh-rsa.
            privateKey.contains("begin rsa", ignoreCase = true) || (privateKey.contains("putty", ignoreCase = true) && privateKey.contains("ssh-rsa", ignoreCase = true)) -> KeyType.RSA
            privateKey.contains("begin ec", ignoreCase = true) || privateKey.contains("ecdsa", ignoreCase = true) -> KeyType.ECDSA
            privateKey.contains("begin openssh", ignoreCase = true) || privateKey.contains("ssh-ed25519", ignoreCase = true) -> KeyType.ED25519
            else -> KeyType.DSA
        }
    }

    /**
     * Writes the key and keeps at most one certificate per key in step with the certificate text,
     * where an empty string means no certificate. Actions other than edit, new, import and
     * Intent.ACTION_VIEW save nothing.
     */
    private fun saveKeyAndCertificate(
        action: String,
        id: Long,
        identity: SshKeyDBModel,
        dateTime: String,
        certificate: String
    ) {
        val sshCertificateApi = ServiceLocator.getInstance().sshCertificateApi
        when (action) {
            "edit" -> {
                val sshKeyApi = ServiceLocator.getInstance().sshKeyApi

                val sshCertificateDBAdapter = ServiceLocator.getInstance().sshCertificateDb
                // The edit path copies the stored row's server id and update time onto the fresh
                // model and sets its local id, so putItem overwrites that row instead of adding
                // another.
                val oldSshKeyDBModel = ServiceLocator.getInstance().sshKeyDb.getItemByLocalId(id) as SshKeyDBModel
                identity.idInDatabase = id
                identity.idOnServer = oldSshKeyDBModel.idOnServer
                identity.dateTime = dateTime
                identity.updatedAtTime = oldSshKeyDBModel.updatedAtTime

                val sshCertificates = sshCertificateDBAdapter.getCertificatesBySshKeyId(id)

                if (certificate.isNotEmpty()) {
                    // Only the first linked certificate is considered. A non-empty certificate
                    // replaces that certificate's material in place, which sends no creation
                    // stats, or is posted as a new certificate when the key had none.
                    if (sshCertificates.isNotEmpty()) {
                        val sshCertificate = sshCertificates[0] as SshCertificateDBModel
                        sshCertificate.material = certificate
                        sshCertificateApi.putItem(sshCertificate)
                    } else {
                        sshCertificateApi.postItem(SshCertificateDBModel(certificate, id, false))
                        sendCertificateStats(action)
                    }
                } else {
                    // An empty certificate for a key that already had one deletes that certificate
                    // and reports the removal.
                    if (sshCertificates.isNotEmpty()) {
                        sshCertificateApi.deleteItem(sshCertificates[0])
                        sendCertificateRemovedStats()
                    }
                }

                sshKeyApi.putItem(identity)
            }
            "new", "import", Intent.ACTION_VIEW -> {
                // postItem returns the new key's local id, which is used to link the certificate
                // to the key; the !! throws if no id comes back.
                val lastInsertedKeyID = ServiceLocator.getInstance().sshKeyApi.postItem(identity)
                sendKeyStats(action)

                if (certificate.isNotEmpty()) {
                    sshCertificateApi.postItem(SshCertificateDBModel(certificate, lastInsertedKeyID!!, false))
                    sendCertificateStats(action)
                }
            }
        }
    }

    /**
     * Reports a created certificate with current totals. Keys with a biometricAlias count as
     * biometric and the rest as regular. Only "import" marks the source as imported, so an edit
     * that adds a certificate is reported as pasted.
     */
    private fun sendCertificateStats(action: String) {
        val totalCertificates = ServiceLocator.getInstance().sshCertificateDb.itemsCountWhichNotDeleted
        val totalIdentities = ServiceLocator.getInstance().identityDb.visibleItemsCountWhichNotDeleted
        val sshKeys = ServiceLocator.getInstance().sshKeyDb.itemListWhichNotDeleted as List<SshKeyDBModel>
        var totalBiometricKeys = 0
        var totalRegularKeysCount = 0
        for (sshKey in sshKeys) {
            if (sshKey.biometricAlias != null) {
                totalBiometricKeys++
            } else {
                totalRegularKeysCount++
            }
        }

        var keySource = KeySource.PASTED

        if (action == "import") {
            keySource = KeySource.IMPORTED
        }

        AvoAnalytics.getTracker().trackItemCreated(
            totalBiometricKeys,
            totalIdentities,
            totalRegularKeysCount,
            totalCertificates,
            KeychainItemLocation.LOCAL,
            keySource,
            KeychainItem.SSH_CERTIFICATE
        )
    }

    /**
     * Uses the same counting as sendCertificateStats but reports a removal. It runs after
     * deleteItem has returned, so the totals are read after that call.
     */
    private fun sendCertificateRemovedStats() {
        val totalCertificates = ServiceLocator.getInstance().sshCertificateDb.itemsCountWhichNotDeleted
        val totalIdentities = ServiceLocator.getInstance().identityDb.visibleItemsCountWhichNotDeleted
        val sshKeys = ServiceLocator.getInstance().sshKeyDb.itemListWhichNotDeleted as List<SshKeyDBModel>
        var totalBiometricKeys = 0
        var totalRegularKeysCount = 0
        for (sshKey in sshKeys) {
            if (sshKey.biometricAlias != null) {
                totalBiometricKeys++
            } else {
                totalRegularKeysCount++
            }
        }

        AvoAnalytics.getTracker().trackItemRemoved(
            totalBiometricKeys,
            totalIdentities,
            totalRegularKeysCount,
            KeychainItemLocation.LOCAL,
            KeychainItem.SSH_CERTIFICATE,
            totalCertificates
        )
    }

    /**
     * Uses the same counting and source rule as sendCertificateStats, but reports the saved item
     * as an SSH key.
     */
    private fun sendKeyStats(action: String) {
        val totalCertificates = ServiceLocator.getInstance().sshCertificateDb.itemsCountWhichNotDeleted
        val totalIdentities = ServiceLocator.getInstance().identityDb.visibleItemsCountWhichNotDeleted
        val sshKeys = ServiceLocator.getInstance().sshKeyDb.itemListWhichNotDeleted as List<SshKeyDBModel>
        var totalBiometricKeys = 0
        var totalRegularKeysCount = 0
        for (sshKey in sshKeys) {
            if (sshKey.biometricAlias != null) {
                totalBiometricKeys++
            } else {
                totalRegularKeysCount++
            }
        }

        var keySource = KeySource.PASTED

        if (action == "import") {
            keySource = KeySource.IMPORTED
        }

        AvoAnalytics.getTracker().trackItemCreated(
            totalBiometricKeys,
            totalIdentities,
            totalRegularKeysCount,
            totalCertificates,
            KeychainItemLocation.LOCAL,
            keySource,
            KeychainItem.SSH_KEY
        )
    }

    /**
     * Runs on the activity's main thread. The database work goes to Dispatchers.IO, and the result
     * and finish happen back on Main afterwards. The user cannot cancel the dialog, so it stays up
     * until the launched coroutine completes and invokeOnCompletion dismisses it, whether the work
     * succeeded or failed.
     */
    fun SshKeyManagerChangeActivity.continueCreating(
        action: String,
        id: Long,
        title: String,
        publicKey: String,
        privateKey: String,
        passphrase: String,
        isShared: Boolean?,
        certificate: String
    ) {
        val progressDialog = ProgressDialog(this)
        progressDialog.setTitle(resources.getString(R.string.title_progressdialog_key_updating))
        progressDialog.setMessage(resources.getString(R.string.progressdialog_key_updating))
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()

        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.Main + job)
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)

        scope.launch {
            withContext(Dispatchers.IO) {
                val identity = SshKeyDBModel(
                    title,
                    passphrase,
                    privateKey,
                    publicKey
                )
                // A null isShared leaves the model's own shared setting unchanged.
                isShared?.let { identity.setShared(it) }

                // Locale.ENGLISH keeps the timestamp format the same whatever the device locale
                // is. The same string is passed on to saveKeyAndCertificate for the edit path.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val dateTime = dateFormat.format(Date())
                identity.dateTime = dateTime

                // Detection runs only when the model carries no type or NONE, and it uses the
                // passphrase stored on the model.
                if (identity.keyType == null || identity.keyType == KeyType.NONE.name) {
                    identity.keyType = (detectKeyType(identity.privateKey, identity.passphrase)).name
                }

                saveKeyAndCertificate(action, id, identity, dateTime, certificate)

                // The broadcast is sent after the save so that listeners reload the key list with
                // the saved row present.
                val intent = Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS")
                localBroadcastManager.sendBroadcast(intent)

                // The saved model goes into this activity's own intent as "extra_key", and
                // setResult below returns that intent to the caller.
                this@continueCreating.intent.putExtra("extra_key", identity)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()

            // Starts a full sync only after the result has been set and finish has been called.
            ServiceLocator.getInstance().syncServiceHelperCache.startFullSync()
        }.invokeOnCompletion { progressDialog.dismiss() }
    }
}
