/*
 * Base activity that routes in-app messages. On creation it observes the view model's message list
 * and hands each message to a router, which an overridable factory builds on first use; callers
 * can also mark a message as forced through the view model once the activity is started.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import app.analytics.AvoAnalytics
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.repositories.AuthFlowAnalytics
import auth2.InAppMessageActionRouter
import com.server.auditor.ssh.client.viewmodels.InAppMessageRouterViewModel

abstract class InAppMessageRouterActivity : AppCompatActivity() {

    private val viewModelLazy = viewModels<InAppMessageRouterViewModel>()
    /**
     * Built lazily so that a subclass's createRouter override runs only after construction; NONE
     * mode skips locking, so the first access must not race across threads.
     */
    private val routerLazy = lazy(LazyThreadSafetyMode.NONE) {
        createRouter()
    }

    private val viewModel: InAppMessageRouterViewModel get() = viewModelLazy.value
    private val router: InAppMessageActionRouter
        get() = routerLazy.value

    open fun createRouter() : InAppMessageActionRouter {
        return InAppMessageActionRouter(this, AuthFlowAnalytics(AvoAnalytics.getInstance()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeInAppMessages()
    }

    private fun observeInAppMessages() {
        // Observing with the activity as owner delivers lists only while it is started; each
        // list's messages are routed in order, and an empty list routes nothing.
        viewModel.inAppMessagesLiveData.observe(this) { inAppMessages ->
            inAppMessages.forEach {
                this.router.routeInAppMessage(it)
            }
        }
    }

    /** Opens what a message's action asks for, as when the message arrives (the notifications list's buttons). */
    fun routeInAppMessage(inAppMessage: InAppMessageModel) = router.routeInAppMessage(inAppMessage)

    fun markInAppMessageAsForced(inAppMessage: InAppMessageModel) {
        // The block waits until the lifecycle reaches STARTED and is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launchWhenStarted {
            this@InAppMessageRouterActivity.viewModel.markInAppMessageAsForced(inAppMessage)
        }
    }
}
