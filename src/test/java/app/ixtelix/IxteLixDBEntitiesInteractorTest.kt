/*
 * Builds a two-level group tree and four hosts through the database adapters, and gives one host
 * status 2. It then asks IxteLixDBEntitiesInteractor for the parent group's parameters. The
 * repository is given Dispatchers.Unconfined, and the result is read from the callback straight
 * after the call.
 */
package app.ixtelix

import android.app.Application
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repositories.team.IxteLixDBEntitiesRepository
import repositories.team.IxteLixDBEntitiesRepository.GroupParameters.GroupParametersImpl

/**
 * The group offered for sharing on the team trial's choose-group screen: its name and the count
 * of its live hosts, those of its subgroups included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxteLixDBEntitiesInteractorTest {

    @Test
    fun groupToShareCountsLiveHostsOfSubgroups() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val groups = GroupDBAdapter(context.contentResolver)
        val hosts = HostsDBAdapter(context.contentResolver)
        // add returns the new row id; writing it back lets the child group and the hosts point at
        // this group.
        val prod = GroupDBModel("prod", null, null, null).also { it.idInDatabase = groups.add(it) }
        val web = GroupDBModel("web", prod, null, null).also { it.idInDatabase = groups.add(it) }
        // One host goes in prod and three in web, four in all; the last id belongs to a host in
        // web.
        val hostIds = listOf(prod, web, web, web).map { group ->
            hosts.add(HostDBModel("node", "node.example").also { it.groupId = group.idInDatabase })
        }
        // Status 2 on that last host takes it out of the count: 4 hosts minus 1 gives the expected
        // "3 hosts".
        hosts.setStatus("_id=?", arrayOf(hostIds.last().toString()), 2)

        var loaded: GroupParametersImpl? = null
        val interactor = IxteLixDBEntitiesInteractor(
            IxteLixDBEntitiesRepository(hosts, groups, Dispatchers.Unconfined),
            object : IxteLixDBEntitiesInteractor.IxteLixDBEntitiesCallback {
                override fun onGroupParametersLoaded(groupParameters: GroupParametersImpl) {
                    loaded = groupParameters
                }

                // Group parameters are all this test checks, so this callback does nothing.
                override fun onEntitiesLoaded(defaultGroupName: String) = Unit
            }
        )
        interactor.getGroupParameters(context, prod.idInDatabase)

        assertEquals(GroupParametersImpl("prod", "3 hosts"), loaded)
    }
}
