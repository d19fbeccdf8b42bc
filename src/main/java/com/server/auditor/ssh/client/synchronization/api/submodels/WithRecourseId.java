package com.server.auditor.ssh.client.synchronization.api.submodels;

import com.google.gson.annotations.SerializedName;

/** A reference to another synced record as the server sends it: an object holding the record's server id. */
public class WithRecourseId {

    @SerializedName("id")
    private Long id;

    public WithRecourseId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
