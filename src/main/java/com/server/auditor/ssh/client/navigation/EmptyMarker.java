package com.server.auditor.ssh.client.navigation;

// Placeholder class without members.
@SuppressWarnings("unused")
public final class EmptyMarker {
}
