package com.server.auditor.ssh.client.models;

/** A snippet package as the snippet lists show it, with the number of snippets in it. */
public class PackageItem {

    private final String label;
    private final long id;
    private final boolean shared;
    private int snippetsCount;

    public PackageItem(String label, long id, boolean shared) {
        this.label = label;
        this.id = id;
        this.shared = shared;
    }

    public String getLabel() {
        return label;
    }

    public long getId() {
        return id;
    }

    public boolean isShared() {
        return shared;
    }

    public int getSnippetsCount() {
        return snippetsCount;
    }

    public void setSnippetsCount(int snippetsCount) {
        this.snippetsCount = snippetsCount;
    }
}
