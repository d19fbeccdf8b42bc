package com.server.auditor.ssh.client.widget;

import androidx.lifecycle.Observer;

import ho.Function1;

import io.FunctionAdapter;
import io.Intrinsics;

import vn.Function;

/**
 * Equality and hash follow the wrapped function, so two adapters around the same function count as
 * the same observer. onChanged passes the value through unchecked.
 */
final class GarlaToObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    GarlaToObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> a() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.a(a(), ((FunctionAdapter) obj).a());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
