package server.cloud;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The cloud stand-in on free ports for one test, with the app's REST and gRPC settings pointed at it; stopped and unset after. */
public final class CloudServerRule extends ExternalResource {
    private final List<String> breached;
    public CloudServer server;

    public CloudServerRule(String... breached) {
        this.breached = List.of(breached);
    }

    @Override
    protected void before() throws Exception {
        // Main screens that earlier tests left open stay registered with these process-wide
        // singletons; fresh ones keep this test's sync broadcasts and events from reaching them.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        server = CloudServer.start(0, breached);
        System.setProperty("grpc.api.target", server.startGrpc(0));
        System.setProperty("sync.api.base.url", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("grpc.api.target");
        System.clearProperty("sync.api.base.url");
        server.stop();
    }
}
