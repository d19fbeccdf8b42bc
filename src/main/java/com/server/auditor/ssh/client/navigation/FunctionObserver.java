/*
 * Turns a one-argument function into a LiveData Observer that passes each emitted value to that
 * function. Equality and hash code follow the wrapped function, so two wrappers around the same
 * function are equal.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        // The function's return value is ignored.
        this.function.invoke(obj);
    }

    public final boolean equals(Object obj) {
        // Only an object that is both an Observer and a FunctionAdapter can be equal; their
        // delegate functions are then compared.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
