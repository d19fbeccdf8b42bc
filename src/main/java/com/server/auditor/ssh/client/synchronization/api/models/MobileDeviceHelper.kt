package com.server.auditor.ssh.client.synchronization.api.models

import com.server.auditor.ssh.client.app.TermiusApplication

/**
 * Device facts sent along with API requests.
 */
class MobileDeviceHelper {
    /** This app's version name, from its own package info. */
    fun getAppVersion(): String {
        val context = TermiusApplication.getTermiusAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
