package app.garlato

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import java.util.Date

/**
 * Keeps the user's last survey answer (rate-us) in the insensitive preferences until it has been
 * sent, so CustomerSurveyController can send it again on the next processSurvey.
 */
class CustomerSurveyCachedDataInteractor(
    private val keyValueRepository: KeyValueRepository,
    private val gson: Gson,
) {
    /** action, rating, time of the answer and the optional text note. */
    data class InteractionData(
        val firstValue: CustomerSurveyAction,
        val secondValue: Int?,
        val thirdValue: Date,
        val fourthValue: String?,
    )

    private data class StoredInteraction(
        val action: CustomerSurveyAction?,
        val rating: Int?,
        val ratedAt: Long,
        val note: String?,
    )

    fun getInteractionData(): InteractionData? {
        val json = keyValueRepository.getString(KEY_INTERACTION_DATA, null)
        if (json.isNullOrEmpty()) return null
        return try {
            val stored = gson.fromJson(json, StoredInteraction::class.java) ?: return null
            val action = stored.action ?: return null
            InteractionData(action, stored.rating, Date(stored.ratedAt), stored.note)
        } catch (e: Exception) {
            null
        }
    }

    fun saveInteractionData(data: InteractionData) {
        val stored = StoredInteraction(data.firstValue, data.secondValue, data.thirdValue.time, data.fourthValue)
        keyValueRepository.edit().putString(KEY_INTERACTION_DATA, gson.toJson(stored)).apply()
    }

    fun clearInteractionData() {
        keyValueRepository.edit().remove(KEY_INTERACTION_DATA).apply()
    }

    companion object {
        private const val KEY_INTERACTION_DATA = "garlato_cached_interaction_data"
    }
}
