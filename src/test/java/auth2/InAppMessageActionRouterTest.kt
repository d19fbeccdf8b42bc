package auth2

import android.preference.PreferenceManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A migrate-to-new-crypto in-app message, for an account given a schema but not yet migrated, opens the migration screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class InAppMessageActionRouterTest {

    class RouterActivity : InAppMessageRouterActivity()

    /** The in-app message scheme: the app's name word, as in its application class, then "-message". */
    private val scheme = TermiusApplication::class.java.simpleName.removeSuffix("Application").lowercase() + "-message"

    @Test
    fun migrateMessageOpensNewCryptoScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("feature_toggle_encryption_schema", "v4").commit()
        val controller = Robolectric.buildActivity(RouterActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()

        activity.createRouter().routeInAppMessage(InAppMessageModel(1, true, true, false, null, "", "", "", null,
            scheme + "://migrate-to-new-crypto", null))

        assertEquals(NewCryptoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
