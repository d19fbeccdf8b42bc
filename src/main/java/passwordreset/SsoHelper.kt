package passwordreset

import com.server.auditor.ssh.client.app.AppStorage

/** The single sign-on state kept for the signed-in account. */
class SsoHelper(private val termiusStorage: AppStorage) {
    fun clear() {
        termiusStorage.setSsoEnabled(false).setEnterpriseSso(false)
    }
}
