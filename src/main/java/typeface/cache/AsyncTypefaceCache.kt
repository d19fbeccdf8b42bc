package typeface.cache

import app.typeface.FontLoaders
import androidx.collection.LruCache
import androidx.collection.SimpleArrayMap

/**
 * An AsyncTypefaceCache provides a thread safe cache and ownership of concurrently loaded
 * typefaces.
 */
internal class AsyncTypefaceCache {
    /**
     * Equality covers both fields, so the same font under a different loaderKey is a separate
     * entry.
     */
    data class Key(
        val font: FontRequest,
        val loaderKey: Any?
    )

    @JvmInline
    value class AsyncTypefaceResult(val result: Any?) {
        val isFailure: Boolean
            get() = result == null
    }

    // recently loaded results, capped at 16 entries
    private val cache = LruCache<Key, AsyncTypefaceResult>(16)

    // results that are kept for good, including failed loads
    private val pendingResults = SimpleArrayMap<Key, AsyncTypefaceResult>()

    /**
     * One shared instance stands for every failed load.
     */
    private val nullResult = AsyncTypefaceResult(null)

    private val lock = FontLoaders.newFontLoader()

    /**
     * Gets a cached result or returns null if one does not exist.
     */
    fun getOrLoad(
        font: FontRequest,
        platformFontLoader: Loadable
    ): AsyncTypefaceResult? {
        val key = Key(font, platformFontLoader.loaderKey)
        return synchronized(lock) {
            // The LRU entry is consulted first, so a key present in both maps returns the
            // evictable entry.
            cache.get(key) ?: pendingResults.get(key)
        }
    }

    /**
     * Places a result into the cache or the pending result cache.
     */
    fun putResult(
        font: FontRequest,
        platformFontLoader: Loadable,
        result: Any?,
        permanentlyCache: Boolean = false
    ) {
        val key = Key(font, platformFontLoader.loaderKey)
        synchronized(lock) {
            when {
                // A null result goes to the permanent map whatever permanentlyCache says, so a
                // failed load is never evicted and is not retried for that key.
                result == null -> pendingResults.put(key, nullResult)
                permanentlyCache -> pendingResults.put(key, AsyncTypefaceResult(result))
                else -> cache.put(key, AsyncTypefaceResult(result))
            }
        }
    }

    /**
     * Runs [loader] or returns the cached result.
     */
    suspend fun runCached(
        font: FontRequest,
        platformFontLoader: Loadable,
        permanentlyCache: Boolean,
        loader: suspend () -> Any?
    ): Any? {
        val key = Key(font, platformFontLoader.loaderKey)
        synchronized(lock) {
            val result = cache.get(key) ?: pendingResults.get(key)
            if (result != null) {
                return result.result
            }
        }

        // The loader runs without holding the lock, so concurrent calls for the same key can each
        // run it; the later put replaces the earlier entry.
        val callbackResult = loader()
        synchronized(lock) {
            when {
                callbackResult == null -> pendingResults.put(key, nullResult)
                permanentlyCache -> pendingResults.put(key, AsyncTypefaceResult(callbackResult))
                else -> cache.put(key, AsyncTypefaceResult(callbackResult))
            }
        }
        return callbackResult
    }
}
