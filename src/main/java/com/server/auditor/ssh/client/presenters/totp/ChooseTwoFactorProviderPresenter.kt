/*
 * Drives a Moxy screen where the user picks a two-factor provider. Each view event launches a
 * coroutine in presenterScope, which may first record an AvoAnalytics event and then issues a
 * command on viewState. The provider list is built only when the view calls onRecyclerReady. A
 * click passes the constructor's action string, together with the chosen id, on to showNotice.
 */
package com.server.auditor.ssh.client.presenters.totp

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.TwoFactorProviderItem
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.mvp.view.DesktopPromoSyncView
import app.analytics.AvoAnalytics

class ChooseTwoFactorProviderPresenter(
    private val action: String
) : MvpPresenter<DesktopPromoSyncView>() {

    private val interactor: AvoAnalytics = AvoAnalytics.getInstance()

    /**
     * The analytics call runs before notifyComplete because both are sequential in one coroutine.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            interactor.onScreenShown()
            viewState.notifyComplete()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.finishOnce()
        }
    }

    /**
     * The id is forwarded unchanged, first to analytics and then, with action, to the view.
     */
    fun onProviderClicked(providerId: Long) {
        presenterScope.launch {
            interactor.selectProvider(providerId)
            viewState.showNotice(action, providerId)
        }
    }

    fun onRecyclerReady() {
        presenterScope.launch {
            viewState.showModels(buildProviders())
        }
    }

    /**
     * Builds a new list on every call. TOTP is added before Authy, which sets the display order.
     */
    private fun buildProviders(): List<TwoFactorProviderItem> {
        val result: MutableList<TwoFactorProviderItem> = mutableListOf()

        // Provider ids: 0 = TOTP, 1 = Authy
        val totpItem = TwoFactorProviderItem(
            id = 0L,
            provider = R.drawable.ic_totp,
            name = R.string.two_factor_provider_totp_name,
            description = R.string.two_factor_provider_totp_description
        )

        val authyItem = TwoFactorProviderItem(
            id = 1L,
            provider = R.drawable.ic_authy_red,
            name = R.string.two_factor_provider_authy_name,
            description = R.string.two_factor_provider_authy_description
        )

        result.add(totpItem)
        result.add(authyItem)
        return result
    }
}
