/*
 * An abstract holder of login credentials whose fields are protected, so subclasses read and write
 * them directly as well as through the plain accessors below.
 */
package com.server.auditor.ssh.client.models;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

/** The credentials a session logs in with: user name, password and SSH key. */
public abstract class Authentication {

    protected String username;
    protected String password;
    protected SshKeyDBModel sshKey;
    protected boolean shared;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public SshKeyDBModel getSshKey() {
        return sshKey;
    }

    /**
     * Stores the given key object itself, so later changes made to that model are seen through
     * this one.
     */
    public void setSshKey(SshKeyDBModel sshKey) {
        this.sshKey = sshKey;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
