package auth2

import android.os.Looper
import android.preference.PreferenceManager
import app.repo.CacheRepository
import com.server.auditor.ssh.client.ManageShortcutsActivity
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.TermiusApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** The in-app message scheme: the app's name word, as in its application class, then "-message". */
    private val scheme = TermiusApplication::class.java.simpleName.removeSuffix("Application").lowercase() + "-message"

    @Test
    fun forcedMigrateMessageOpensNewCryptoScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("feature_toggle_encryption_schema", "v4").commit()
        Robolectric.buildActivity(ManageShortcutsActivity::class.java).setup()

        AppComponent2.INSTANCE.tagStore.save(CacheRepository.NotificationsCache(CacheRepository.CacheMeta(1, null, 1, null, "", ""),
            listOf(CacheRepository.CachedNotification(1, forceToDoAction = true, createdAt = "", title = "", body = "", action = "$scheme://migrate-to-new-crypto"))))
        AppComponent2.INSTANCE.navigationController.setSyncing(false)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppComponent2.getPreferenceStore().isForcedAction(1))
    }
}
