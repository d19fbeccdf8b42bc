package com.server.auditor.ssh.client.navigation.notifications.newcrypto

/**
 * What the new-encryption screens ask of their shared presenter.
 */
interface NewCryptoPresenter {

    /** The "already migrated" screen. */
    interface AlreadyMigratedView {
        fun setupViews()
    }

    fun onAlreadyMigratedViewCreated(view: AlreadyMigratedView)

    fun onNewEncryptionLinkClick()

    fun onDoneClick()

    /** The migration screen's Enable: the account password moves the vault to the new crypto. */
    fun onMigrateClick(password: String)

    /** The before-proceed screen (devices and team members still on the old crypto): I will update migrates. */
    fun onIWillUpdateClick()

    fun onBeforeProceedBackClick()
}
