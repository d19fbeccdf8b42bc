package com.server.auditor.ssh.client.presenters.sharing

import android.os.Looper
import app.groups.GroupContainer
import app.ixtelix.args.InviteMemberItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharing.SharedGroupsView

/** Inviting after sharing groups: each invite takes a team seat, and a failed one gives it back. */
@RunWith(RobolectricTestRunner::class)
class ManyGroupsSharedInvitationsPresenterTest {

    @Test
    fun failedInviteGivesItsSeatBack() {
        val seats = ArrayList<String>()
        var rows: List<InviteMemberItem> = emptyList()
        val view = object : SharedGroupsView {
            override fun showTeamSeats(usedSeats: Int, totalSeats: Int) { seats.add("$usedSeats/$totalSeats") }
            override fun updateInvitationsList(list: List<InviteMemberItem>) { rows = list }
            override fun clearInviteEmailText() = Unit
            override fun disableInviteButton() = Unit
            override fun enableInviteButton() = Unit
            override fun initDefaultRole(role: Int) = Unit
            override fun initSharedGroupsListView(list: List<GroupContainer>) = Unit
            override fun initView() = Unit
            override fun navigateDone() = Unit
        }
        // Two seats in the team: the owner's own and one free.
        val presenter = ManyGroupsSharedInvitationsPresenter(2, longArrayOf())
        presenter.attachView(view)
        presenter.setRole("Member")
        presenter.onTextChanged("dev@example.com")

        // Not signed in, so the invite request fails.
        presenter.onInvitePressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("0/1", "1/1", "0/1"), seats)
        assertEquals("dev@example.com", rows.single().email)
        assertEquals(1, rows.single().progressType)
    }
}
