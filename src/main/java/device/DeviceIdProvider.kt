package device

import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper
import storage.KeyValueStorage

/** What a sign-in tells the server about this device. */
class DeviceIdProvider(
    private val mobileDeviceHelper: MobileDeviceHelper,
    val sharedPreferences: KeyValueStorage,
) {
    val appVersion: String
        get() = mobileDeviceHelper.getAppVersion()
}
