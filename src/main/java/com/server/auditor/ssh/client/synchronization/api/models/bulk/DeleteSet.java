/*
 * Collects, per record type, the server ids of records deleted on the server. Gson fills the
 * public lists by JSON key. Each list starts as an empty ArrayList, and Gson runs the no-argument
 * constructor, so a key missing from the JSON leaves that list empty rather than null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Server ids of the records deleted on the server, per type ("delete_sets" of a bulk reply). */
public class DeleteSet {

    /**
     * The ids are Long server ids, not local row ids. The lists are public and mutable, so
     * anything added by one caller is visible to every holder.
     */
    @SerializedName("group_set")
    public List<Long> groups = new ArrayList<>();
    @SerializedName("host_set")
    public List<Long> hosts = new ArrayList<>();
    /**
     * Deleted SSH keys come under sshkeycrypt_set, the key their records arrive under in
     * BulkModelFullData.
     */
    @SerializedName("sshkeycrypt_set")
    public List<Long> sshKeys = new ArrayList<>();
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
    @SerializedName("sshconfig_set")
    public List<Long> sshConfigs = new ArrayList<>();
    @SerializedName("telnetconfig_set")
    public List<Long> telnetConfigs = new ArrayList<>();
    /**
     * Deleted links between configs and identities have their own lists, separate from
     * identity_set, so removing a link leaves the identity record in place.
     */
    @SerializedName("sshconfigidentity_set")
    public List<Long> sshConfigIdentities = new ArrayList<>();
    @SerializedName("telnetconfigidentity_set")
    public List<Long> telnetConfigIdentities = new ArrayList<>();
    @SerializedName("tag_set")
    public List<Long> tags = new ArrayList<>();
    @SerializedName("taghost_set")
    public List<Long> tagHosts = new ArrayList<>();
    @SerializedName("snippet_set")
    public List<Long> snippets = new ArrayList<>();
    @SerializedName("snippethost_set")
    public List<Long> snippetHosts = new ArrayList<>();
    @SerializedName("chainhost_set")
    public List<Long> chainHosts = new ArrayList<>();
    @SerializedName("sshcertificate_set")
    public List<Long> certificates = new ArrayList<>();
}
