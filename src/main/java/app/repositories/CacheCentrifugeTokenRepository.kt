/*
 * Stores a token as UTF-8 bytes under one fixed storage key: saveToken encodes and writes it,
 * getToken reads and decodes it, and clearToken overwrites the entry with a zero-length array.
 */
package app.repositories

import kotlinx.coroutines.runBlocking
import storage.KeyValueStorage

class CacheCentrifugeTokenRepository(private val keyValueStorage: KeyValueStorage) {

    suspend fun clearToken() {
        keyValueStorage.putBytes(
            "63656E747269667567655F617574685F746F6B656E",
            EMPTY_KEY)
    }

    fun invalidateTokenCacheBlocking() {
        // runBlocking holds the calling thread until the suspend write finishes, so callers
        // outside coroutines can clear the entry.
        runBlocking {
            clearToken()
        }
    }


    suspend fun getToken(): String {
        val value = keyValueStorage.getBytes(
            "63656E747269667567655F617574685F746F6B656E", EMPTY_KEY
        )
        return String(value, Charsets.UTF_8)
    }


    suspend fun saveToken(token: String) {
        val cachedToken = token.toByteArray(Charsets.UTF_8)
        keyValueStorage.putBytes("63656E747269667567655F617574685F746F6B656E", cachedToken)
    }

    companion object {
        private val EMPTY_KEY = ByteArray(0)
    }
}
