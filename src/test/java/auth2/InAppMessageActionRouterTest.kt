package auth2

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.repo.CacheRepository
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.ManageShortcutsActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A forced migrate-to-new-crypto in-app message, for an account given a schema but not yet migrated, published while
 * an app screen is open, is routed: the migration screen is started and the message is then marked as acted on.
 * The mark is checked, as any app screen left open by an earlier test in this JVM may be the one that routes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class InAppMessageActionRouterTest {
    @After fun tearDown() = ConnectionTestState.end()

    /** The in-app message scheme: the app's name word, as in its application class, then "-message". */
    private val scheme = TermiusApplication::class.java.simpleName.removeSuffix("Application").lowercase() + "-message"

    @Test
    fun forcedMigrateMessageOpensNewCryptoScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("feature_toggle_encryption_schema", "v4").commit()
        Robolectric.buildActivity(ManageShortcutsActivity::class.java).setup()

        AppComponent2.INSTANCE.notificationCache.save(CacheRepository.NotificationsCache(CacheRepository.CacheMeta(1, null, 1, null, "", ""),
            listOf(CacheRepository.CachedNotification(1, forceToDoAction = true, createdAt = "", title = "", body = "", action = "$scheme://migrate-to-new-crypto"))))
        AppComponent2.INSTANCE.notificationsInteractor.setSyncing(false)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppComponent2.getPreferenceStore().isForcedAction(1))
    }

    /** A member's grant-access sheet swiped away without confirming lets the next member's request show its own sheet. */
    @Test
    fun dismissedGrantAccessSheetLetsTheNextShow() {
        AppStorage.getInstance().setLoggedIn(true)
        val activity = Robolectric.buildActivity(ManageShortcutsActivity::class.java).setup().get()
        fun sheet() = activity.supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment") as DialogFragment?
        activity.routeInAppMessage(kex(1))
        shadowOf(Looper.getMainLooper()).idle()
        sheet()!!.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        activity.routeInAppMessage(kex(2))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Member 2", sheet()!!.requireView().findViewById<TextView>(R.id.grant_access_title).text.toString())
    }

    private fun kex(id: Int) = InAppMessageModel(id, true, true, false, null, "", "Member $id", "", "Grant", "$scheme://kex", null)

    /** A confirmed grant-access request is not offered again when its screen is paused and resumed. */
    @Test
    fun confirmedGrantAccessIsNotShownAgainOnResume() {
        AppStorage.getInstance().setLoggedIn(true)
        val controller = Robolectric.buildActivity(ManageShortcutsActivity::class.java).setup()
        controller.get().routeInAppMessage(kex(1))
        shadowOf(Looper.getMainLooper()).idle()
        (controller.get().supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(controller.get().supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment"))
    }

    /** A grant-access sheet open when its screen is recreated (a rotation) closes, as its callback is gone, and the screen comes back. */
    @Test
    fun grantAccessSheetClosesWhenItsScreenIsRecreated() {
        AppStorage.getInstance().setLoggedIn(true)
        val controller = Robolectric.buildActivity(ManageShortcutsActivity::class.java).setup()
        controller.get().routeInAppMessage(kex(1))
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(controller.get().supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment"))
    }

    /** The main screen, opened with a survey message waiting, shows the message's rate-us sheet. */
    private fun mainScreenWithSurvey(id: Int): ActivityController<SshNavigationDrawerActivity> {
        ConnectionTestState.bindService()
        AppComponent2.INSTANCE.notificationCache.save(CacheRepository.NotificationsCache(CacheRepository.CacheMeta(1, null, 1, null, "", ""),
            listOf(CacheRepository.CachedNotification(id, forceToDoAction = true, createdAt = "2024-05-01T10:00:00Z", title = "Survey", body = "", action = "$scheme://ces-survey"))))
        AppComponent2.INSTANCE.notificationsInteractor.setSyncing(false)
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().visible()
        shadowOf(Looper.getMainLooper()).idle()
        // its first resume comes before its window shows the hosts list; the next one finds it on screen
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("rateUsBottomSheet"))
        return controller
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A survey closed from its rate-us sheet does not show again when the main screen is paused and resumed. */
    @Test
    fun closedSurveyIsNotShownAgainOnResume() {
        val controller = mainScreenWithSurvey(30)
        (controller.get().supportFragmentManager.findFragmentByTag("rateUsBottomSheet") as DialogFragment).click(R.id.close_button)

        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(controller.get().supportFragmentManager.findFragmentByTag("rateUsBottomSheet"))
    }

    /** Asking for a store review where the store's services are missing leaves the app running. */
    @Test
    fun storeReviewWithoutTheStoreDoesNotCrash() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        val controller = mainScreenWithSurvey(37)
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            (controller.get().supportFragmentManager.findFragmentByTag("rateUsBottomSheet") as DialogFragment).click(R.id.secondary_option_one_button)
            (controller.get().supportFragmentManager.findFragmentByTag("RateUsAskLeaveReviewBottomSheetDialog") as DialogFragment).click(R.id.leave_review_button)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The drawer's bell opens the notifications screen, which lists a stored message with its Markdown body rendered. */
    @Test
    fun bellListsAStoredMessage() {
        ConnectionTestState.bindService()
        AppStorage.getInstance().setLoggedIn(true) // the bell shows for a signed-in account
        AppComponent2.INSTANCE.notificationCache.save(CacheRepository.NotificationsCache(CacheRepository.CacheMeta(1, null, 1, null, "", ""),
            listOf(CacheRepository.CachedNotification(7, createdAt = "2024-05-01T10:00:00Z", title = "Rooted device", body = "Keys are **at risk**", action = "$scheme://rooted"))))
        AppComponent2.INSTANCE.notificationsInteractor.setSyncing(false) // the fetch that stored them ends: the bell's messages are published
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().visible().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        fun bells(view: View): List<View> = (if (view.id == R.id.notification_bell) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { bells(group.getChildAt(it)) } } ?: emptyList())
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        bells(header).first { bell -> generateSequence(bell) { it.parent as? View }.takeWhile { it != header }.all { it.visibility == View.VISIBLE } }.performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.notifications_list)
        assertTrue(ConnectionTestState.waitUntil { list.childCount > 0 })
        assertEquals("Keys are at risk", list.getChildAt(0).findViewById<TextView>(R.id.notification_description).text.toString())
    }
}
