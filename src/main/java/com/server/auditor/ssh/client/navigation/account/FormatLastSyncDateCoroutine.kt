/*
 * Builds the last-sync label and hands it to the screen's context menu when one exists.
 */
package com.server.auditor.ssh.client.navigation.account

import android.text.TextUtils
import com.server.auditor.ssh.client.R
import app.util.DateFormatter

internal class FormatLastSyncDateCoroutine(
    private val lastSync: String?,
    private val screen: AccountStartScreen,
) {
    fun run() {
        // Null or empty input is passed through unchanged, not formatted.
        val syncDate = if (TextUtils.isEmpty(lastSync))
            lastSync
        else
            String.format(screen.getString(R.string.last_sync), DateFormatter.formatLastSync(lastSync))
        screen.contextMenu?.setLastSyncText(syncDate)
    }
}
