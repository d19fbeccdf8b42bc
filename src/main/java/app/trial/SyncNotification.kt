package app.trial

import android.net.Uri
import com.server.auditor.ssh.client.widget.ProgressButton

/**
 * A notification that asks the user to act for a team member (confirm their access): it carries
 * the member's id and avatar, and the state of its action button, which the list keeps between
 * binds.
 */
class SyncNotification(
    id: Int,
    title: String,
    description: String,
    time: String,
    isShowed: Boolean,
    type: String,
    buttonName: String?,
    val avatarUri: Uri?,
    val userId: Int,
) : NotificationBase(id, title, description, time, isShowed, type, buttonName) {

    var subtitle: String? = null

    var buttonState: ProgressButton.ButtonState = ProgressButton.ButtonState.DefaultState
}
