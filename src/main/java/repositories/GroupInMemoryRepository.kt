package repositories

import com.server.auditor.ssh.client.database.models.GroupDBModel

/**
 * Groups that exist only in memory until the user confirms them (e.g. the default shared group
 * offered before it is written to the database).
 */
class GroupInMemoryRepository {
    private val groups = ArrayList<GroupDBModel>()

    fun getAll(): List<GroupDBModel> = ArrayList(groups)

    fun add(group: GroupDBModel) {
        groups.add(group)
    }

    fun clear() {
        groups.clear()
    }
}
