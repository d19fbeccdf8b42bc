package com.server.auditor.ssh.client.synchronization.api.adapters;

/**
 * Posted on the event bus when the server answers a sync request with 401 Unauthorized; the main
 * screen then re-checks the stored API key.
 */
public class UnauthorizedApiResponseEvent {
}
