/*
 * Carries out one bulk sync round trip under a process-wide lock. run takes the ROWS semaphore,
 * and sync checks the action and account state, then builds one JSON body with a changed-row array
 * per table and a matching deleted-id list. It posts that body and hands the reply to one merger
 * per table. The personal encryptor is local to sync, while the team encryptor is kept in a field
 * so addSet can pick it per row; sync reassigns it at the start of each run. The first-sync flag
 * is set only after every merge has returned.
 */
package com.server.auditor.ssh.client.synchronization;

import android.os.Bundle;

import app.prefs.EncryptionHelper;
import app.prefs.Encryptor;
import app.prefs.RemoteCryptor;
import app.prefs.TeamCryptor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.synchronization.api.adapters.BulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkSyncResponse;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeCertificates;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeChainHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeGroups;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeKnownHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeMultiKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergePackages;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeProxies;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeRule;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippetHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSnippets;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshConfigs;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeSshKeys;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTagHosts;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTags;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigIdentities;
import com.server.auditor.ssh.client.synchronization.merge.BulkMergeTelnetConfigs;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;

import java.util.concurrent.Semaphore;

import retrofit2.Response;

/**
 * The bulk sync of SyncIntentService (full sync, and the bulk part of the profile-and-bulk sync):
 * sends every row changed here (encrypted with the personal key when sync encryption is on, a row
 * shared with the team with the team key, marked "shared") and
 * the server ids deleted here, then merges the server's reply into the local tables, referenced
 * types first. Other actions are not served here and report failure.
 */
public class FullSyncHandler implements SyncIntentService.ActionHandler {

    /**
     * One Gson instance serializes each outgoing row in addSet and is also passed to the mergers
     * that take one.
     */
    private final Gson gson = new Gson();
    /** The team key's encryptor of the running sync: rows shared with the team go up encrypted with it. */
    private Encryptor team;

    /** Held while a sync sends the changed rows and merges the reply, and while SharingHelper reads and rewrites rows, so neither overwrites the other's. */
    public static final Semaphore ROWS = new Semaphore(1);

    /**
     * The semaphore has one permit, so a second run blocks this worker thread until the first
     * releases. An interrupted acquire throws before anything is sent.
     */
    @Override
    public int run(String action, Bundle extras, Bundle result) throws Exception {
        ROWS.acquire();
        try {
            return sync(action);
        } finally {
            ROWS.release();
        }
    }

    /**
     * Returns RESULT_FAILED before any network use when the action is not a bulk one, no API key
     * is stored, or sync is off. Otherwise it returns the bulk request's HTTP code, on failure as
     * well as on success.
     */
    private int sync(String action) throws Exception {
        if (!SyncServiceHelper.ACTION_FULL_SYNC.equals(action)
                && !SyncServiceHelper.ACTION_FULL_PROFILE_BULK_SYNC.equals(action)) {
            return SyncIntentService.RESULT_FAILED;
        }
        AppStorage storage = AppStorage.getInstance();
        ApiKey apiKey = storage.getApiKey();
        // Both checks come before the encryptors are built, so a signed-out or sync-disabled
        // device sends nothing and touches no table.
        if (apiKey == null || !storage.isSyncEnabled()) {
            return SyncIntentService.RESULT_FAILED;
        }
        ServiceLocator locator = ServiceLocator.getInstance();
        EncryptionHelper encryptionHelper = new EncryptionHelper();
        // The encryption switches are read from storage on every run, so turning sync encryption
        // or team encryption on or off applies from the next sync.
        Encryptor personal = new Encryptor(new RemoteCryptor(encryptionHelper), storage.isSyncEncryptionEnabled());
        // team is a field rather than a local because addSet reads it per row. Runs through run
        // are serialized by ROWS, so one run's value is not replaced mid-upload by another's.
        team = new Encryptor(new TeamCryptor(encryptionHelper), storage.isTeamDataEncrypted());

        // body gets one array per table name. deleteSets gets the server ids removed locally under
        // the same names, and it is attached as delete_sets after all tables are added.
        JsonObject body = new JsonObject();
        JsonObject deleteSets = new JsonObject();
        // Each call reads one table's changed rows and deleted ids. The IllegalAccessException
        // that addSet declares aborts the run here, before any request is made.
        addSet(body, deleteSets, "group_set", locator.getGroupBulkApi(), personal);
        addSet(body, deleteSets, "sshkeycrypt_set", locator.getSshKeyBulkApi(), personal);
        addSet(body, deleteSets, "identity_set", locator.getIdentityBulkApi(), personal);
        addSet(body, deleteSets, "proxycommand_set", locator.getProxyBulkApi(), personal);
        addSet(body, deleteSets, "host_set", locator.getHostBulkApi(), personal);
        addSet(body, deleteSets, "pfrule_set", locator.getPfRuleBulkApi(), personal);
        addSet(body, deleteSets, "package_set", locator.getSnippetPackageBulkApi(), personal);
        addSet(body, deleteSets, "knownhost_set", locator.getKnownHostBulkApi(), personal);
        addSet(body, deleteSets, "sshconfig_set", locator.getSshConfigBulkApi(), personal);
        addSet(body, deleteSets, "telnetconfig_set", locator.getTelnetConfigBulkApi(), personal);
        addSet(body, deleteSets, "sshconfigidentity_set", locator.getSshConfigIdentityBulkApi(), personal);
        addSet(body, deleteSets, "telnetconfigidentity_set", locator.getTelnetConfigIdentityBulkApi(), personal);
        addSet(body, deleteSets, "tag_set", locator.getTagBulkApi(), personal);
        addSet(body, deleteSets, "taghost_set", locator.getTagHostBulkApi(), personal);
        addSet(body, deleteSets, "snippet_set", locator.getSnippetBulkApi(), personal);
        addSet(body, deleteSets, "snippethost_set", locator.getSnippetHostBulkApi(), personal);
        addSet(body, deleteSets, "chainhost_set", locator.getChainHostBulkApi(), personal);
        addSet(body, deleteSets, "sshcertificate_set", locator.getCertificateBulkApi(), personal);
        addSet(body, deleteSets, "sshmultikey_set", locator.getMultiKeyBulkApi(), personal);
        body.add("delete_sets", deleteSets);

        // Synchronous execute on the service worker thread while ROWS is still held, so
        // SharingHelper waits for the whole upload and merge.
        Response<BulkSyncResponse> response = RetrofitHelper.getAuthSyncRestInterface(apiKey).postBulkSync(body).execute();
        BulkSyncResponse data = response.body();
        // A non-2xx code or an empty body returns that code without merging anything or touching
        // the first-sync flag.
        if (!response.isSuccessful() || data == null) {
            return response.code();
        }
        // A reply without delete_sets is treated as no remote deletions, so no merger receives
        // null.
        DeleteSet deleted = data.getDeleteSets() != null ? data.getDeleteSets() : new DeleteSet();
        // This stays FIRST_TIME until markFirstSyncDone runs. For example, a first run that fails
        // at the request, or in any merger, is merged as FIRST_TIME again on the retry.
        SyncIntentService.MergeType mergeType = storage.isFirstSyncDone()
                ? SyncIntentService.MergeType.REGULAR : SyncIntentService.MergeType.FIRST_TIME;
        // Notes once whether the team key is there, so that every shared record merged below is kept or left out alike.
        if (storage.isTeamDataEncrypted()) {
            encryptionHelper.requestActualTeamKey();
        }
        // The merge order follows references. Keys come before identities, identities before
        // proxies and config identities, and packages before snippets. Proxies and snippets come
        // before ssh configs, configs before groups and hosts, and hosts before tag, snippet and
        // chain links, rules and certificates. Each merger gets the databases of tables that have
        // already been merged from this reply.
        new BulkMergeSshKeys(personal, team, locator.getSshKeyDb()).merge(data.getSshKeys(), deleted, mergeType);
        new BulkMergeIdentities(personal, team, locator.getSshKeyDb(), locator.getIdentityDb(), gson)
                .merge(data.getSshIdentities(), deleted, mergeType);
        new BulkMergeProxies(personal, team, locator.getProxyDb(), locator.getIdentityDb(), gson)
                .merge(data.getProxies(), deleted, mergeType);
        new BulkMergePackages(personal, team, locator.getSnippetPackageDb(), gson).merge(data.getPackages(), deleted, mergeType);
        new BulkMergeSnippets(personal, team, locator.getSnippetDb(), locator.getSnippetPackageDb())
                .merge(data.getSnippets(), deleted, mergeType);
        new BulkMergeSshConfigs(personal, team, locator.getSshConfigDb(), locator.getProxyDb(), locator.getSnippetDb())
                .merge(data.getSshConfigs(), deleted, mergeType);
        new BulkMergeTelnetConfigs(personal, team, locator.getTelnetConfigDb()).merge(data.getTelnetConfigs(), deleted, mergeType);
        new BulkMergeSshConfigIdentities(personal, team, locator.getSshConfigIdentityDb(), locator.getSshConfigDb(),
                locator.getIdentityDb()).merge(data.getSshConfigIdentities(), deleted, mergeType);
        new BulkMergeTelnetConfigIdentities(personal, team, locator.getTelnetConfigIdentityDb(), locator.getTelnetConfigDb(),
                locator.getIdentityDb()).merge(data.getTelnetConfigIdentities(), deleted, mergeType);
        new BulkMergeGroups(personal, team, locator.getGroupDb(), locator.getSshConfigDb(), locator.getTelnetConfigDb())
                .merge(data.getGroups(), deleted, mergeType);
        new BulkMergeHosts(personal, team, locator.getHostsDb(), locator.getGroupDb(), locator.getSshConfigDb(),
                locator.getTelnetConfigDb()).merge(data.getHosts(), deleted, mergeType);
        new BulkMergeTags(personal, team, locator.getTagDb()).merge(data.getTags(), deleted, mergeType);
        new BulkMergeTagHosts(personal, team, locator.getTagHostDb(), locator.getTagDb(), locator.getHostsDb())
                .merge(data.getTagHosts(), deleted, mergeType);
        new BulkMergeSnippetHosts(personal, team, locator.getSnippetHostDb(), locator.getSnippetDb(), locator.getHostsDb())
                .merge(data.getSnippetHosts(), deleted, mergeType);
        new BulkMergeChainHosts(personal, team, locator.getChainHostsDb(), locator.getSshConfigDb(), locator.getHostsDb())
                .merge(data.getChainHosts(), deleted, mergeType);
        new BulkMergeRule(personal, team, locator.getHostsDb(), locator.getPfRulesDb(), gson)
                .merge(data.getPfRules(), deleted, mergeType);
        new BulkMergeCertificates(personal, team, locator.getSshCertificateDb(), locator.getSshKeyDb())
                .merge(data.getCertificateSet(), deleted, mergeType);
        new BulkMergeMultiKeys(personal, team, locator.getMultiKeyDb(), gson).merge(data.getMultiKeys(), deleted, mergeType);
        new BulkMergeKnownHosts(personal, team, locator.getKnownHostsDb(), gson).merge(data.getKnownHosts(), deleted, mergeType);
        // Reached only if no merger threw. An exception leaves the flag unset and goes up through
        // run to SyncIntentService, which reports RESULT_FAILED.
        storage.markFirstSyncDone();
        // On success this is the bulk request's own code, which lies in 200–299 because
        // isSuccessful held.
        return response.code();
    }

    /** Puts the table's changed rows (encrypted, shared ones with team) under name and its deleted server ids under name in deleteSets. */
    private <B> void addSet(JsonObject body, JsonObject deleteSets, String name, BulkApiAdapter<B, ?> adapter,
                            Encryptor encryptor) throws IllegalAccessException {
        JsonArray records = new JsonArray();
        for (B bulk : adapter.getUpdatedBulks()) {
            // A bulk type that is not a SyncableBulk is never treated as shared, so it goes
            // through the personal encryptor and is sent with shared false.
            boolean shared = bulk instanceof SyncableBulk && ((SyncableBulk) bulk).teamShared;
            (shared ? team : encryptor).validate(bulk, bulk.getClass());
            // The row is serialized only after validate has run on it, so the JSON holds the
            // fields as validate left them.
            JsonObject record = gson.toJsonTree(bulk).getAsJsonObject();
            // The shared flag is written into every record, false as well as true.
            record.addProperty("shared", shared);
            records.add(record);
        }
        // A table with no changed rows still adds an empty array under its name.
        body.add(name, records);
        // Deleted ids go under the same key as the rows, serialized however Gson renders the
        // adapter's collection.
        deleteSets.add(name, gson.toJsonTree(adapter.getDeletedIds()));
    }
}
