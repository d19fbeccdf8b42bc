/*
 * Adapts a one-argument Kotlin function to a lifecycle Observer: each value delivered to onChanged
 * is handed unchanged to the wrapped function. Equality and hash code depend only on that wrapped
 * function, so two adapters built around the same function instance compare equal.
 */
package com.server.auditor.ssh.client.widget;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

final class CustomerSurveyObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    CustomerSurveyObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter is compared by its delegate
        // rather than by class, so another adapter type wrapping the same function also counts as
        // equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
