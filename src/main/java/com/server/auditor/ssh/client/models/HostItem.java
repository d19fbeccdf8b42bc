package com.server.auditor.ssh.client.models;

/** An entry of the hosts and groups list. */
public interface HostItem {
}
