/*
 * Keeps up to three local directory tree URIs in the key-value repository, newest first, under
 * three fixed keys, and reports which of them still open as directories. savedDirectories reads
 * the keys in slot order. rememberLastDirectory reorders or inserts the new URI, passes the list
 * through the same availability filter, and then saveDirectories rewrites all three keys. Because
 * of this, directories that no longer resolve are dropped from storage only when a directory is
 * remembered; prepareAvailableLastDirectories filters what it reports but does not rewrite
 * storage.
 */
package sftp.credentials

import android.content.SharedPreferences
import android.net.Uri
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.app.TermiusApplication
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalStorageLastDirectoriesInteractor(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val callback: DirectoriesCallback
) {

    interface DirectoriesCallback {
        fun onAvailableDirectories(directories: List<String?>)
    }

    /**
     * Missing keys are skipped, so the list has 0 to 3 entries. If only the first and third slots
     * are set, they come back as a two-element list.
     */
    private val savedDirectories: List<String?>
        get() {
            val directories: MutableList<String?> =
                ArrayList<String?>()
            insensitiveKeyValueRepository.getString(LAST_LOCAL_DIR_URI_PREF, null)?.let { directory ->
                directories.add(directory)
            }
            insensitiveKeyValueRepository.getString(SECOND_LAST_LOCAL_DIR_URI_PREF, null)?.let { directory ->
                directories.add(directory)
            }
            insensitiveKeyValueRepository.getString(THIRD_LAST_LOCAL_DIR_URI_PREF, null)?.let { directory ->
                directories.add(directory)
            }
            return directories
        }

    suspend fun prepareAvailableLastDirectories() {
        val directories = filterAvailableDirectories(savedDirectories)
        callback.onAvailableDirectories(directories)
    }

    /**
     * All three keys are removed first, so a shorter list leaves no stale entries behind. For
     * example, [a] sets only the first key. Each write is a separate asynchronous apply.
     */
    private fun saveDirectories(directories: List<String?>) {
        val iterator = directories.iterator()
        insensitiveKeyValueRepository.edit().remove(LAST_LOCAL_DIR_URI_PREF).remove(SECOND_LAST_LOCAL_DIR_URI_PREF).remove(THIRD_LAST_LOCAL_DIR_URI_PREF).apply()
        if (iterator.hasNext()) {
            insensitiveKeyValueRepository.edit().putString(LAST_LOCAL_DIR_URI_PREF, iterator.next()).apply()
        }
        if (iterator.hasNext()) {
            insensitiveKeyValueRepository.edit().putString(SECOND_LAST_LOCAL_DIR_URI_PREF, iterator.next())
                .apply()
        }
        if (iterator.hasNext()) {
            insensitiveKeyValueRepository.edit().putString(THIRD_LAST_LOCAL_DIR_URI_PREF, iterator.next())
                .apply()
        }
    }

    /**
     * For example, with [a, b, c] saved, remembering d gives [d, a, b] and remembering b gives [b,
     * a, c]. Remembering a keeps [a, b, c]. If d itself is not an accessible directory, the filter
     * removes it before saving.
     */
    suspend fun rememberLastDirectory(directoryUri: String) {
        val directories = ArrayList<String?>(savedDirectories)
        // Most recent directory goes first; the oldest one is dropped when the list is full
        if (!directories.contains(directoryUri)) {
            if (directories.size == MAX_DIRECTORIES) {
                directories.removeLast()
            }
            directories.add(0, directoryUri)
        } else {
            val indexOfDirectory = directories.indexOf(directoryUri)
            if (indexOfDirectory > 0) {
                directories.removeAt(indexOfDirectory)
                directories.add(0, directoryUri)
            }
        }
        val availableDirectories = filterAvailableDirectories(directories)
        saveDirectories(availableDirectories)
    }

    /**
     * Keeps the input order and drops any URI whose tree does not resolve to a directory. The
     * check runs on ioDispatcher because DocumentFile queries a content provider.
     */
    private suspend fun filterAvailableDirectories(directories: List<String?>): MutableList<String?> = withContext(ioDispatcher) {
        val filteredList: MutableList<String?> = ArrayList<String?>()
        directories.forEach { directory ->
            val directoryUri = Uri.parse(directory)
            val localDir =
                DocumentFile.fromTreeUri(TermiusApplication.getContext(), directoryUri)
            if (localDir != null && localDir.isDirectory) {
                filteredList.add(directory)
            }
        }
        return@withContext filteredList
    }

    companion object {

        /**
         * Equals the number of keys that saveDirectories writes; a longer list would lose its
         * extra entries.
         */
        const val MAX_DIRECTORIES = 3
        const val LAST_LOCAL_DIR_URI_PREF = "last_local_dir_uri"
        const val SECOND_LAST_LOCAL_DIR_URI_PREF = "second_last_local_dir_uri"
        const val THIRD_LAST_LOCAL_DIR_URI_PREF = "third_last_local_dir_uri"
    }
}
