package server.cloud;

import org.junit.rules.ExternalResource;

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
