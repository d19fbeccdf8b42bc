/*
 * Reads values from the DB entities repository and forwards each one to the callback. loadEntities
 * passes the default group name without suspending. getGroupParameters suspends and passes the
 * parameters for one group id.
 */
package app.ixtelix

import android.content.Context
import repositories.team.IxteLixDBEntitiesRepository
import repositories.team.IxteLixDBEntitiesRepository.GroupParameters

class IxteLixDBEntitiesInteractor(
    private val ixteLixDBEntitiesRepository: IxteLixDBEntitiesRepository,
    private val callback: IxteLixDBEntitiesCallback
) {
    fun loadEntities(context: Context) {
        val defaultGroupName = ixteLixDBEntitiesRepository.getDefaultGroupName(context)
        callback.onEntitiesLoaded(defaultGroupName)
    }

    suspend fun getGroupParameters(context: Context, groupId: Long) {
        val groupParameters = ixteLixDBEntitiesRepository.getGroupParameters(context, groupId)
        // The cast requires the repository to return the GroupParametersImpl subtype. Any other
        // subtype throws ClassCastException here and the callback is not invoked.
        callback.onGroupParametersLoaded(groupParameters as GroupParameters.GroupParametersImpl)
    }

    interface IxteLixDBEntitiesCallback {
        fun onGroupParametersLoaded(groupParameters: GroupParameters.GroupParametersImpl)

        fun onEntitiesLoaded(defaultGroupName: String)
    }
}
