package app.network.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one DNS-SD discovery per service type on NsdManager and reports them all to one listener.
 * Found services are resolved one at a time (NsdManager refuses parallel resolves) and reported
 * resolved, so they carry host and port. A pass stops itself after SCAN_DURATION_MS; once every
 * type has stopped and every found service is resolved, the end of the pass is reported as
 * onDiscoveryStopped with an empty type.
 * stop() ends the pass early and detaches the listener: nothing more is reported to it.
 */
public class NsdDiscovery {

    private static final long SCAN_DURATION_MS = 15000L;

    private final NsdManager nsdManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Pass currentPass;

    public NsdDiscovery(Context context) {
        this.nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
    }

    public void start(NsdManager.DiscoveryListener callback, List<String> serviceTypes) {
        stop();
        Pass pass = new Pass(callback);
        currentPass = pass;
        synchronized (pass) {
            for (String type : serviceTypes) {
                TypeListener listener = new TypeListener(pass);
                pass.running.add(listener);
                nsdManager.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, listener);
            }
        }
        handler.postDelayed(pass.timeout, SCAN_DURATION_MS);
    }

    public void stop() {
        Pass pass = currentPass;
        currentPass = null;
        if (pass != null) {
            handler.removeCallbacks(pass.timeout);
            pass.end(true);
        }
    }

    /** One start() call: its per-type listeners and its queue of services waiting to be resolved. */
    private class Pass {
        final NsdManager.DiscoveryListener callback;
        final List<TypeListener> running = new ArrayList<>();
        final ArrayDeque<NsdServiceInfo> toResolve = new ArrayDeque<>();
        final Runnable timeout = () -> end(false);
        boolean resolving;
        boolean detached;
        boolean ending;

        Pass(NsdManager.DiscoveryListener callback) {
            this.callback = callback;
        }

        synchronized void end(boolean detach) {
            if (detach) {
                detached = true;
                toResolve.clear();
            }
            if (ending) {
                return;
            }
            ending = true;
            for (TypeListener listener : new ArrayList<>(running)) {
                try {
                    nsdManager.stopServiceDiscovery(listener);
                } catch (IllegalArgumentException e) {
                    // Its start already failed, so NsdManager no longer knows the listener.
                    running.remove(listener);
                }
            }
            finishIfDone();
        }

        synchronized void typeEnded(TypeListener listener) {
            running.remove(listener);
            finishIfDone();
        }

        private void finishIfDone() {
            if (running.isEmpty() && !resolving && toResolve.isEmpty() && !detached) {
                detached = true;
                callback.onDiscoveryStopped("");
            }
        }

        synchronized void found(NsdServiceInfo serviceInfo) {
            if (detached) {
                return;
            }
            toResolve.add(serviceInfo);
            resolveNext();
        }

        private void resolveNext() {
            if (resolving || toResolve.isEmpty()) {
                return;
            }
            resolving = true;
            nsdManager.resolveService(toResolve.poll(), new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    resolved(null);
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    resolved(serviceInfo);
                }
            });
        }

        synchronized void resolved(NsdServiceInfo serviceInfo) {
            resolving = false;
            if (serviceInfo != null && !detached) {
                callback.onServiceFound(serviceInfo);
            }
            resolveNext();
            finishIfDone();
        }
    }

    /** Discovery of one service type; forwards to the pass's listener while it is attached. */
    private class TypeListener implements NsdManager.DiscoveryListener {
        private final Pass pass;

        TypeListener(Pass pass) {
            this.pass = pass;
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            synchronized (pass) {
                if (!pass.detached) {
                    pass.callback.onDiscoveryStarted(serviceType);
                }
            }
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            synchronized (pass) {
                if (!pass.detached) {
                    pass.callback.onDiscoveryStopped(serviceType);
                }
                pass.typeEnded(this);
            }
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            synchronized (pass) {
                if (!pass.detached) {
                    pass.callback.onStartDiscoveryFailed(serviceType, errorCode);
                }
                pass.typeEnded(this);
            }
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            synchronized (pass) {
                if (!pass.detached) {
                    pass.callback.onStopDiscoveryFailed(serviceType, errorCode);
                }
                pass.typeEnded(this);
            }
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            pass.found(serviceInfo);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            synchronized (pass) {
                if (!pass.detached) {
                    pass.callback.onServiceLost(serviceInfo);
                }
            }
        }
    }
}
