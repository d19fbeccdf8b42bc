package com.server.auditor.ssh.client.navigation.account

import android.view.View
import android.widget.PopupMenu
import com.server.auditor.ssh.client.R

/**
 * The account screen's overflow menu, anchored to the action bar's right button: sync now, reload
 * data, change email (with the verify-email entry while the email is unverified) and the
 * two-factor entry, whose title follows the current two-factor state.
 */
class AccountContextMenu(anchor: View, private val listener: Listener) {

    interface Listener {
        fun onSyncNowItemClicked()
        fun onReloadDataItemClicked()
        fun onChangeEmailItemClicked()
        fun on2faStateItemClicked()
    }

    private var popupMenu: PopupMenu? = PopupMenu(anchor.context, anchor).apply {
        menu.add(0, ITEM_LAST_SYNC, 0, "").apply { isEnabled = false; isVisible = false }
        menu.add(0, ITEM_SYNC_NOW, 0, R.string.account_menu_sync_now)
        menu.add(0, ITEM_RELOAD, 1, R.string.reload_data)
        menu.add(0, ITEM_CHANGE_EMAIL, 2, R.string.account_menu_change_email).isVisible = false
        menu.add(0, ITEM_2FA, 3, R.string.account_enable_2fa)
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ITEM_SYNC_NOW -> listener.onSyncNowItemClicked()
                ITEM_RELOAD -> listener.onReloadDataItemClicked()
                ITEM_CHANGE_EMAIL -> listener.onChangeEmailItemClicked()
                ITEM_2FA -> listener.on2faStateItemClicked()
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
    }

    fun show() {
        popupMenu?.show()
    }

    fun enable2faItem() {
        popupMenu?.menu?.findItem(ITEM_2FA)?.setTitle(R.string.account_enable_2fa)
    }

    fun disable2faItem() {
        popupMenu?.menu?.findItem(ITEM_2FA)?.setTitle(R.string.account_menu_disable_2fa)
    }

    fun showEmailVerification() {
        popupMenu?.menu?.findItem(ITEM_CHANGE_EMAIL)?.isVisible = true
    }

    fun hideEmailVerification() {
        popupMenu?.menu?.findItem(ITEM_CHANGE_EMAIL)?.isVisible = false
    }

    /** The last sync, as the menu's first row (not a choice); an empty text hides the row. */
    fun setLastSyncText(text: String?) {
        popupMenu?.menu?.findItem(ITEM_LAST_SYNC)?.apply {
            title = text
            isVisible = !text.isNullOrEmpty()
        }
    }

    /** Drops the popup and its anchor; the menu does nothing afterwards. */
    fun release() {
        popupMenu?.dismiss()
        popupMenu = null
    }

    private companion object {
        const val ITEM_SYNC_NOW = 1
        const val ITEM_RELOAD = 2
        const val ITEM_CHANGE_EMAIL = 3
        const val ITEM_2FA = 4
        const val ITEM_LAST_SYNC = 5
    }
}
