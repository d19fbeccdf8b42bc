/*
 * Keeps an Android broadcast receiver registered only while something wants updates: either the
 * listening flag is set or the listeners set is non-empty. setListening stores the flag and calls
 * updateReceiver. updateReceiver registers a new StateReceiver on the stored context when demand
 * appears, and unregisters and drops it once demand is gone. Subclasses implement onReceive and
 * pass results to notifyListeners, which calls every registered StateListener.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import bb.AppContexts;
import bb.ReceiverListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A generic state source based on broadcast receiver
 */
public abstract class ReceiverStateSource<StateT> {

    public final ReceiverListener listener;

    private final IntentFilter filter;
    private final Context context;

    private StateReceiver receiver = null;
    private volatile boolean listening = false;

    protected final Set<StateListener<StateT>> listeners = new HashSet<>();

    protected ReceiverStateSource(ReceiverListener listener, IntentFilter filter, Context appCtx) {
        this.listener = listener;
        this.filter = filter;
        // Registration and unregistration both go through this single stored context, so the same
        // receiver object is removed from the context it was added to.
        context = AppContexts.applicationContext(appCtx);
    }

    /**
     * If someone listens to state changes, create and register receiver, otherwise clean up
     */
    private void updateReceiver() {
        // The receiver == null test prevents a second registration while one is active. This
        // method takes no lock itself; setListening calls it while holding this object's lock.
        if ((listening || !listeners.isEmpty()) && receiver == null) {
            receiver = new StateReceiver(this, null);
            context.registerReceiver(receiver, filter);
        }
        if (listening == false && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    protected abstract void onReceive(final Context context, final Intent intent);

    public final synchronized void setListening(final boolean listening) {
        this.listening = listening;
        updateReceiver();
    }

    /**
     * Reports whether a receiver is registered, not the flag. It is therefore also true while only
     * entries in listeners keep the receiver alive.
     */
    public final boolean isListening() {
        StateReceiver current;
        synchronized (this) {
            current = receiver;
        }
        return current != null;
    }

    /**
     * Notify listeners about new event
     */
    public final synchronized void notifyListeners(final StateT event) {
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException on the live set.
        final Set<StateListener<StateT>> copy = new HashSet<>(listeners);
        for (StateListener<StateT> listener : copy) {
            listener.onStateChanged(event);
        }
    }
}
