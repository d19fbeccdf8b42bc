/*
 * An empty final class with no fields or methods.
 */
package com.server.auditor.ssh.client.navigation;

public final class ResourceHolder {
}
