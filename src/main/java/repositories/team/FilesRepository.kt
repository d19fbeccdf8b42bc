package repositories.team

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import storage.KeyValueStorage

/**
 * The team members with their presence (who is online), kept as JSON in the key-value storage so
 * the list survives a restart, and published as LiveData to the presence screens.
 */
class FilesRepository(
    private val keyValueStorage: KeyValueStorage,
    private val gson: Gson,
) {
    data class TeamUserModel(
        val email: String,
        val imageUri: Uri?,
        val userId: Long,
        val online: Boolean,
    )

    private data class StoredTeamUser(
        val email: String,
        val imageUri: String?,
        val userId: Long,
        val online: Boolean,
    )

    private val teamUsers = MutableLiveData<List<TeamUserModel>>(loadTeamUsers())

    fun getTeamUsersLiveData(): LiveData<List<TeamUserModel>> = teamUsers

    fun saveTeamUsers(users: List<TeamUserModel>) {
        val stored = users.map { StoredTeamUser(it.email, it.imageUri?.toString(), it.userId, it.online) }
        keyValueStorage.put(KEY_TEAM_USERS, gson.toJson(stored).toByteArray(Charsets.UTF_8))
        teamUsers.postValue(users)
    }

    fun clear() {
        keyValueStorage.remove(KEY_TEAM_USERS)
        teamUsers.postValue(emptyList())
    }

    private fun loadTeamUsers(): List<TeamUserModel> {
        val bytes = keyValueStorage.get(KEY_TEAM_USERS, ByteArray(0))
        if (bytes == null || bytes.isEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<StoredTeamUser>>() {}.type
            val stored: List<StoredTeamUser> = gson.fromJson(String(bytes, Charsets.UTF_8), type) ?: emptyList()
            stored.map { TeamUserModel(it.email, it.imageUri?.let(Uri::parse), it.userId, it.online) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        private const val KEY_TEAM_USERS = "team_users_presence"
    }
}
