/*
 * Adapts a plain Kotlin function to a lifecycle Observer, passing each emitted value straight to
 * it.
 */
package com.server.auditor.ssh.client.fragments.trials

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality follows the wrapped function.
class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate counts as equal when the delegates
        // match, so two wrappers of one function compare equal.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        // Hashes the delegate to stay consistent with equals.
        return getFunctionDelegate().hashCode()
    }
}
