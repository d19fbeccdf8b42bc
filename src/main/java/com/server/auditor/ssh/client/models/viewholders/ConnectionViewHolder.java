package com.server.auditor.ssh.client.models.viewholders;

/**
 * Tag of one item of a group (or snippet package) path bar: the id of the group it opens, null for
 * the root, and the package id, -1 for none.
 */
public class ConnectionViewHolder {
    public Long id;
    public long packageId = -1L;
}
