/*
 * Adapts a lambda into a LiveData Observer whose equality and hash come from the wrapped function,
 * so two wrappers around the same lambda count as one observer.
 */
package com.server.auditor.ssh.client.ssh.terminal

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
