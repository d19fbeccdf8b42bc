/*
 * A Robolectric test of package sharing: it stores one snippet package, then starts the navigation
 * container activity with the packageSharingFeature action and SharePackagesArgs holding the
 * package's id. After waiting for the list's adapter and checking it has one item, it presses
 * share and reads the nav controller's current entry. The check is that the success destination
 * was reached with the same id array as its packagesIds argument.
 */
package com.server.auditor.ssh.client.fragments.sharing

import com.valmenex.termius.libtermius.wrappers.ConnectionTestState
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.args.SharePackagesArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Package sharing, started as the snippets list starts it, lists the package and its share button goes on to the success screen with the package's id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TermiusApplication::class)
class SharePackagesTest {

    /**
     * The id returned by the database is both put into the launch arguments and compared at the
     * end, so the test proves the id travels through the screens.
     */
    @Test
    fun shareGoesToSuccessWithPackageId() {
        val id = ServiceLocator.getInstance().snippetPackageDb.add(SnippetPackageDBModel("Deploy", false))
        val intent = Intent(RuntimeEnvironment.getApplication(), FragmentNavigationContainerActivity::class.java)
            .setAction("packageSharingFeature")
            .putExtras(SharePackagesArgs.Builder(longArrayOf(id)).build().toBundle())
        val controller = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent)
        // get() returns the activity before onCreate, so the theme is applied before setup()
        // inflates the views.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.snippets_list)
        // The adapter is set later than setup returns, so the list is polled until it has one.
        ConnectionTestState.waitUntil { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount)

        activity.findViewById<View>(R.id.share_package_button).performClick()
        // Runs the navigation posted by the click so the back stack is up to date when read.
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_navigation_container) as NavHostFragment
        // currentBackStackEntry is null only without a graph; !! makes the test fail there
        // instead.
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(R.id.shareSnippetsSuccess, entry.destination.id)
        // assertArrayEquals compares contents, not the array instance.
        assertArrayEquals(longArrayOf(id), entry.arguments!!.getLongArray("packagesIds"))
    }
}
