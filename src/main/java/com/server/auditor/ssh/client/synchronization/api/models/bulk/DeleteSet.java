package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Server ids of the records deleted on the server, per type ("delete_sets" of a bulk reply). */
public class DeleteSet {

    @SerializedName("identity_set")
    public List<Long> identities = new ArrayList<>();
    @SerializedName("knownhost_set")
    public List<Long> knownHosts = new ArrayList<>();
    @SerializedName("sshmultikey_set")
    public List<Long> multiKeys = new ArrayList<>();
    @SerializedName("package_set")
    public List<Long> packages = new ArrayList<>();
    @SerializedName("pfrule_set")
    public List<Long> pfRules = new ArrayList<>();
    @SerializedName("proxycommand_set")
    public List<Long> proxies = new ArrayList<>();
}
