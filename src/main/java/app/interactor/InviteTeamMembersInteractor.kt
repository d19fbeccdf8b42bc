/*
 * Sends team invitations one email at a time while keeping an in-memory list of invite rows for
 * display. addTeamMember puts a pending row at the front of the list, reports it, waits for the
 * repository, then updates that same row in place and reports again. The row's progressType is 0
 * while sending, 2 after success and 1 after any failure. The list is shared across calls and
 * nothing in this class removes entries from it. Each callback receives the internal ArrayList
 * itself rather than a snapshot.
 */
package app.interactor

import app.ixtelix.args.InviteMemberItem
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import repositories.team.InviteTeamMemberApiRepository
import repositories.team.InviteTeamMemberApiRepository.SendInviteResult

class InviteTeamMembersInteractor internal constructor(
    private val inviteTeamMemberApiRepository: InviteTeamMemberApiRepository,
    private val callback: InviteMembersCallback
) {
    private val teamMembers: ArrayList<InviteMemberItem> = ArrayList()

    // Returns the first entry of the email field in the backend's JSON error body, or "".
    private fun parseInvitedEmail(body: String): String {
        // The JSON key for the email field is read from string resources, not hard-coded.
        val emailField = TermiusApplication.getTermiusAppContext().getString(R.string.team_trial_via_sharing_json_field_email)
        try {
            val errBody = JSONObject(body)
            if (!errBody.has(emailField)) {
                return ""
            }
            val arr = errBody.getJSONArray(emailField)
            return if (arr.length() == 0) "" else arr.getString(0)
        } catch (e: JSONException) {
            return ""
        }
    }

    suspend fun addTeamMember(email: String, role: String) {
        // The row id is the high 64 bits of a random UUID.
        val id = UUID.randomUUID().mostSignificantBits
        val inviting = TermiusApplication.getTermiusAppContext().getString(R.string.role_sending_invite_label, role)
        val item = InviteMemberItem(id, 0, email, inviting)
        // Inserting at index 0 keeps the newest invite first in the list.
        teamMembers.add(0, item)
        callback.onMembersChanged(teamMembers)

        val result = inviteTeamMemberApiRepository.sendInviteTeamMember(email, role)
        if (result is SendInviteResult.Success) {
            item.progressType = 2
            item.message = TermiusApplication.getTermiusAppContext().getString(R.string.role_and_invite_sent, role)
            callback.onInviteSent(teamMembers)
        } else if (result is SendInviteResult.Failed) {
            item.progressType = 1
            val backendEmail = parseInvitedEmail(result.error)
            // The backend's email is put into the message only when it has non-whitespace content.
            // Otherwise the message is the generic one, which names only the role.
            item.message = if (backendEmail.isNotEmpty() && backendEmail.isNotBlank()) {
                TermiusApplication.getTermiusAppContext().getString(R.string.role_backend_could_not_send_invite, role, backendEmail)
            } else {
                TermiusApplication.getTermiusAppContext().getString(R.string.role_could_not_send_invite, role)
            }
            callback.onInviteFailed(teamMembers)
        } else if (result == SendInviteResult.Empty) {
            item.progressType = 1
            item.message = TermiusApplication.getTermiusAppContext().getString(R.string.role_could_not_send_invite, role)
            callback.onInviteFailed(teamMembers)
        } else if (result is SendInviteResult.Error) {
            item.progressType = 1
            item.message = TermiusApplication.getTermiusAppContext().getString(R.string.role_could_not_send_invite, role)
            callback.onInviteFailed(teamMembers)
        }
    }

    interface InviteMembersCallback {
        fun onInviteSent(members: List<InviteMemberItem>)
        fun onMembersChanged(members: List<InviteMemberItem>)
        fun onInviteFailed(members: List<InviteMemberItem>)
    }
}
