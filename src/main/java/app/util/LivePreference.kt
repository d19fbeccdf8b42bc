/*
 * Exposes one SharedPreferences entry as LiveData while it has active observers. Activation loads
 * the stored value, or the default when the key is absent, then follows a shared flow of changed
 * keys until deactivation cancels that collection.
 */
package app.util

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class LivePreference<T> constructor(
    private val changedKeyFlow: SharedFlow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
) : MutableLiveData<T>() {

    private var job: Job? = null

    override fun onActive() {
        super.onActive()

        @Suppress("UNCHECKED_CAST")
        value = (preferences.all[key] ?: defaultValue) as T?

        job = CoroutineScope(Dispatchers.Default).launch {
            changedKeyFlow.collect { changedKey ->
                if (changedKey == key) {
                    @Suppress("UNCHECKED_CAST")
                    postValue((preferences.all[changedKey] ?: defaultValue) as T)
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        job?.cancel()
    }
}
