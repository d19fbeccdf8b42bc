/*
 * Attaches the default shared group presenter to a view that ignores every call, then reports an
 * invite with no members. It then checks the group table for exactly one group, with the default
 * title and marked shared.
 */
package com.server.auditor.ssh.client.presenters.sharing

import android.os.Looper
import com.server.auditor.ssh.client.app.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharing.InviteMembersView
import java.lang.reflect.Proxy

/** The default shared group offered on the invite screen is stored as a shared group once a member is invited. */
@RunWith(RobolectricTestRunner::class)
class CreateDefaultSharedGroupPresenterTest {

    @Test
    fun invitingStoresTheDefaultSharedGroup() {
        // The view is a dynamic proxy for InviteMembersView whose methods all return null.
        // hashCode and equals use identity so that the presenter can hold and compare it.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InviteMembersView::class.java)) { proxy, method, args ->
            when (method.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> null }
        }
        val presenter = CreateDefaultSharedGroupPresenter()
        presenter.attachView(view as InviteMembersView)
        // Runs the work that attachView posted to the main looper before the invite is reported.
        shadowOf(Looper.getMainLooper()).idle()

        // An empty invite list is enough for the group to be created. The looper is idled again so
        // that the write completes before the table is read.
        presenter.onInviteSent(mutableListOf())
        shadowOf(Looper.getMainLooper()).idle()

        val group = ServiceLocator.getInstance().groupDb.itemListWhichNotDeleted.single()
        assertEquals("Shared Group", group.title)
        assertTrue(group.isShared)
    }
}
