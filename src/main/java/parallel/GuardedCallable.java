/*
 * Wraps a callable with BaseKeyView.guard once, at construction, and forwards every call() to that
 * wrapped callable.
 */
package parallel;

import java.util.concurrent.Callable;

import keyboard.BaseKeyView;

public class GuardedCallable<T> implements Callable<T> {

    private final Callable<T> delegate;

    public GuardedCallable(Callable<T> delegate) {
        this.delegate = BaseKeyView.guard(delegate);
    }

    @Override
    public T call() throws Exception {
        return delegate.call();
    }
}
