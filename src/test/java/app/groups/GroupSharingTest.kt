package app.groups

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefKeys
import app.team.trial.ErrorFlowView
import com.google.gson.JsonParser
import auth.SignInTest
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixLoadingPresenter
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState.idle
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntil
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState.waitUntilSynced
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import server.cloud.CloudServerRule
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/** A team owner shares groups from the hosts screen: the several-groups sharing flow against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class GroupSharingTest {

    @get:Rule val cloud = CloudServerRule()

    @After
    fun tearDown() = ConnectionTestState.end()

    @Test
    fun sharingTwoGroups() {
        SignInTest.useThisApplicationsPreferences()
        createTeam()
        val locator = ServiceLocator.getInstance()
        val web = locator.groupApi.postItem(GroupDBModel("web"))
        val db = locator.groupApi.postItem(GroupDBModel("db"))
        ConnectionTestState.bindService()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
        idle()
        val hosts = main.supportFragmentManager.findFragmentById(R.id.content_frame) as BaseGroupListFragment
        hosts.reloadList()
        hosts.onItemLongClick(hosts.items.indexOfFirst { it is GroupContainer && it.group.title == "web" }) { _, _ -> }
        val mode = hosts.actionModeHelper.actionMode
        assertTrue(mode.menu.findItem(R.id.share_group).isVisible)
        hosts.onActionItemClicked(mode, RoboMenuItem(R.id.share_group))

        val sharing = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        val list = sharing.findViewById<RecyclerView>(R.id.pick_groups_list)
        val share = sharing.findViewById<View>(R.id.share_groups_button)
        // The root groups: web, db and the wizard's team group.
        assertTrue(waitUntil { list.adapter?.itemCount == locator.groupDb.itemListWhichNotDeleted.size })
        assertFalse(share.isEnabled)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.header_text).text in listOf("web", "db")) row.performClick()
        }
        idle()
        assertTrue(share.isEnabled)
        share.performClick()

        val nav = (sharing.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment).navController
        // The result screen loads the shared groups in the background; wait until it lists them, as a query still running when
        // the test ends would set the app's provider up again on this test's database, and the next test would work on it.
        awaitWithSync { nav.currentDestination?.id in listOf(R.id.groupsSuccessfullyShared,
            R.id.manyGroupsSharedInvitationsFragment, R.id.manyGroupsSharedMembersFragment)
            && listOf(R.id.groups_list, R.id.shared_groups_list).any { sharing.findViewById<RecyclerView>(it)?.adapter?.itemCount == 2 } }
        assertTrue(locator.groupDb.getItemByLocalId(web).isShared && locator.groupDb.getItemByLocalId(db).isShared)
        val connection = URL(cloud.server.baseUrl + "api/v1/teams/shared-data/").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "DeviceToken " + AppStorage.getInstance().apiKey.key)
        val records = connection.inputStream.reader().readText()
        // The wizard's group, web and db, each once and encrypted with the team key, as the team's schema asks.
        val labels = JsonParser.parseString(records).asJsonObject.getAsJsonArray("group_set").map { it.asJsonObject["label"].asString }
        assertEquals(records, 3, labels.size)
        assertTrue(records, labels.none { it in listOf("Team group", "web", "db") })
    }

    /** The team trial wizard signs ADA up and makes her team; the account answer of a sync then brings the team. */
    private fun createTeam() {
        val calls = CopyOnWriteArrayList<Array<Any?>>()
        val wizard = CreateIxteLixLoadingPresenter(SignInTest.EMAIL, PrefKeys.encode(SignInTest.PASSWORD.toCharArray()).toString(Charsets.UTF_8),
            CreateIxteLixSharingData("HOST_SHARING", -1L, "Team group", "Acme", false))
        wizard.attachView(SignInTest.view(ErrorFlowView::class.java, calls))
        SignInTest.awaitCall(calls, "requestGooglePlayIntegrityToken") // Play Integrity fails here, as the screen tells the wizard
        wizard.onGooglePlayIntegrityTokenFailed()
        SignInTest.awaitCall(calls, "showRecaptcha")
        wizard.onReCaptchaVerified("recaptcha-response")
        awaitWithSync { calls.any { it[0] == "navigateToInviteColleagues" } }
        ServiceLocator.getInstance().syncServiceHelperCache.startProfileAndBulkSync()
        awaitWithSync { AppStorage.getInstance().hasTeam() }
        // The wizard's group, synced: shared, with no personal copy left here or on the cloud.
        assertEquals(listOf(true), ServiceLocator.getInstance().groupDb.itemListWhichNotDeleted.map { it.isShared })
    }

    private fun awaitWithSync(condition: () -> Boolean) = assertTrue(waitUntilSynced { condition() })
}
