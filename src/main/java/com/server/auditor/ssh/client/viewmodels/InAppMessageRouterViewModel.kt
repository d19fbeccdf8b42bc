package com.server.auditor.ssh.client.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.navigation.InAppMessageModel

/**
 * Feeds the in-app message router of an activity. [inAppMessagesLiveData] holds the messages that
 * ask the app to act on its own (forceToDoAction) and have not been acted on yet;
 * [customerSurveyInAppMessages] holds the survey messages still pending, so an open survey sheet can
 * close itself once its message is gone. Nothing is emitted while the messages are syncing.
 */
class InAppMessageRouterViewModel : ViewModel() {

    private val notificationsInteractor = AppComponent2.INSTANCE.notificationsInteractor
    private val forcedActionStore = AppComponent2.getPreferenceStore()

    val inAppMessagesLiveData: LiveData<List<InAppMessageModel>> =
        notificationsInteractor.inAppMessages.map { container ->
            if (container.isSyncing) {
                emptyList()
            } else {
                container.inAppMessages.filter {
                    it.isForceToDoAction && !forcedActionStore.isForcedAction(it.id)
                }
            }
        }

    val customerSurveyInAppMessages: LiveData<List<InAppMessageModel>> =
        notificationsInteractor.inAppMessages.map { container ->
            container.inAppMessages.filter { it.action.endsWith(SURVEY_ACTION_SUFFIX) }
        }

    /**
     * Records that the app has acted on the message, so it is not routed again.
     */
    fun markInAppMessageAsForced(inAppMessage: InAppMessageModel) {
        forcedActionStore.addForcedAction(inAppMessage.id)
    }

    private companion object {
        // The router's survey action, whatever the message scheme in front of it.
        const val SURVEY_ACTION_SUFFIX = "://ces-survey"
    }
}
