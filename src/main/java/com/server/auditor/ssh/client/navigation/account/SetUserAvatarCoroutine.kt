/*
 * Sets the action bar avatar from the URI and hides the first-letter view; with a null URI, it
 * reports the avatar drawable count to the presenter instead.
 */
package com.server.auditor.ssh.client.navigation.account

import android.net.Uri
import android.view.View

internal class SetUserAvatarCoroutine(
    private val uri: Uri?,
    private val screen: AccountStartScreen,
) {

    fun run() = screen.run {
        uri?.run {
            val context = requireContext()
            bindingInstance.actionBar.avatarImage.setImageURI(this, context)
            bindingInstance.actionBar.firstLetter.visibility = View.GONE
        } ?: presenter.onAvatarUriMissing(AccountStartScreen.avatarDrawables.size)
    }

}
