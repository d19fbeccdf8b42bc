/*
 * Exercises the app's bulk sync against the server that CloudServerRule provides. Each test signs
 * up and signs in over SRP, then writes records through ServiceLocator's tables. sync() then runs
 * the sync service as the app starts it and returns the listener's result code. newDevice()
 * empties the tables and signs in again, so the next sync shows what the server hands back.
 * request() posts or gets JSON with HttpURLConnection and parses the answer with Gson, and get()
 * adds the device-token header. The email field is switched to act as a second account, so the
 * order of signUp, newDevice and signIn calls decides which account a sync fills.
 */
package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.groups.SharingHelper;
import app.hostgroup.HostManager;
import app.prefs.EncryptionHelper;
import app.prefs.Encryptor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.repo.CacheRepository;
import credentials.CredentialsMode;

import com.server.auditor.ssh.client.ManageShortcutsActivity;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;
import com.valmenex.termius.libtermius.srp.ClientSession;
import com.valmenex.termius.libtermius.wrappers.ConnectionTestState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import history.HistoryConnectionHandler;
import history.HistoryUtils;
import server.cloud.CloudServerRule;
import sync.bulk.BulkMapperV3;

/** The bulk sync of SyncIntentService against the cloud stand-in; a second device is a cleared local store. */
@RunWith(RobolectricTestRunner.class)
public class BulkSyncTest {

    /**
     * One Gson parses every server answer and serialises the bulk record in the team-record test.
     */
    private static final Gson GSON = new Gson();
    /**
     * JUnit applies the rule around each test. Its server's base URL prefixes every request path.
     */
    @Rule
    public CloudServerRule cloud = new CloudServerRule();
    /**
     * Not final: the team tests reassign it to act as a second account. post() and signIn() read
     * it at call time.
     */
    private String email = "sync@example.com";
    private final ServiceLocator locator = ServiceLocator.getInstance();

    @Before
    public void setUp() throws Exception {
        // Every test starts signed up and signed in, with an API key stored and sync enabled by
        // signIn().
        signUp();
        signIn();
    }

    @Test
    public void firstSyncUploadsAndSecondDeviceGetsItBack() throws Exception {
        // Status updated marks the row as a local change, which the sync uploads.
        GroupDBModel group = updated(new GroupDBModel("Prod"));
        long groupId = locator.getGroupDb().add(group);
        SshRemoteConfigDBModel config = updated(new SshRemoteConfigDBModel());
        config.setPort(2222);
        long configId = locator.getSshConfigDb().add(config);
        long identityId = locator.getIdentityDb().add(updated(new IdentityDBModel("admin", "", "", false)));
        // Links the SSH config to the identity. This link is how the downloaded host later gets
        // user admin.
        locator.getSshConfigIdentityDb().add(updated(new SshConfigIdentityDBModel(configId, identityId)));
        HostDBModel host = updated(new HostDBModel("web", "10.0.0.5"));
        host.setGroupId(groupId);
        host.setSshConfigId(configId);
        locator.getHostsDb().add(host);
        locator.getSshKeyDb().add(updated(new SshKeyDBModel("laptop", "pw", "PRIVATE", "PUBLIC")));
        locator.getSnippetDb().add(updated(new SnippetDBModel("load", "uptime")));
        // 200 is the code the sync listener receives, and sync() returns 0 if the listener is
        // never called.
        assertEquals(200, sync());
        assertEquals(0, locator.getHostsDb().getItemList("status=1").size());

        // Empties the tables and signs in again, so this sync has to download everything from the
        // server.
        newDevice();
        assertEquals(200, sync());
        HostDBModel web = locator.getHostsDb().getItemListWhichNotDeleted().get(0);
        assertEquals("10.0.0.5", web.getAddress());
        // The group is found by the local id stored in the downloaded host, which shows that
        // server ids were mapped back to local ones.
        assertEquals("Prod", locator.getGroupDb().getItemByLocalId(web.getGroupId()).getTitle());
        // The repository assembles SshProperties from the host's config and its identity link, so
        // port and user check both links.
        SshProperties ssh = locator.getHostDBRepository().getHost(web.getIdInDatabase()).getSshProperties();
        assertEquals(2222, (int) ssh.getPort());
        assertEquals("admin", ssh.getUser());
        assertEquals("PRIVATE", locator.getSshKeyDb().getItemListWhichNotDeleted().get(0).getPrivateKey());
        assertEquals("uptime", locator.getSnippetDb().getItemListWhichNotDeleted().get(0).getExpression());
        // The downloaded snippet carries a script structure of a single TEXT part that holds the
        // expression.
        assertEquals("[{\"type\":\"TEXT\",\"content\":\"uptime\"}]", locator.getSnippetDb().getItemListWhichNotDeleted().get(0).getScriptStructure());
    }

    /** With "Sync keys and passwords" off, a host's identity link goes up without its identity and takes its server id from the answer, so it stays one record. */
    @Test
    public void identityLinkWithKeysAndPasswordsNotSyncedStaysOneRecord() throws Exception {
        // commit() writes at once, so the sync below reads the switch as off.
        AppStorage.getInstance().getInsensitiveKeyValueRepository().edit().putBoolean("use_sync_keys_and_passwords", false).commit();
        long configId = locator.getSshConfigDb().add(updated(new SshRemoteConfigDBModel()));
        long identityId = locator.getIdentityDb().add(updated(new IdentityDBModel("admin", "", "", false)));
        locator.getSshConfigIdentityDb().add(updated(new SshConfigIdentityDBModel(configId, identityId)));
        HostDBModel host = updated(new HostDBModel("web", "10.0.0.5"));
        host.setSshConfigId(configId);
        locator.getHostsDb().add(host);
        assertEquals(200, sync());
        // Sent again, as the switch's change flags the credential tables.
        locator.getSshConfigIdentityDb().markTableAsUpdateFailed(false);
        assertEquals(200, sync());
        // A single entry on the server shows that the resent link updated the first record rather
        // than adding another.
        assertEquals(1, get("api/v1/terminal/bulk/").getAsJsonArray("sshconfigidentity_set").size());
        SshConfigIdentityDBModel link = locator.getSshConfigIdentityDb().getItemListWhichNotDeleted().get(0);
        // The link got a server id from the first answer even though its identity did not go up.
        // The link still points at the same local identity.
        assertNotEquals(0, link.getIdOnServer());
        assertEquals(identityId, link.getIdentityId());
    }

    /** A host's jump chain, saved as the host editor saves it, goes up with its hosts and comes back on the next sign-in. */
    @Test
    public void jumpChainReachesTheCloudAndComesBack() throws Exception {
        // The HostManager the host editor uses, given the cached SyncServiceHelper.
        HostManager hosts = locator.getHostManager(locator.getSyncServiceHelperCache());
        long jumpId = hosts.addHost(new Host("10.0.0.1", "jump", new SshProperties()), null, List.of());
        // Saves the inner host with a chain holding the jump host, read back from the repository.
        hosts.addHost(new Host("10.0.0.2", "inner", new SshProperties()),
                new ChainingHost(null, List.of(locator.getHostDBRepository().getHost(jumpId))), List.of());
        assertEquals(200, sync());
        // Reads what the server stored for the account through its bulk endpoint.
        JsonObject chain = get("api/v1/terminal/bulk/").getAsJsonArray("chainhost_set").get(0).getAsJsonObject();
        // The chain refers to the jump host by its server id, not by its local id.
        assertEquals(locator.getHostsDb().getItemByLocalId(jumpId).getIdOnServer(),
                chain.getAsJsonArray("hosts_chain").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(0, locator.getChainHostsDb().getItemList("status=1").size());

        newDevice();
        assertEquals(200, sync());
        // Hosts are looked up by title because local ids on the new device need not match the
        // first device's.
        HostDBModel inner = locator.getHostsDb().getItemList("title=?", new String[]{"inner"}).get(0);
        HostDBModel jump = locator.getHostsDb().getItemList("title=?", new String[]{"jump"}).get(0);
        // On the new device the chain resolves to the jump host's new local id.
        assertEquals(jump.getIdInDatabase(), locator.getChainHostsDb()
                .getChainHostAppModelByConfigId(inner.getSshConfigId()).getHostList().get(0).getId());
    }

    /** A proxy goes up with its type, which comes back on the next sign-in. */
    @Test
    public void proxyTypeReachesTheCloudAndComesBack() throws Exception {
        locator.getProxyDb().add(updated(new ProxyDBModel("socks", "10.0.0.9", 1080)));
        assertEquals(200, sync());

        newDevice();
        assertEquals(200, sync());
        assertEquals("socks", locator.getProxyDb().getItemListWhichNotDeleted().get(0).getType());
    }

    /** On the new crypto schema the proxy's type travels in its record's content and comes back from there. */
    @Test
    public void proxyTypeComesBackFromTheContentOnTheNewSchema() throws Exception {
        // The schema toggle is written before the keys are set up, so the upload below uses the
        // new schema.
        AppStorage.getInstance().getPreferences().edit().putString("feature_toggle_encryption_schema", "v5").commit();
        setUpKeys();
        locator.getProxyDb().add(updated(new ProxyDBModel("socks", "10.0.0.9", 1080)));
        assertEquals(200, sync());

        newDevice();
        assertEquals(200, sync());
        assertEquals("socks", locator.getProxyDb().getItemListWhichNotDeleted().get(0).getType());
    }

    /** A chain through a synced jump host names it, also when its server id is a new host's local id. */
    @Test
    public void chainThroughASyncedJumpHostNamesIt() throws Exception {
        HostManager hosts = locator.getHostManager(locator.getSyncServiceHelperCache());
        long jumpId = hosts.addHost(new Host("10.0.0.1", "jump", new SshProperties()), null, List.of());
        locator.getGroupDb().add(updated(new GroupDBModel("Prod"))); // goes up first: the jump host's server id passes its local id
        assertEquals(200, sync());
        // The jump host's server id, which the group uploaded first has pushed above its local id.
        long serverId = locator.getHostsDb().getItemByLocalId(jumpId).getIdOnServer();
        // Adds throwaway hosts until the next local id reaches serverId. For example, jumpId 1 and
        // serverId 3 add one row, at id 2.
        for (long id = jumpId + 1; id < serverId; id++) {
            locator.getHostsDb().add(new HostDBModel("gone", ""));
        }
        // The throwaway rows are deleted. The assertion below shows their ids stay used, since the
        // inner host takes serverId as its local id.
        locator.getHostsDb().remove("title=?", new String[]{"gone"});
        assertEquals(serverId, hosts.addHost(new Host("10.0.0.2", "inner", new SshProperties()),
                new ChainingHost(null, List.of(locator.getHostDBRepository().getHost(jumpId))), List.of()));
        assertEquals(200, sync());
        JsonObject chain = get("api/v1/terminal/bulk/").getAsJsonArray("chainhost_set").get(0).getAsJsonObject();
        // The chain names the jump host by its server id, even though that number equals the inner
        // host's local id.
        assertEquals(serverId, chain.getAsJsonArray("hosts_chain").get(0).getAsJsonObject().get("id").getAsLong());

        newDevice();
        assertEquals(200, sync());
        HostDBModel inner = locator.getHostsDb().getItemList("title=?", new String[]{"inner"}).get(0);
        // Checked by alias: the chain must resolve to the jump host, not to the inner host that
        // shares the number.
        assertEquals("jump", locator.getChainHostsDb().getChainHostAppModelByConfigId(inner.getSshConfigId()).getHostList().get(0).getAlias());
    }

    /** A snippet's script changed on another device replaces the script structure stored here, which the snippet lists show. */
    @Test
    public void snippetEditedElsewhereGetsTheNewScriptStructure() throws Exception {
        locator.getSnippetDb().add(updated(new SnippetDBModel("me", "whoami")));
        assertEquals(200, sync());
        // Device A's snippet rows as they stand after its upload, kept to put back later.
        List<SnippetDBModel> deviceA = locator.getSnippetDb().getItemListWhichNotDeleted();

        newDevice();
        assertEquals(200, sync());
        SnippetDBModel synced = locator.getSnippetDb().getItemListWhichNotDeleted().get(0);
        SnippetDBModel edited = new SnippetDBModel("me", "id -un");
        // Keeping the server id makes the edit an update of the same record rather than a new one.
        edited.setIdOnServer(synced.getIdOnServer());
        locator.getSnippetDb().editByLocalId((int) synced.getIdInDatabase(), updated(edited));
        assertEquals(200, sync());

        newDevice();
        // Device A returns with its old rows and old script structure. The sync must replace that
        // structure from the edited record.
        deviceA.forEach(locator.getSnippetDb()::add);
        assertEquals(200, sync());
        assertEquals("[{\"type\":\"TEXT\",\"content\":\"id -un\"}]", locator.getSnippetDb().getItemListWhichNotDeleted().get(0).getScriptStructure());
    }

    @Test
    public void editAndDeleteReachTheOtherDevice() throws Exception {
        locator.getHostsDb().add(updated(new HostDBModel("a", "10.0.0.1")));
        locator.getHostsDb().add(updated(new HostDBModel("b", "10.0.0.2")));
        assertEquals(200, sync());
        // Device A's host rows, with server ids, kept to rebuild that device later.
        List<HostDBModel> deviceA = locator.getHostsDb().getItemListWhichNotDeleted();

        newDevice();
        assertEquals(200, sync());
        HostDBModel a = locator.getHostsDb().getItemList("title=?", new String[]{"a"}).get(0);
        a.setAddress("10.0.0.9");
        locator.getHostsDb().editByLocalId((int) a.getIdInDatabase(), updated(a));
        // The host is marked deleted rather than removed, so the sync sends the deletion.
        locator.getHostsDb().setStatus("title=?", new String[]{"b"}, SyncableModel.STATUS_DELETED);
        assertEquals(200, sync());

        // Rebuilds device A with its rows from before the edit and the deletion.
        restore(deviceA);
        assertEquals(200, sync());
        List<HostDBModel> hosts = locator.getHostsDb().getItemListWhichNotDeleted();
        // Host b is gone and host a carries the other device's address.
        assertEquals(1, hosts.size());
        assertEquals("10.0.0.9", hosts.get(0).getAddress());
    }

    @Test
    public void conflictingEditsEndAsTheLastSyncedOne() throws Exception {
        locator.getHostsDb().add(updated(new HostDBModel("db", "10.0.0.1")));
        assertEquals(200, sync());
        List<HostDBModel> deviceA = locator.getHostsDb().getItemListWhichNotDeleted();

        newDevice();
        assertEquals(200, sync());
        rename("db-b");
        assertEquals(200, sync());

        // Device A changed the same host meanwhile and syncs last: its change goes up first and wins.
        restore(deviceA);
        // Edits device A's restored row, which still has its old title and the shared server id.
        rename("db-a");
        assertEquals(200, sync());
        // Device A keeps its own title after syncing last.
        assertEquals("db-a", locator.getHostsDb().getItemListWhichNotDeleted().get(0).getTitle());
        newDevice();
        assertEquals(200, sync());
        // A fresh device gets the same title, so the server holds device A's edit.
        assertEquals("db-a", locator.getHostsDb().getItemListWhichNotDeleted().get(0).getTitle());
    }

    /** A history entry downloaded from the cloud and deleted in the history list leaves the list, and the cloud with the next history sync. */
    @Test
    public void downloadedHistoryEntryDeletedHereLeavesTheCloud() throws Exception {
        setUpKeys();
        locator.getLastConnectionDb().add(new LastConnectionDbModel(new HistoryApiModel("web", "10.0.0.5", 22, "ada", "ssh", 1)));
        // Uploads the local history entry. retrieveHistory() then pulls the account's history into
        // the history table.
        new HistorySyncService().startHistorySendSync();
        assertEquals(200, retrieveHistory());
        // Builds the same items the history list shows from the stored history rows.
        List<UsedHost> shown = HistoryUtils.toUsedHosts(locator.getHistoryApi().getItemListWhichNotDeleted());
        assertEquals(1, shown.size());

        // Deletes the entry as the history list does, with the application as context.
        new HistoryConnectionHandler(RuntimeEnvironment.getApplication(), null, null).deleteItems(shown, true);
        assertTrue(locator.getHistoryApi().getItemListWhichNotDeleted().isEmpty());
        // The second upload carries the deletion. The retrieve after it shows the server no longer
        // returns the entry.
        new HistorySyncService().startHistorySendSync();
        assertEquals(200, retrieveHistory());
        assertTrue(locator.getHistoryApi().getItemListWhichNotDeleted().isEmpty());
    }

    /** A signed-in user's history entry not sent yet is deleted from its own screen's dialog. */
    @Test
    public void historyEntryNotSentYetIsDeletedFromItsDialog() throws Exception {
        // No sync runs here, so the entry exists only in the local table.
        locator.getLastConnectionDb().add(new LastConnectionDbModel(new HistoryApiModel("web", "10.0.0.5", 22, "ada", "ssh", 1)));
        // The activity only hosts a bare fragment, which showDeleteDialog needs in order to show
        // its dialog.
        FragmentActivity activity = Robolectric.buildActivity(ManageShortcutsActivity.class).setup().get();
        Fragment screen = new Fragment();
        // commitNow attaches the fragment before the dialog is requested.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "history").commitNow();
        HistoryUtils.showDeleteDialog(screen, HistoryUtils.toUsedHosts(locator.getHistoryApi().getItemListWhichNotDeleted()).get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the dialog's positive button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locator.getHistoryApi().getItemListWhichNotDeleted().isEmpty());
    }

    @Test
    public void teamRecordBecomesAPersonalBulkRecord() throws Exception {
        // A team record as the server sends it, with shared set and a nested group object.
        HostFullData team = GSON.fromJson("{\"id\":41,\"label\":\"web\",\"address\":\"10.0.0.5\",\"group\":{\"id\":7},"
                + "\"updated_at\":\"2024-05-01T10:00:00Z\",\"shared\":true}", HostFullData.class);
        // The record is converted by BulkMapperV3 and turned into a JSON tree, so its fields are
        // read by their bulk names.
        JsonObject bulk = GSON.toJsonTree(new BulkMapperV3(new Encryptor(null, false), new Encryptor(null, false))
                .convertHost(team)).getAsJsonObject();
        assertEquals(41, bulk.get("id").getAsLong());
        assertEquals(7, bulk.get("group").getAsLong());
        assertEquals("10.0.0.5", bulk.get("address").getAsString());
        // The converted record is personal: shared is false, and no ssh_config key is written.
        assertEquals(false, bulk.get("shared").getAsBoolean());
        assertNull(bulk.get("ssh_config"));
    }

    @Test
    public void syncedSecretsTravelEncryptedAndComeBackPlain() throws Exception {
        AppStorage storage = AppStorage.getInstance();
        storage.getPreferences().edit().putString("feature_toggle_encryption_schema", "v5").commit();
        setUpKeys();
        locator.getSshKeyDb().add(updated(new SshKeyDBModel("laptop", "pw", "PRIVATE", "PUBLIC")));
        assertEquals(200, sync());
        // The key's stored private_key differs from the plain text, so it went up encrypted.
        JsonObject stored = get("api/v1/terminal/bulk/").getAsJsonArray("sshkeycrypt_set").get(0).getAsJsonObject();
        assertNotEquals("PRIVATE", stored.get("private_key").getAsString());

        newDevice();
        // Clears the stored public key, signature and nonce, so setUpKeys runs as on a device
        // without keys.
        storage.setPublicKey(null).setSignature(null).setNonce(null);
        setUpKeys();
        assertEquals(200, sync());
        // The new device decrypts the downloaded key back to its plain private key.
        assertEquals("PRIVATE", locator.getSshKeyDb().getItemListWhichNotDeleted().get(0).getPrivateKey());
    }

    @Test
    public void sharedGroupReachesTheTeamMemberUntilTheTeamIsGone() throws Exception {
        // The first account starts a trial team, using its own device token.
        request("api/v1/teams/trial/", GSON.fromJson("{\"name\":\"Ops\"}", JsonObject.class), auth());
        // The full invitation URL. The member later joins by requesting its path.
        String link = request("api/v1/teams/invitation-link/", new JsonObject(), auth()).get("invitation_link_url").getAsString();
        long groupId = locator.getGroupDb().add(updated(new GroupDBModel("Shared")));
        HostDBModel host = updated(new HostDBModel("db", "10.0.0.7"));
        host.setGroupId(groupId);
        locator.getHostsDb().add(host);
        locator.getHostsDb().add(updated(new HostDBModel("mine", "10.0.0.8")));
        // Marks the group as shared before the sync uploads it.
        new SharingHelper().updateGroup(locator.getGroupDb().getItemByLocalId(groupId), true);
        assertEquals(200, sync());
        // The owner's token is kept before email and API key switch to the member, for the
        // deactivation below.
        String owner = auth();

        // With email switched, signUp creates the member account and newDevice signs it in on
        // empty tables.
        email = "member@example.com";
        signUp();
        newDevice();
        // The invitation URL minus the server's base URL is the path request() expects.
        request(link.substring(cloud.server.getBaseUrl().length()), new JsonObject(), auth());
        assertEquals(200, sync());
        List<HostDBModel> hosts = locator.getHostsDb().getItemListWhichNotDeleted();
        // Only the host in the shared group reaches the member. The owner's other host does not.
        assertEquals(1, hosts.size());
        assertEquals("10.0.0.7", hosts.get(0).getAddress());
        assertTrue(hosts.get(0).isShared());
        assertEquals("Shared", locator.getGroupDb().getItemByLocalId(hosts.get(0).getGroupId()).getTitle());

        // The owner's token deactivates the team. The member's next sync then drops the shared
        // host and group.
        request("api/v1/teams/deactivate/", new JsonObject(), owner);
        assertEquals(200, sync());
        assertEquals(0, locator.getHostsDb().getItemListWhichNotDeleted().size());
        assertEquals(0, locator.getGroupDb().getItemListWhichNotDeleted().size());
    }

    @Test
    public void ownersConfirmGivesTheJoinedMemberTheTeamKey() throws Exception {
        request("api/v1/teams/trial/", GSON.fromJson("{\"name\":\"Ops\"}", JsonObject.class), auth());
        String link = request("api/v1/teams/invitation-link/", new JsonObject(), auth()).get("invitation_link_url").getAsString();
        // The team's data encryption schema, as its account answer names it.
        AppStorage.getInstance().getSharedPreferences().edit().putString("team_data_encryption_schema", "v5").apply();
        // Sets up the owner's keys as sign-in does, including a team key since this account owns
        // the team.
        signInKeys();
        long groupId = locator.getGroupDb().add(updated(new GroupDBModel("Shared")));
        SshRemoteConfigDBModel config = updated(new SshRemoteConfigDBModel());
        config.setPort(2200);
        HostDBModel host = updated(new HostDBModel("db", "10.0.0.7"));
        host.setGroupId(groupId);
        host.setSshConfigId(locator.getSshConfigDb().add(config));
        locator.getHostsDb().add(host);
        new SharingHelper().updateGroup(locator.getGroupDb().getItemByLocalId(groupId), true);
        assertEquals(200, sync());

        email = "member@example.com";
        signUp();
        newDevice();
        request(link.substring(cloud.server.getBaseUrl().length()), new JsonObject(), auth());
        signInKeys();
        // The member's user id, used below as the target of the owner's access notification.
        int memberId = get("api/v4/account/").getAsJsonObject("account").get("user_id").getAsInt();
        String member = auth();
        // Access not confirmed yet: without the team key no shared record is stored, and the main screen opens.
        // (The owner's runs share these preferences: the member's device has noted no team key.)
        AppStorage.getInstance().getSharedPreferences().edit().putBoolean("key_account_has_team_key", false).apply();
        // Without the team key this sync stores no shared record.
        assertEquals(200, sync());
        assertEquals(0, locator.getHostsDb().getItemListWhichNotDeleted().size());
        // The main screen is built with the connection service bound, as in openSftpSection.
        ConnectionTestState.bindService();
        Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        // Drops services the activity started, so the next sync() takes its own intent from the
        // queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        email = "sync@example.com";
        signIn();
        signInKeys();
        // The activity hosts the grant-access bottom sheet that the cached notification opens.
        FragmentActivity activity = Robolectric.buildActivity(ManageShortcutsActivity.class).setup().get();
        // Caches one notification, with id 7, that asks the owner to confirm the member. Its link
        // uses the application class's simple name, without the Application suffix and in lower
        // case, as the scheme prefix.
        AppComponent2.INSTANCE.getNotificationCache().save(new CacheRepository.NotificationsCache(new CacheRepository.CacheMeta(1, null, 1, null, "", ""),
                List.of(new CacheRepository.CachedNotification(7, true, true, false, null, "", "", "", "Confirm",
                        TermiusApplication.class.getSimpleName().replace("Application", "").toLowerCase() + "-message://kex",
                        memberId, "member@example.com"))));
        // With syncing off and the main looper idled, the GrantAccessBottomSheetDialogFragment
        // looked up below is present.
        AppComponent2.INSTANCE.getNotificationsInteractor().setSyncing(false);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GrantAccessBottomSheetDialogFragment"))
                .requireView().findViewById(R.id.confirm_button).performClick();
        // Polls up to 500 times at 20 ms, about 10 s, idling the main looper, until notification 7
        // is recorded as acted on.
        for (int i = 0; i < 500 && !AppComponent2.getPreferenceStore().isForcedAction(7); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The member's token now gets an encrypted key from the server, so the owner's
        // confirmation reached it.
        assertTrue(request("api/v1/teams/encryption-key/", null, member).has("encrypted_key"));

        email = "member@example.com";
        signIn();
        signInKeys();
        // The member's device as its sync before access left it; one sync brings the shared hosts with their SSH config.
        AppStorage.getInstance().getSharedPreferences().edit().putBoolean("key_account_has_team_key", false).apply();
        // After access is granted, one sync brings the shared host with its group and SSH config.
        assertEquals(200, sync());
        HostDBModel shared = locator.getHostsDb().getItemListWhichNotDeleted().get(0);
        assertEquals("db", shared.getTitle());
        assertEquals("10.0.0.7", shared.getAddress());
        assertEquals("Shared", locator.getGroupDb().getItemByLocalId(shared.getGroupId()).getTitle());
        assertEquals(2200, (int) locator.getHostDBRepository().getHost(shared.getIdInDatabase()).getSshProperties().getPort());

        // The owner signs in on another device: its sync makes it the owner there, so a host it adds into the shared group
        // through the host editor's HostManager reaches the member with its SSH config.
        email = "sync@example.com";
        // newDevice signs in as the owner again, because email was switched back above.
        newDevice();
        signInKeys();
        // The account answer comes before the bulk sync, and it makes this device the team owner,
        // as the assertion shows.
        assertEquals(200, profileSync());
        assertTrue(AppStorage.getInstance().isTeamOwner());
        SshProperties ssh = new SshProperties();
        ssh.setPort(2222);
        ssh.setIdentity(new Identity("admin", "", null, false));
        Host web = new Host("10.0.0.8", "web", ssh);
        web.setGroup(locator.getGroupDb().getItemListWhichNotDeleted().get(0));
        web.setCredentialsMode(CredentialsMode.ShareCredentials.getValue()); // as the host editor's credentials choice
        // The host goes into the shared group through HostManager, as the host editor saves it.
        locator.getHostManager(locator.getSyncServiceHelperCache()).addHost(web, null, List.of());
        assertEquals(200, sync());

        email = "member@example.com";
        newDevice();
        signInKeys();
        assertEquals(200, profileSync());
        // The member finds the host by title. Its port and user come from the shared config and
        // identity.
        ssh = locator.getHostDBRepository().getHost(locator.getHostsDb().getItemList("title=?", new String[]{"web"}).get(0).getIdInDatabase()).getSshProperties();
        assertEquals(2222, (int) ssh.getPort());
        assertEquals("admin", ssh.getUser());
    }

    /** The keys as the app's sign-in sets them up (AccountSetupInteractor): personal ones, and a team key for an owner. */
    private void signInKeys() throws Exception {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        // Fixed salts keep the key derivation the same across the owner's and member's runs.
        apiKey.setBase64Salt("AAECAwQFBgcICQoLDA0ODw==");
        apiKey.setBase64HMacSalt("EBJSZrSGTqdAATqaPW2sKy==");
        int userId = get("api/v4/account/").getAsJsonObject("account").get("user_id").getAsInt();
        String[] result = {null};
        // The success callback sets an empty string and the failure callback sets its message.
        new EncryptionHelper().generateEncryption(apiKey, "5ec2e7".getBytes(StandardCharsets.UTF_8), userId,
                () -> result[0] = "", message -> result[0] = message);
        // Polls up to 3000 times at 20 ms, about 60 s, idling the main looper until either
        // callback has run.
        for (int i = 0; i < 3000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An empty string means success. A failure message would make the assertion show it.
        assertEquals("", result[0]);
    }

    /** The personal keys as the sign-in sets them up (new ones posted, or the account's key set fetched and decrypted). */
    private void setUpKeys() throws Exception {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        apiKey.setBase64Salt("AAECAwQFBgcICQoLDA0ODw==");
        apiKey.setBase64HMacSalt("EBJSZrSGTqdAATqaPW2sKy==");
        CountDownLatch done = new CountDownLatch(1);
        String[] failure = {null};
        // Either callback counts the latch down, and only the failure callback records a message.
        new EncryptionHelper().reGenerateEncryption(apiKey, "5ec2e7".getBytes(StandardCharsets.UTF_8), done::countDown,
                message -> { failure[0] = message; done.countDown(); });
        // Fails the test if neither callback runs within 60 s.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertNull(failure[0]);
    }

    /**
     * Renames the first host that is not deleted, and marks it updated so the next sync sends the
     * change.
     */
    private void rename(String title) {
        HostDBModel host = locator.getHostsDb().getItemListWhichNotDeleted().get(0);
        host.setTitle(title);
        locator.getHostsDb().editByLocalId((int) host.getIdInDatabase(), updated(host));
    }

    /**
     * Returns the same model, so it can wrap a constructor call inline.
     */
    private static <T extends SyncableModel> T updated(T model) {
        model.setStatus(SyncableModel.STATUS_UPDATED);
        return model;
    }

    /** Runs a full sync the way the app starts it and returns the result code its listeners get. */
    private int sync() {
        SyncServiceHelper helper = locator.getSyncServiceHelperCache();
        int[] code = {0};
        // Records the last result code the sync reports. The array lets the lambda write it.
        SyncCallbackResultReceiver listener = (resultCode, data) -> code[0] = resultCode;
        helper.addListener(listener);
        // Starting the sync only records an intent-service start. Robolectric does not run it.
        helper.startFullSync();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs the recorded intent on this thread through the service's intent handler, so the
        // sync has finished when it returns.
        Robolectric.buildIntentService(SyncIntentService.class, intent).handleIntent();
        // Delivers results the sync posted to the main looper before the listener is removed.
        shadowOf(Looper.getMainLooper()).idle();
        helper.removeListener(listener);
        return code[0];
    }

    private int retrieveHistory() {
        // Runs the history retrieve action directly through SyncActionHandler, without the
        // service.
        return new SyncActionHandler().run(SyncServiceHelper.ACTION_RETRIEVE_ALL_HISTORY, new Bundle(), new Bundle());
    }

    /** A sync as the sign-in and the app's start run it: the account answer first, then the bulk sync. */
    private int profileSync() {
        // Empties the started-service queue so the intent from startProfileAndBulkSync comes
        // first. sync() then runs that intent, not the one from its own startFullSync.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        locator.getSyncServiceHelperCache().startProfileAndBulkSync();
        return sync();
    }

    /** Another device of the same account: empty tables, its own sign-in. */
    private void newDevice() throws Exception {
        for (DbAdapterAbstract<?> table : List.of(locator.getHostsDb(), locator.getGroupDb(), locator.getSshKeyDb(),
                locator.getSshConfigDb(), locator.getIdentityDb(), locator.getSshConfigIdentityDb(), locator.getSnippetDb(),
                locator.getChainHostsDb(), locator.getProxyDb())) {
            // Empties each listed table. The history and last-connection tables are not in the
            // list and keep their rows.
            table.remove(null);
        }
        // Clears the stored sync state, then signs in again for a new API key.
        AppStorage.getInstance().clearSyncState();
        signIn();
    }

    /** Back to the first device: its hosts as they were stored there. */
    private void restore(List<HostDBModel> hosts) throws Exception {
        newDevice();
        hosts.forEach(locator.getHostsDb()::add);
    }

    private void signUp() throws Exception {
        // The initial answer gives the SRP identifier and salt. The verifier built from them and
        // the password completes the sign-up.
        post("auth/signup/final/", "verifier", srp(post("auth/signup/initial/", null, null)).generateVerifier());
    }

    private String auth() {
        return "DeviceToken " + AppStorage.getInstance().getApiKey().getKey();
    }

    private void signIn() throws Exception {
        JsonObject start = post("auth/login/initial/", null, null);
        ClientSession session = srp(start);
        session.getPublicValue();
        // The server's public value from the initial answer is agreed, so the proof below matches
        // that exchange.
        session.agreeServerPublicValue(start.get("public_value").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("public_value", session.getPublicValue());
        body.addProperty("proof", session.generateProof());
        // The final answer's api_key is stored with the email as the device token that auth()
        // sends.
        String key = request("auth/login/final/", body, null).get("api_key").getAsString();
        AppStorage.getInstance().setApiKey(new ApiKey(email, key, null, null, null))
                .setLoggedIn(true).setSyncEnabled(true);
    }

    private static ClientSession srp(JsonObject start) {
        ClientSession session = new ClientSession();
        // The same password is used for every account. The salt arrives Base64-encoded.
        session.configure(start.get("identifier").getAsString(), "secret-pass",
                Base64.getDecoder().decode(start.get("salt").getAsString()), ClientSession.VERSION_1);
        return session;
    }

    private JsonObject post(String path, String name, String value) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        // With no name, the body carries only the email.
        if (name != null) {
            body.addProperty(name, value);
        }
        return request(path, body, null);
    }

    private JsonObject get(String path) throws Exception {
        return request(path, null, auth());
    }

    private JsonObject request(String path, JsonObject body, String auth) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(cloud.server.getBaseUrl() + path).openConnection();
        if (auth != null) {
            connection.setRequestProperty("Authorization", auth);
        }
        if (body != null) {
            // A body makes HttpURLConnection send a POST. Without one, the request is a GET.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The status is not checked: getInputStream throws an IOException for an error status,
        // which fails the test.
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        }
    }
}
