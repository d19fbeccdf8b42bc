package app.passwordreset

import com.server.auditor.ssh.client.app.KeyValueRepository

/**
 * The account's encryption schema name as the server last reported it ("v5" is the new crypto),
 * or null when none is stored.
 */
class EncryptionSchemaVersionRepository(private val preferences: KeyValueRepository) {

    fun getSchemaVersion(): String? = preferences.getString(KEY_USER_SCHEMA, null)

    private companion object {
        const val KEY_USER_SCHEMA = "feature_toggle_encryption_schema"
    }
}
