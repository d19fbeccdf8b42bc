package keyexport

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshKeyDBModel

/**
 * Starts the two ways of handing a public key to somewhere else: the export-to-host screen, and
 * a share sheet (an email app, usually) with the public key as text.
 */
object KeyExportLauncher {

    private const val EXTRA_KEY = "ssh_key_extra"
    private const val EXTRA_KEY_ID = "ssh_key_id"
    // Named rather than referenced, so this launcher does not depend on the screen's class.
    private const val EXPORT_TO_HOST_ACTIVITY = "com.server.auditor.ssh.client.keymanager.SshKeyExpActivity"

    @JvmStatic
    fun exportToHost(context: Context, key: SshKeyDBModel, keyId: Long) {
        val intent = Intent().setClassName(context, EXPORT_TO_HOST_ACTIVITY)
        intent.putExtra(EXTRA_KEY, key)
        intent.putExtra(EXTRA_KEY_ID, keyId)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun exportViaEmail(context: Context, key: SshKeyDBModel) {
        val publicKey = PublicKeyText.of(key)
        if (publicKey == null) {
            Toast.makeText(context, R.string.toast_export_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.key_export, key.label))
            putExtra(Intent.EXTRA_TEXT, publicKey)
        }
        val chooser = Intent.createChooser(send, context.getString(R.string.key_export, key.label))
        if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
