/*
 * Adapts a Kotlin Function1 to an androidx Observer, passing each changed value to the function
 * and basing equality on the wrapped function.
 */
package app.drawer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

final class FunctionObserver implements Observer ,FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(final Object value) {
        function.invoke(value);
    }

    /**
     * Equal only to an Observer that is also a FunctionAdapter wrapping an equal function, so a
     * new wrapper around the same function matches one already registered.
     */
    @Override
    public final boolean equals(Object that) {
        return (that instanceof Observer && that instanceof FunctionAdapter) ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) that).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        // Derived from the delegate, consistent with equals.
        return getFunctionDelegate().hashCode();
    }
}
