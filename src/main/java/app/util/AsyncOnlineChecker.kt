/*
 * Checks whether the device has a connected active network by reading the connectivity service on
 * an IO coroutine, then calls the callback with the result on the main thread.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.server.auditor.ssh.client.app.TermiusApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AsyncOnlineChecker {
    @JvmStatic
    fun checkOnline(callback: (Boolean) -> Unit) {
        val app = TermiusApplication.getAppContext()
        CoroutineScope(Dispatchers.IO).launch {
            val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            withContext(Dispatchers.Main) {
                // No active network counts as offline, so the callback gets false.
                callback(activeNetworkInfo != null && activeNetworkInfo.isConnected)
            }
        }
    }
}
