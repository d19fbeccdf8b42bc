package repo

import com.server.auditor.ssh.client.app.AppStorage
import storage.KeyValueStorage

/** The stores that hold the signed-in user's data (its secrets and its preferences). */
class UserDataRepository(
    val keyValueStorage: KeyValueStorage,
    val termiusStorage: AppStorage,
)
