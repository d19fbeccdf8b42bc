/*
 * Extensions that launch a coroutine in the owner's lifecycleScope and run the block only while
 * the lifecycle is at least CREATED or STARTED.
 */
package app.fragment.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

inline fun LifecycleOwner.whenCreated(noinline block: suspend CoroutineScope.() -> Unit) {
    // The job is cancelled when the owner is destroyed.
    this.lifecycleScope.launch {
        lifecycle.whenCreated(block)
    }
}

inline fun LifecycleOwner.whenStarted(noinline block: suspend CoroutineScope.() -> Unit) {
    this.lifecycleScope.launch {
        lifecycle.whenStarted(block)
    }
}
