/*
 * Turns SharedPreferences change callbacks into one shared flow of changed keys, which every
 * LivePreference built here filters for its own key. With WhileSubscribed, the listener is
 * registered in the given scope only while the flow has subscribers and is unregistered when the
 * last one leaves.
 */
package app.util

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class LiveSharedPreferences constructor(
    val preferences: SharedPreferences,
    externalScope: CoroutineScope,

    ) {

    private val changedKeyFlow: SharedFlow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            trySendBlocking(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.shareIn(externalScope, SharingStarted.WhileSubscribed())

    fun liveBoolean(key: String, defaultValue: Boolean): LivePreference<Boolean> {
        return LivePreference(changedKeyFlow, preferences, key, defaultValue)
    }

    fun liveString(key: String, defaultValue: String): LivePreference<String> {
        return LivePreference(changedKeyFlow, preferences, key, defaultValue)
    }
}
