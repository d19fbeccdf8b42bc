package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped presenter of the new-encryption screens; where to go next is posted on
 * [navigation] for the host activity to follow.
 */
class NewCryptoViewModel : ViewModel(), NewCryptoPresenter {

    enum class Navigation { NEW_ENCRYPTION_INFO, CLOSE }

    private val navigationData = MutableLiveData<Navigation>()
    val navigation: LiveData<Navigation> get() = navigationData

    override fun onAlreadyMigratedViewCreated(view: NewCryptoPresenter.AlreadyMigratedView) {
        view.setupViews()
    }

    override fun onNewEncryptionLinkClick() {
        navigationData.value = Navigation.NEW_ENCRYPTION_INFO
    }

    override fun onDoneClick() {
        navigationData.value = Navigation.CLOSE
    }
}
