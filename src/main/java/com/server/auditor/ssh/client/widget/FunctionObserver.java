/*
 * Adapts a Kotlin Function1 to a LiveData Observer and forwards each emitted value to the
 * function. Equality and hash code follow the wrapped function, so two adapters around one
 * function count as the same observer.
 */
package com.server.auditor.ssh.client.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        super();
        this.function = function;
    }

    @NonNull
    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        boolean result;
        // Only another object that is both an Observer and a FunctionAdapter can be equal, and the
        // two delegates are then compared with a null-aware equals.
        if (o instanceof Observer && o instanceof FunctionAdapter) {
            FunctionAdapter other = (FunctionAdapter) o;
            Function<?> ownFunction = this.getFunctionDelegate();
            Function<?> otherFunction = other.getFunctionDelegate();
            result = Intrinsics.areEqual(ownFunction, otherFunction);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the same delegate that equals compares, which keeps the two consistent.
        return this.getFunctionDelegate().hashCode();
    }
}
