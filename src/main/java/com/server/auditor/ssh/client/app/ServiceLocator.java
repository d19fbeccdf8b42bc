/*
 * Lazily builds and caches the objects the app uses to read, write and sync its data. These are
 * ContentResolver-backed database adapters, API adapters that each wrap one of them, bulk sync
 * adapters that pair a database adapter with creators, and repositories that combine several
 * adapters. One process-wide instance comes from getInstance. Each getter constructs its object on
 * the first call, keeps it in a field and returns that same object afterwards. Dependencies are
 * fetched through other getters, so the object graph assembles on demand in whatever order callers
 * ask for it. The class also supplies a persisted device token, the app version name, a
 * known-hosts cache file and text entries built from non-deleted known host records.
 */
package com.server.auditor.ssh.client.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.hostgroup.HostManager;
import app.repositories.GroupDBRepository;
import app.repositories.HostDBRepository;
import app.repositories.IdentityRepository;
import app.repositories.SnippetPackageRepository;
import app.repositories.SnippetRepository;
import app.repositories.SshKeyRepository;
import app.util.FeatureFlags;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.BulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChainHostApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HistoryApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostBulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.IdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.KnownHostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.MultiKeyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.ProxyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetHostApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetHostBulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SnippetPackageApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshCertificateApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshKeyBulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagHostBulkApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.converters.CertificateBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.ContentPatcher;
import com.server.auditor.ssh.client.synchronization.api.converters.GroupBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.HostBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.IdentityBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.KnownHostBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.MultiKeyBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.PackageBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.PortForwardingBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.ProxyBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SharedSshConfigIdentityBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SharedTelnetConfigIdentityBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SnippetBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SshConfigBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SshConfigIdentityBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SshKeyBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.TagBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.TelnetConfigBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.TelnetConfigIdentityBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostBulkLocal;
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostBulkRemote;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedSshConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SharedTelnetConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulkLocal;
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostBulkRemote;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulkLocal;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulkRemote;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;

import io.sentry.instrumentation.file.SentryFileWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import app.crypto.CryptoConstants;

import kotlinx.coroutines.Dispatchers;

public class ServiceLocator {

    /**
     * Volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null value without taking the lock also sees a fully constructed object, not one whose
     * fields are still being set.
     */
    private static volatile ServiceLocator instance;

    /**
     * Private so that the only way to obtain an instance is getInstance, which creates it at most
     * once.
     */
    private ServiceLocator() {
    }
    /**
     * The application context is captured when the singleton is constructed, because field
     * initializers run as part of the constructor. It is the source of the ContentResolver, the
     * package info, the resources, the cache directory and the sync helper, so all of them are
     * tied to the application rather than to any activity.
     */
    private final Context context = TermiusApplication.getTermiusAppContext();

    /**
     * Both strings start null and are filled on first request: versionName from the package
     * manager and deviceToken from key-value storage. A null value here means "not yet loaded",
     * not "absent".
     */
    private String versionName, deviceToken;
    /**
     * Cached once from the context and handed to every database adapter getter, so all adapters
     * query through the same resolver object.
     */
    private ContentResolver contentResolver;

    /**
     * Created by getSyncServiceHelperCache with the application context.
     */
    private SyncServiceHelper syncServiceHelper;
    /**
     * Holds the host repository returned by getHostDBRepository.
     */
    private HostDBRepository hostDBRepository;
    /**
     * Built by getKeySync from the SSH key database adapter, the SSH key API adapter and the
     * certificate database adapter.
     */
    private SshKeyRepository keySync;
    /**
     * Built by getIdentityKeyCoordinator from the identity and SSH key database adapters.
     */
    private IdentityRepository identityKeyCoordinator;
    // Synchronization
    private BulkApiAdapter<TelnetConfigBulk, TelnetRemoteConfigDBModel> telnetConfigBulkApi;
    /**
     * Each bulk adapter field below is filled by a get...BulkApi method that pairs one database
     * adapter with one or two creators. Most of them pass a single creator object in both creator
     * positions.
     */
    private BulkApiAdapter<TelnetConfigIdentityBulk, TelnetConfigIdentityDBModel> telnetConfigIdentityBulkApi;
    private BulkApiAdapter<SshKeyBulk, SshKeyDBModel> sshKeyBulkApi;
    private BulkApiAdapter<TagBulk, TagDBModel> tagBulkApi;
    private BulkApiAdapter<GroupBulk, GroupDBModel> groupBulkApi;
    private BulkApiAdapter<SshConfigIdentityBulk, SshConfigIdentityDBModel> sshConfigIdentityBulkApi;
    private BulkApiAdapter<KnownHostBulk, KnownHostsDBModel> knownHostBulkApi;
    private BulkApiAdapter<IdentityBulk, IdentityDBModel> identityBulkApi;
    private BulkApiAdapter<TagHostBulk, TagHostDBModel> tagHostBulkApi;
    private BulkApiAdapter<SnippetHostBulk, SnippetHostDBModel> snippetHostBulkApi;
    private BulkApiAdapter<HostBulk, HostDBModel> hostBulkApi;
    private BulkApiAdapter<SnippetBulk, SnippetDBModel> snippetBulkApi;
    private BulkApiAdapter<PackageBulk, SnippetPackageDBModel> snippetPackageBulkApi;
    /**
     * Named without the Api suffix used by its siblings; getSshConfigBulkApi is the getter that
     * reads and fills it.
     */
    private BulkApiAdapter<SshConfigBulk, SshRemoteConfigDBModel> sshConfigBulk;
    private BulkApiAdapter<CertificateBulk, SshCertificateDBModel> certificateBulkApi;
    private BulkApiAdapter<MultiKeyBulk, MultiKeyDBModel> multiKeyBulkApi;
    private BulkApiAdapter<RuleBulk, RuleDBModel> pfRuleBulkApi;
    /**
     * The chain host bulk adapter uses the static local and remote creators of the chain host bulk
     * models rather than a creator built with storage and a patcher.
     */
    private BulkApiAdapter<ChainHostBulk, ChainHostsDBModel> chainHostBulkApi;
    private BulkApiAdapter<ProxyBulk, ProxyDBModel> proxyBulkApi;
    //Credentials share
    private BulkApiAdapter<SharedTelnetConfigIdentityBulk, SharedTelnetConfigIdentityDBModel> sharedTelnetConfigIdentityBulkApi;
    /**
     * Filled by getSharedSshConfigIdentityBulkApi. Its creator receives only the SSH config and
     * identity database adapters.
     */
    private BulkApiAdapter<SharedSshConfigIdentityBulk, SharedSshConfigIdentityDBModel> sharedSshConfigIdentityBulkApi;
    // API adapters
    private HostsApiAdapter hostsApi;
    /**
     * Each plain API adapter below wraps exactly one database adapter, except the history adapter,
     * which takes two.
     */
    private SshKeyApiAdapter sshKeyApi;
    private SshConfigIdentityApiAdapter sshConfigIdentityApi;
    private TelnetConfigApiAdapter telnetConfigApi;
    private TelnetConfigIdentityApiAdapter telnetConfigIdentityApi;
    private TagApiAdapter tagApi;
    private SnippetApiAdapter snippetApi;
    private ProxyApiAdapter proxyApi;
    private IdentityApiAdapter identityApi;
    private TagHostApiAdapter tagHostApi;
    private SnippetHostApiAdapter snippetHostApi;
    private KnownHostsApiAdapter knownHostsApi;
    private ChainHostApiAdapter chainHostApi;
    private GroupApiAdapter groupApi;
    private SshConfigApiAdapter sshConfigApi;
    private PFApiAdapter pfApi;
    private HistoryApiAdapter historyApi;
    private SnippetPackageApiAdapter snippetPackageApi;
    private SshCertificateApiAdapter sshCertificateApi;
    private MultiKeyApiAdapter multiKeyApi;
    // Database adapters
    private TelnetConfigIdentityDBAdapter telnetConfigIdentityDb;
    private SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDb;
    /**
     * The shared-credential API adapters are declared among the database adapters. Each one wraps
     * the shared database adapter declared just above it.
     */
    private SharedTelnetConfigIdentityApiAdapter sharedTelnetConfigIdentityApi;
    private SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDb;
    private SharedSshConfigIdentityApiAdapter sharedSshConfigIdentityApi;
    private SshKeyDBAdapter sshKeyDb;
    private KnownHostsDBAdapter knownHostsDb;
    private HostsDBAdapter hostsDb;
    private SshConfigIdentityDBAdapter sshConfigIdentityDb;
    private SshConfigDBAdapter sshConfigDb;
    private TelnetConfigDBAdapter telnetConfigDb;
    private IdentityDBAdapter identityDb;
    /**
     * In the code shown, this adapter is used only when assembling the host repository.
     */
    private LocalConfigDBAdapter localConfigDb;
    private TagDBAdapter tagDb;
    private TagHostDBAdapter tagHostDb;
    private SnippetDBAdapter snippetDb;
    private SnippetHostDBAdapter snippetHostDb;
    private ProxyDBAdapter proxyDb;
    private LastConnectionCacheDBAdapter lastConnectionCacheDb;
    private LastConnectionDBAdapter lastConnectionDb;
    private GroupDBAdapter groupDb;
    private ChainHostsDBAdapter chainHostsDb;
    private PFRulesDBAdapter pfRulesDb;
    private SnippetPackageDBAdapter snippetPackageDb;
    private SshCertificateDBAdapter sshCertificateDb;
    /**
     * Every database adapter field is created with the resolver returned by getContentResolver.
     */
    private MultiKeyDBAdapter multiKeyDb;

    // Repositories
    private GroupDBRepository groupsSync;
    /**
     * Built from the snippet database adapter and the snippet API adapter.
     */
    private SnippetRepository snippetSync;
    /**
     * Built from the package database and API adapters plus the snippet database adapter.
     */
    private SnippetPackageRepository snippetPackageSync;

    /**
     * Cached from the application context by getAppResources.
     */
    private Resources resources;

    /**
     * Created on the first call to getHostManager. The helper passed on that first call is the one
     * it keeps.
     */
    private HostManager hostManager;

    /**
     * Created with the shared ContentResolver like the other database adapters.
     */
    private CompletionDBAdapter completionDb;
    private ShortcutsTrainDBAdapter shortcutsTrainDb;

    /**
     * Empties the known-hosts cache file by opening a writer on it and writing an empty string. It
     * reaches the file through getInstance, so it can be called statically. Any IOException is
     * printed and swallowed, so callers get no signal that clearing failed.
     */
    public static void clearKnownHostsFile() {
        // getKnownHostsFile creates the file when it does not exist yet, so the writer below
        // always has an existing path to open.
        File knownHostsFile = ServiceLocator.getInstance().getKnownHostsFile();
        try {
            SentryFileWriter fileWriter = new SentryFileWriter(knownHostsFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write("");
            // The flush pushes the buffered empty write through to the file writer before the
            // stream is closed.
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException exception) {
            // The failure is only logged here; the method returns normally.
            exception.printStackTrace();
        }
    }

    /**
     * Double-checked locking. The unsynchronized first check lets every call after creation skip
     * the lock. The second check inside the lock stops two threads that both saw null from each
     * building their own instance. Without the volatile field, the unlocked read could observe a
     * partly built object.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                // Re-checked under the class lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null)
                    instance = new ServiceLocator();
            }
        }

        return instance;
    }

    /**
     * Builds the host repository from thirteen database adapters, in the exact order its
     * constructor expects. The getInstance calls resolve to this same singleton, so each argument
     * is the cached adapter shared with the rest of the app. Reordering arguments of the same type
     * here would compile but hand the wrong adapter to the repository.
     */
    public HostDBRepository getHostDBRepository() {
        if (hostDBRepository == null) {
            // Calling getHostsDb from here does not recurse: the hosts adapter's host loader calls
            // back into this method, but only when a host is later loaded, not while either object
            // is being constructed.
            hostDBRepository = new HostDBRepository(
                    getInstance().getHostsDb(), getInstance().getGroupDb(),
                    getInstance().getLocalConfigDb(), getInstance().getSshConfigDb(), getInstance().getSshConfigIdentityDb(),
                    getInstance().getTelnetConfigDb(), getInstance().getTelnetConfigIdentityDb(), getInstance().getIdentityDb(),
                    getInstance().getSshKeyDb(), getInstance().getProxyDb(), getInstance().getSnippetDb(),
                    getInstance().getSharedSshConfigIdentityDb(), getInstance().getSharedTelnetConfigIdentityDb());
        }
        return hostDBRepository;
    }

    /**
     * The helper is constructed with the application context captured at construction time. Later
     * calls return the same helper.
     */
    public SyncServiceHelper getSyncServiceHelperCache() {
        if (syncServiceHelper == null) {
            syncServiceHelper = new SyncServiceHelper(context);
        }
        return syncServiceHelper;
    }

    /**
     * Wraps the hosts database adapter. If that adapter does not exist yet, getHostsDb creates it
     * and installs its host loader first.
     */
    public HostsApiAdapter getHostsApi() {
        if (hostsApi == null) {
            hostsApi = new HostsApiAdapter(getHostsDb());
        }
        return hostsApi;
    }

    /**
     * The certificate creator needs the SSH key database adapter, app storage and a content
     * patcher built on the shared Gson instance. The same creator object fills both the local and
     * the remote creator slots of the bulk adapter.
     */
    public BulkApiAdapter<CertificateBulk, SshCertificateDBModel> getCertificateBulkApi() {
        if (certificateBulkApi == null) {
            CertificateBulkCreator creator = new CertificateBulkCreator(
                    getSshKeyDb(), AppStorage.getInstance(), new ContentPatcher<>(AppComponent2.INSTANCE.getGson()));
            // The certificate database adapter is the table this bulk adapter reads and writes.
            // The SSH key adapter is used only by the creator.
            certificateBulkApi = new BulkApiAdapter<>(getSshCertificateDb(), creator, creator);
        }
        return certificateBulkApi;
    }

    /**
     * Snippet-host links use separate local and remote creators plus the hosts and snippet DB adapters. Most
     * other bulk adapters instead pass one creator for both directions.
     */
    public BulkApiAdapter<SnippetHostBulk, SnippetHostDBModel> getSnippetHostBulkApi() {
        if (snippetHostBulkApi == null) {
            // A SnippetHostBulkApiAdapter subclass is used rather than the plain BulkApiAdapter,
            // because it also takes the hosts and snippet database adapters in addition to the
            // link table.
            snippetHostBulkApi = new SnippetHostBulkApiAdapter(getSnippetHostDb(), getHostsDb(), getSnippetDb(),
                    SnippetHostBulkLocal.BULK_CREATOR, SnippetHostBulkRemote.BULK_CREATOR);
        }
        return snippetHostBulkApi;
    }

    /**
     * Wraps the multi-key database adapter.
     */
    public MultiKeyApiAdapter getMultiKeyApi() {
        if (multiKeyApi == null) {
            multiKeyApi = new MultiKeyApiAdapter(getMultiKeyDb());
        }
        return multiKeyApi;
    }

    /**
     * Tag-host links follow the same pattern as snippet-host links: separate local and remote
     * creators, plus the hosts and tag DB adapters.
     */
    public BulkApiAdapter<TagHostBulk, TagHostDBModel> getTagHostBulkApi() {
        if (tagHostBulkApi == null) {
            // TagHostBulkApiAdapter takes the link table first, then the hosts and tag database
            // adapters, then the local and remote creators.
            tagHostBulkApi = new TagHostBulkApiAdapter(getTagHostDb(), getHostsDb(), getTagDb(),
                    TagHostBulkLocal.BULK_CREATOR, TagHostBulkRemote.BULK_CREATOR);
        }
        return tagHostBulkApi;
    }

    /**
     * The host creator needs the SSH config, Telnet config and group database adapters, because a
     * host record is tied to those entities. The HostBulkApiAdapter subclass is used instead of
     * the plain BulkApiAdapter.
     */
    public BulkApiAdapter<HostBulk, HostDBModel> getHostBulkApi() {
        if (hostBulkApi == null) {
            HostBulkCreator creator = new HostBulkCreator(getSshConfigDb(), getTelnetConfigDb(),
                    getGroupDb(), AppStorage.getInstance(), new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            // One creator object serves as both the local and the remote creator.
            hostBulkApi = new HostBulkApiAdapter(getHostsDb(), creator, creator);
        }
        return hostBulkApi;
    }

    /**
     * SSH keys use their own SshKeyBulkApiAdapter subclass. Their creator needs only storage and a
     * patcher.
     */
    public BulkApiAdapter<SshKeyBulk, SshKeyDBModel> getSshKeyBulkApi() {
        if (sshKeyBulkApi == null) {
            SshKeyBulkCreator creator = new SshKeyBulkCreator(
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            sshKeyBulkApi = new SshKeyBulkApiAdapter(getSshKeyDb(), creator, creator);
        }
        return sshKeyBulkApi;
    }

    /**
     * Reads and writes the sshConfigBulk field. The creator also receives the proxy and snippet
     * database adapters, alongside storage and the patcher.
     */
    public BulkApiAdapter<SshConfigBulk, SshRemoteConfigDBModel> getSshConfigBulkApi() {
        if (sshConfigBulk == null) {
            SshConfigBulkCreator creator = new SshConfigBulkCreator(
                    getProxyDb(), getSnippetDb(),
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            sshConfigBulk = new BulkApiAdapter<>(getSshConfigDb(), creator, creator);
        }
        return sshConfigBulk;
    }

    /**
     * The port-forwarding creator receives the hosts database adapter. getPfRulesDb also installs
     * a host loader on the rules adapter when it first creates it.
     */
    public BulkApiAdapter<RuleBulk, RuleDBModel> getPfRuleBulkApi() {
        if (pfRuleBulkApi == null) {
            PortForwardingBulkCreator creator = new PortForwardingBulkCreator(
                    getHostsDb(),
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson()));
            pfRuleBulkApi = new BulkApiAdapter<>(getPfRulesDb(), creator, creator);
        }
        return pfRuleBulkApi;
    }

    /**
     * Unlike most bulk adapters here, this one gets two distinct static creators, one for local
     * and one for remote chain host bulks. It uses no storage or patcher.
     */
    public BulkApiAdapter<ChainHostBulk, ChainHostsDBModel> getChainHostBulkApi() {
        if (chainHostBulkApi == null) {
            chainHostBulkApi = new BulkApiAdapter<>(
                    getChainHostsDb(), ChainHostBulkLocal.BULK_CREATOR, ChainHostBulkRemote.BULK_CREATOR);
        }
        return chainHostBulkApi;
    }

    /**
     * Known hosts need only storage and a patcher for their creator. The bulk adapter targets the
     * known-hosts database adapter.
     */
    public BulkApiAdapter<KnownHostBulk, KnownHostsDBModel> getKnownHostBulkApi() {
        if (knownHostBulkApi == null) {
            KnownHostBulkCreator creator = new KnownHostBulkCreator(
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            knownHostBulkApi = new BulkApiAdapter<>(getKnownHostsDb(), creator, creator);
        }
        return knownHostBulkApi;
    }

    /**
     * The identity creator receives the SSH key database adapter, alongside storage and the
     * patcher.
     */
    public BulkApiAdapter<IdentityBulk, IdentityDBModel> getIdentityBulkApi() {
        if (identityBulkApi == null) {
            IdentityBulkCreator creator = new IdentityBulkCreator(getSshKeyDb(),
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            identityBulkApi = new BulkApiAdapter<>(getIdentityDb(), creator, creator);
        }
        return identityBulkApi;
    }

    /**
     * This creator gets the SSH config and identity database adapters plus
     * SyncServiceHelper::isIdentitySynced as a function reference. It gets no storage or patcher.
     */
    public BulkApiAdapter<SshConfigIdentityBulk, SshConfigIdentityDBModel> getSshConfigIdentityBulkApi() {
        if (sshConfigIdentityBulkApi == null) {
            SshConfigIdentityBulkCreator creator = new SshConfigIdentityBulkCreator(
                    getSshConfigDb(), getIdentityDb(), SyncServiceHelper::isIdentitySynced);
            sshConfigIdentityBulkApi = new BulkApiAdapter<>(getSshConfigIdentityDb(), creator, creator);
        }
        return sshConfigIdentityBulkApi;
    }

    /**
     * The group database adapter appears twice: once inside the creator, beside the SSH and Telnet
     * config adapters, and once as the table the bulk adapter works on.
     */
    public BulkApiAdapter<GroupBulk, GroupDBModel> getGroupBulkApi() {
        if (groupBulkApi == null) {
            GroupBulkCreator creator = new GroupBulkCreator(
                    getSshConfigDb(), getTelnetConfigDb(), getGroupDb(), AppStorage.getInstance(), new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            groupBulkApi = new BulkApiAdapter<>(getGroupDb(), creator, creator);
        }
        return groupBulkApi;
    }

    /**
     * Tags need only storage and a patcher for their creator.
     */
    public BulkApiAdapter<TagBulk, TagDBModel> getTagBulkApi() {
        if (tagBulkApi == null) {
            TagBulkCreator creator = new TagBulkCreator(
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            tagBulkApi = new BulkApiAdapter<>(getTagDb(), creator, creator);
        }
        return tagBulkApi;
    }

    /**
     * Snippet packages need only storage and a patcher for their creator.
     */
    public BulkApiAdapter<PackageBulk, SnippetPackageDBModel> getSnippetPackageBulkApi() {
        if (snippetPackageBulkApi == null) {
            PackageBulkCreator creator = new PackageBulkCreator(
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            snippetPackageBulkApi = new BulkApiAdapter<>(getSnippetPackageDb(), creator, creator);
        }
        return snippetPackageBulkApi;
    }

    /**
     * Multi-keys need only storage and a patcher for their creator.
     */
    public BulkApiAdapter<MultiKeyBulk, MultiKeyDBModel> getMultiKeyBulkApi() {
        if (multiKeyBulkApi == null) {
            MultiKeyBulkCreator creator = new MultiKeyBulkCreator(
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            multiKeyBulkApi = new BulkApiAdapter<>(getMultiKeyDb(), creator, creator);
        }
        return multiKeyBulkApi;
    }

    /**
     * The snippet creator takes storage first, then the snippet package database adapter, then the
     * patcher.
     */
    public BulkApiAdapter<SnippetBulk, SnippetDBModel> getSnippetBulkApi() {
        if (snippetBulkApi == null) {
            SnippetBulkCreator creator = new SnippetBulkCreator(
                    AppStorage.getInstance(),
                    getInstance().getSnippetPackageDb(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            snippetBulkApi = new BulkApiAdapter<>(getSnippetDb(), creator, creator);
        }
        return snippetBulkApi;
    }

    /**
     * Telnet configs need only storage and a patcher for their creator.
     */
    public BulkApiAdapter<TelnetConfigBulk, TelnetRemoteConfigDBModel> getTelnetConfigBulkApi() {
        if (telnetConfigBulkApi == null) {
            TelnetConfigBulkCreator creator = new TelnetConfigBulkCreator(
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson())
            );
            telnetConfigBulkApi = new BulkApiAdapter<>(getTelnetConfigDb(), creator, creator);
        }
        return telnetConfigBulkApi;
    }

    /**
     * Mirrors the SSH config identity setup, with the Telnet config database adapter in place of
     * the SSH one, and the same identity-synced function reference.
     */
    public BulkApiAdapter<TelnetConfigIdentityBulk, TelnetConfigIdentityDBModel> getTelnetConfigIdentityBulkApi() {
        if (telnetConfigIdentityBulkApi == null) {
            TelnetConfigIdentityBulkCreator creator = new TelnetConfigIdentityBulkCreator(
                    getTelnetConfigDb(), getIdentityDb(), SyncServiceHelper::isIdentitySynced);
            telnetConfigIdentityBulkApi = new BulkApiAdapter<>(getTelnetConfigIdentityDb(), creator, creator);
        }
        return telnetConfigIdentityBulkApi;
    }

    /**
     * The proxy creator receives the identity database adapter, storage, a patcher and the
     * identity-synced function reference, in that order.
     */
    public BulkApiAdapter<ProxyBulk, ProxyDBModel> getProxyBulkApi() {
        if (proxyBulkApi == null) {
            ProxyBulkCreator creator = new ProxyBulkCreator(
                    getIdentityDb(),
                    AppStorage.getInstance(),
                    new ContentPatcher<>(AppComponent2.INSTANCE.getGson()),
                    SyncServiceHelper::isIdentitySynced
            );
            proxyBulkApi = new BulkApiAdapter<>(getProxyDb(), creator, creator);
        }
        return proxyBulkApi;
    }

    /**
     * The shared Telnet identity creator gets only the Telnet config and identity database
     * adapters. It gets no identity-synced check, storage or patcher.
     */
    public BulkApiAdapter<SharedTelnetConfigIdentityBulk, SharedTelnetConfigIdentityDBModel> getSharedTelnetConfigIdentityBulkApi() {
        if (sharedTelnetConfigIdentityBulkApi == null) {
            SharedTelnetConfigIdentityBulkCreator creator = new SharedTelnetConfigIdentityBulkCreator(
                    getTelnetConfigDb(), getIdentityDb());
            sharedTelnetConfigIdentityBulkApi = new BulkApiAdapter<>(getSharedTelnetConfigIdentityDb(), creator, creator);
        }
        return sharedTelnetConfigIdentityBulkApi;
    }

    /**
     * The SSH counterpart of the shared Telnet identity bulk adapter, built the same way from the
     * SSH config and identity database adapters.
     */
    public BulkApiAdapter<SharedSshConfigIdentityBulk, SharedSshConfigIdentityDBModel> getSharedSshConfigIdentityBulkApi() {
        if (sharedSshConfigIdentityBulkApi == null) {
            SharedSshConfigIdentityBulkCreator creator = new SharedSshConfigIdentityBulkCreator(
                    getSshConfigDb(), getIdentityDb());
            sharedSshConfigIdentityBulkApi = new BulkApiAdapter<>(getSharedSshConfigIdentityDb(), creator, creator);
        }
        return sharedSshConfigIdentityBulkApi;
    }

    /**
     * Wraps the SSH config identity database adapter.
     */
    public SshConfigIdentityApiAdapter getSshConfigIdentityApi() {
        if (sshConfigIdentityApi == null) {
            sshConfigIdentityApi = new SshConfigIdentityApiAdapter(getSshConfigIdentityDb());
        }
        return sshConfigIdentityApi;
    }

    /**
     * Wraps the SSH config database adapter.
     */
    public SshConfigApiAdapter getSshConfigApi() {
        if (sshConfigApi == null) {
            sshConfigApi = new SshConfigApiAdapter(getSshConfigDb());
        }
        return sshConfigApi;
    }

    /**
     * Wraps the known-hosts database adapter.
     */
    public KnownHostsApiAdapter getKnownHostsApi() {
        if (knownHostsApi == null) {
            knownHostsApi = new KnownHostsApiAdapter(getKnownHostsDb());
        }
        return knownHostsApi;
    }

    /**
     * Wraps the Telnet config database adapter.
     */
    public TelnetConfigApiAdapter getTelnetConfigApi() {
        if (telnetConfigApi == null) {
            telnetConfigApi = new TelnetConfigApiAdapter(getTelnetConfigDb());
        }
        return telnetConfigApi;
    }

    /**
     * Wraps the snippet database adapter. The snippet repository reuses this same instance.
     */
    public SnippetApiAdapter getSnippetApi() {
        if (snippetApi == null) {
            snippetApi = new SnippetApiAdapter(getSnippetDb());
        }
        return snippetApi;
    }

    /**
     * Wraps the snippet-host link database adapter.
     */
    public SnippetHostApiAdapter getSnippetHostApi() {
        if (snippetHostApi == null) {
            snippetHostApi = new SnippetHostApiAdapter(getSnippetHostDb());
        }
        return snippetHostApi;
    }

    /**
     * Wraps the proxy database adapter.
     */
    public ProxyApiAdapter getProxyApi() {
        if (proxyApi == null) {
            proxyApi = new ProxyApiAdapter(getProxyDb());
        }
        return proxyApi;
    }

    /**
     * Wraps the tag-host link database adapter.
     */
    public TagHostApiAdapter getTagHostApi() {
        if (tagHostApi == null) {
            tagHostApi = new TagHostApiAdapter(getTagHostDb());
        }
        return tagHostApi;
    }

    /**
     * Wraps the Telnet config identity database adapter.
     */
    public TelnetConfigIdentityApiAdapter getTelnetConfigIdentityApi() {
        if (telnetConfigIdentityApi == null) {
            telnetConfigIdentityApi = new TelnetConfigIdentityApiAdapter(getTelnetConfigIdentityDb());
        }
        return telnetConfigIdentityApi;
    }

    /**
     * Wraps the tag database adapter.
     */
    public TagApiAdapter getTagApi() {
        if (tagApi == null) {
            tagApi = new TagApiAdapter(getTagDb());
        }
        return tagApi;
    }

    /**
     * Wraps the shared SSH config identity database adapter, the same instance used by the shared
     * SSH bulk adapter and the host repository.
     */
    public SharedSshConfigIdentityApiAdapter getSharedSshConfigIdentityApi() {
        if (sharedSshConfigIdentityApi == null) {
            sharedSshConfigIdentityApi = new SharedSshConfigIdentityApiAdapter(
                    getSharedSshConfigIdentityDb());
        }
        return sharedSshConfigIdentityApi;
    }

    /**
     * Wraps the shared Telnet config identity database adapter.
     */
    public SharedTelnetConfigIdentityApiAdapter getSharedTelnetConfigIdentityApi() {
        if (sharedTelnetConfigIdentityApi == null) {
            sharedTelnetConfigIdentityApi = new SharedTelnetConfigIdentityApiAdapter(
                    getSharedTelnetConfigIdentityDb());
        }
        return sharedTelnetConfigIdentityApi;
    }

    /**
     * Uses the cached ContentResolver. It is used by the host repository, its API adapter and its
     * bulk adapter.
     */
    public TelnetConfigIdentityDBAdapter getTelnetConfigIdentityDb() {
        if (telnetConfigIdentityDb == null) {
            telnetConfigIdentityDb = new TelnetConfigIdentityDBAdapter(getContentResolver());
        }
        return telnetConfigIdentityDb;
    }

    /**
     * The two shared-identity database adapters also receive a FeatureFlags object. Each one gets
     * its own new FeatureFlags rather than a shared cached instance.
     */
    public SharedTelnetConfigIdentityDBAdapter getSharedTelnetConfigIdentityDb() {
        if (sharedTelnetConfigIdentityDb == null) {
            sharedTelnetConfigIdentityDb = new SharedTelnetConfigIdentityDBAdapter(
                    getContentResolver(), new FeatureFlags());
        }
        return sharedTelnetConfigIdentityDb;
    }

    /**
     * Built the same way as the shared Telnet adapter, with its own FeatureFlags object.
     */
    public SharedSshConfigIdentityDBAdapter getSharedSshConfigIdentityDb() {
        if (sharedSshConfigIdentityDb == null) {
            sharedSshConfigIdentityDb = new SharedSshConfigIdentityDBAdapter(
                    getContentResolver(), new FeatureFlags());
        }
        return sharedSshConfigIdentityDb;
    }

    /**
     * Wraps the SSH key database adapter. It is used by getKeySync as well as by callers directly.
     */
    public SshKeyApiAdapter getSshKeyApi() {
        if (sshKeyApi == null) {
            sshKeyApi = new SshKeyApiAdapter(getSshKeyDb());
        }
        return sshKeyApi;
    }

    /**
     * Wraps the identity database adapter.
     */
    public IdentityApiAdapter getIdentityApi() {
        if (identityApi == null) {
            identityApi = new IdentityApiAdapter(getIdentityDb());
        }
        return identityApi;
    }

    /**
     * The key repository combines the SSH key database adapter, its API adapter and the
     * certificate database adapter. The API adapter is built here if no earlier call created it.
     */
    public SshKeyRepository getKeySync() {
        if (keySync == null) {
            keySync = new SshKeyRepository(getInstance()
                    .getSshKeyDb(), getInstance().getSshKeyApi(), getInstance().getSshCertificateDb());
        }
        return keySync;
    }

    /**
     * Combines the identity and SSH key database adapters.
     */
    public IdentityRepository getIdentityKeyCoordinator() {
        if (identityKeyCoordinator == null) {
            identityKeyCoordinator = new IdentityRepository(
                    getInstance().getIdentityDb(), getInstance().getSshKeyDb());
        }
        return identityKeyCoordinator;
    }

    /**
     * The helper argument is used only when the manager is first created. Later calls return the
     * cached manager and ignore whatever helper they pass.
     */
    public HostManager getHostManager(SyncServiceHelper syncServiceHelper) {
        if (hostManager == null) {
            hostManager = new HostManager(syncServiceHelper);
        }
        return hostManager;
    }

    /**
     * Cached on first use. Every database adapter getter goes through here, so all of them share
     * this resolver.
     */
    public ContentResolver getContentResolver() {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
        return contentResolver;
    }

    /**
     * Looks up this app's own package with flags 0 and caches the versionName. A
     * NameNotFoundException is printed rather than rethrown.
     */
    public String getVersionNameCache() {
        if (versionName == null) {
            PackageInfo pInfo = null;
            try {
                pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0
                );
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = pInfo.versionName;
        }
        return versionName;
    }

    public ChainHostApiAdapter getChainHostApiCache() {
        if (chainHostApi == null) {
            chainHostApi = new ChainHostApiAdapter(getChainHostsDb());
        }
        return chainHostApi;
    }

    /**
     * Reads the token bytes stored under a fixed key and decodes them with
     * CryptoConstants.CHARSET. The empty byte array is the default for a missing key, so "no token
     * stored" arrives here as an empty string. The result is cached for the life of the process.
     */
    public String getDeviceToken() {
        if (deviceToken == null) {
            deviceToken = new String(AppStorage.getInstance().getKeyValueStorage().getData("6170695F6465766963655F746F6B656E", new byte[0]), CryptoConstants.CHARSET);
            // No stored token yet: generate and persist a new one
            if (deviceToken.equals("")) {
                // Example: the first run finds nothing stored, decodes "" and generates a random
                // 36-character UUID string. That string is stored under the same key, so the next
                // process start reads it back instead of generating a new one. The key literal
                // here must stay identical to the one used for reading.
                deviceToken = UUID.randomUUID().toString();
                AppStorage.getInstance().getKeyValueStorage().putData(
                        "6170695F6465766963655F746F6B656E",
                        deviceToken.getBytes(CryptoConstants.CHARSET)
                );
            }
        }
        return deviceToken;
    }

    /**
     * Uses the shared resolver. It is consumed by many objects, including the certificate,
     * identity and key setups.
     */
    public SshKeyDBAdapter getSshKeyDb() {
        if (sshKeyDb == null) {
            sshKeyDb = new SshKeyDBAdapter(getContentResolver());
        }
        return sshKeyDb;
    }

    /**
     * Uses the shared resolver. It is consumed by identity, proxy and config-identity creators,
     * and by both repositories that deal with identities.
     */
    public IdentityDBAdapter getIdentityDb() {
        if (identityDb == null) {
            identityDb = new IdentityDBAdapter(getContentResolver());
        }
        return identityDb;
    }

    /**
     * Uses the shared resolver. It is read by getKnownHostsEntries for the text lines it builds.
     */
    public KnownHostsDBAdapter getKnownHostsDb() {
        if (knownHostsDb == null) {
            knownHostsDb = new KnownHostsDBAdapter(getContentResolver());
        }
        return knownHostsDb;
    }

    /**
     * The field is assigned before the loader is attached, and the loader is a lambda that calls
     * getHostDBRepository only when a host is actually loaded. So the host repository, which
     * itself calls getHostsDb, receives this same cached adapter instead of starting an endless
     * build cycle.
     */
    public HostsDBAdapter getHostsDb() {
        if (hostsDb == null) {
            hostsDb = new HostsDBAdapter(getContentResolver());
            // Loads a host by id through the host repository, which assembles the full host from
            // all its related tables.
            hostsDb.setHostLoader(id -> getHostDBRepository().getHost(id));
        }
        return hostsDb;
    }

    /**
     * Uses the shared resolver.
     */
    public SshConfigIdentityDBAdapter getSshConfigIdentityDb() {
        if (sshConfigIdentityDb == null) {
            sshConfigIdentityDb = new SshConfigIdentityDBAdapter(getContentResolver());
        }
        return sshConfigIdentityDb;
    }

    /**
     * Uses the shared resolver. It is referenced by the host, group, Telnet identity and shared
     * Telnet identity creators.
     */
    public TelnetConfigDBAdapter getTelnetConfigDb() {
        if (telnetConfigDb == null) {
            telnetConfigDb = new TelnetConfigDBAdapter(getContentResolver());
        }
        return telnetConfigDb;
    }

    /**
     * Uses the shared resolver. It is referenced by the host, group, SSH identity and shared SSH
     * identity creators.
     */
    public SshConfigDBAdapter getSshConfigDb() {
        if (sshConfigDb == null) {
            sshConfigDb = new SshConfigDBAdapter(getContentResolver());
        }
        return sshConfigDb;
    }

    /**
     * Uses the shared resolver.
     */
    public TagDBAdapter getTagDb() {
        if (tagDb == null) {
            tagDb = new TagDBAdapter(getContentResolver());
        }
        return tagDb;
    }

    /**
     * Uses the shared resolver. It is not referenced by any other getter shown here.
     */
    public ShortcutsTrainDBAdapter getShortcutsTrainDb() {
        if (shortcutsTrainDb == null) {
            shortcutsTrainDb = new ShortcutsTrainDBAdapter(getContentResolver());
        }
        return shortcutsTrainDb;
    }

    /**
     * Uses the shared resolver. It is not referenced by any other getter shown here.
     */
    public CompletionDBAdapter getCompletionDb() {
        if (completionDb == null) {
            completionDb = new CompletionDBAdapter(getContentResolver());
        }
        return completionDb;
    }

    /**
     * Uses the shared resolver. It is shared by the host repository, the snippet and package
     * repositories, and the SSH config creator.
     */
    public SnippetDBAdapter getSnippetDb() {
        if (snippetDb == null) {
            snippetDb = new SnippetDBAdapter(getContentResolver());
        }
        return snippetDb;
    }

    /**
     * Uses the shared resolver.
     */
    public TagHostDBAdapter getTagHostDb() {
        if (tagHostDb == null) {
            tagHostDb = new TagHostDBAdapter(getContentResolver());
        }
        return tagHostDb;
    }

    /**
     * Uses the shared resolver.
     */
    public ProxyDBAdapter getProxyDb() {
        if (proxyDb == null) {
            proxyDb = new ProxyDBAdapter(getContentResolver());
        }
        return proxyDb;
    }

    /**
     * Paired with the last-connection adapter to build the history API adapter.
     */
    public LastConnectionCacheDBAdapter getLastConnectionCacheDb() {
        if (lastConnectionCacheDb == null) {
            lastConnectionCacheDb = new LastConnectionCacheDBAdapter(getContentResolver());
        }
        return lastConnectionCacheDb;
    }

    /**
     * The second of the two adapters passed to the history API adapter.
     */
    public LastConnectionDBAdapter getLastConnectionDb() {
        if (lastConnectionDb == null) {
            lastConnectionDb = new LastConnectionDBAdapter(getContentResolver());
        }
        return lastConnectionDb;
    }

    /**
     * Uses the shared resolver.
     */
    public MultiKeyDBAdapter getMultiKeyDb() {
        if (multiKeyDb == null) {
            multiKeyDb = new MultiKeyDBAdapter(getContentResolver());
        }
        return multiKeyDb;
    }

    /**
     * Uses the shared resolver. It is used by the group repository, the host repository, and the
     * host and group creators.
     */
    public GroupDBAdapter getGroupDb() {
        if (groupDb == null) {
            groupDb = new GroupDBAdapter(getContentResolver());
        }
        return groupDb;
    }

    /**
     * Gets the same deferred host loader as the hosts adapter. It is installed after the field is
     * set, so a later call to getHostDBRepository cannot trigger a second construction.
     */
    public ChainHostsDBAdapter getChainHostsDb() {
        if (chainHostsDb == null) {
            chainHostsDb = new ChainHostsDBAdapter(getContentResolver());
            // Resolves a host id to a full host through the host repository, built on first use.
            chainHostsDb.setHostLoader(id -> getHostDBRepository().getHost(id));
        }
        return chainHostsDb;
    }

    /**
     * Like the chain hosts adapter, this one is given a deferred host loader when it is first
     * created.
     */
    public PFRulesDBAdapter getPfRulesDb() {
        if (pfRulesDb == null) {
            pfRulesDb = new PFRulesDBAdapter(getContentResolver());
            // Evaluated lazily, so creating the rules adapter does not force the host repository
            // and its thirteen adapters to be built.
            pfRulesDb.setHostLoader(id -> getHostDBRepository().getHost(id));
        }
        return pfRulesDb;
    }

    /**
     * Uses the shared resolver. It is used by the snippet creator and the package repository, as
     * well as its own API and bulk adapters.
     */
    public SnippetPackageDBAdapter getSnippetPackageDb() {
        if (snippetPackageDb == null) {
            snippetPackageDb = new SnippetPackageDBAdapter(getContentResolver());
        }
        return snippetPackageDb;
    }

    /**
     * Uses the shared resolver.
     */
    public SnippetHostDBAdapter getSnippetHostDb() {
        if (snippetHostDb == null) {
            snippetHostDb = new SnippetHostDBAdapter(getContentResolver());
        }
        return snippetHostDb;
    }

    /**
     * Uses the shared resolver.
     */
    public LocalConfigDBAdapter getLocalConfigDb() {
        if (localConfigDb == null) {
            localConfigDb = new LocalConfigDBAdapter(getContentResolver());
        }
        return localConfigDb;
    }

    /**
     * The group repository also receives the hosts DB adapter and runs on the dispatcher supplied
     * by Dispatchers.IO.
     */
    public GroupDBRepository getGroupDBRepository() {
        if (groupsSync == null) {
            // Uses the cached group API adapter, so the repository and any direct caller of
            // getGroupApi share one instance.
            groupsSync = new GroupDBRepository(
                    getInstance().getGroupDb(), getInstance().getGroupApi(),
                    getInstance().getHostsDb(), Dispatchers.getIO());
        }
        return groupsSync;
    }

    /**
     * Combines the snippet database adapter with the cached snippet API adapter.
     */
    public SnippetRepository getSnippetDBRepository() {
        if (snippetSync == null) {
            snippetSync = new SnippetRepository(getInstance().getSnippetDb(), getInstance().getSnippetApi());
        }
        return snippetSync;
    }

    /**
     * The snippet package repository also receives the snippet DB adapter, not only the package DB
     * and API adapters.
     */
    public SnippetPackageRepository getSnippetPackageDBRepository() {
        // Besides the package database and API adapters, the repository receives the snippet
        // database adapter.
        if (snippetPackageSync == null) {
            snippetPackageSync = new SnippetPackageRepository(
                    getInstance().getSnippetPackageDb(), getInstance().getSnippetPackageApi(),
                    getInstance().getSnippetDb());
        }
        return snippetPackageSync;
    }

    /**
     * Wraps the group database adapter.
     */
    public GroupApiAdapter getGroupApi() {
        if (groupApi == null) {
            groupApi = new GroupApiAdapter(getGroupDb());
        }
        return groupApi;
    }

    /**
     * Wraps the port-forwarding rules adapter. Obtaining it through getPfRulesDb ensures the host
     * loader is installed first.
     */
    public PFApiAdapter getPfApi() {
        if (pfApi == null) {
            pfApi = new PFApiAdapter(getPfRulesDb());
        }
        return pfApi;
    }

    /**
     * Cached from the application context on first use.
     */
    public Resources getAppResources() {
        if (resources == null) {
            resources = context.getResources();
        }
        return resources;
    }

    /**
     * The history adapter is the one API adapter built from two database adapters: the
     * last-connection cache adapter and the last-connection adapter.
     */
    public HistoryApiAdapter getHistoryApi() {
        if (historyApi == null) {
            historyApi = new HistoryApiAdapter(
                    getLastConnectionCacheDb(),
                    getLastConnectionDb());
        }
        return historyApi;
    }

    /**
     * The path is built from the cache directory's path string plus the file name. The file is
     * created when it does not exist. A creation failure is only printed, and the File object is
     * returned either way.
     */
    public File getKnownHostsFile() {

        String path = context.getCacheDir() + "known_hosts.txt";
        File file = new File(path);
        // Checking for existence first means an existing file is left untouched.
        if (!file.exists()) try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Builds one "hostname publicKey" line per known host record that is not marked deleted, in
     * the order the adapter returns them. For example, a host "server1" with key "ssh-rsa AAAB"
     * gives "server1 ssh-rsa AAAB". No records give an empty array.
     */
    public String[] getKnownHostsEntries() {
        // getItemListWhichNotDeleted filters out records marked deleted, so their keys never reach
        // the entries.
        List<KnownHostsDBModel> hosts = getInstance().getKnownHostsDb().getItemListWhichNotDeleted();
        String[] knownHostsEntries = new String[hosts.size()];
        for (int i = 0; i < hosts.size(); i++) {
            // The single space between the two fields matches the usual known_hosts layout of
            // host, then key.
            knownHostsEntries[i] = String.format("%s %s", hosts.get(i).getHostname(), hosts.get(i).getPublicKey());
        }
        return knownHostsEntries;
    }

    /**
     * Wraps the snippet package database adapter. The package repository reuses this same
     * instance.
     */
    public SnippetPackageApiAdapter getSnippetPackageApi() {
        if (snippetPackageApi == null) {
            snippetPackageApi = new SnippetPackageApiAdapter(getSnippetPackageDb());
        }
        return snippetPackageApi;
    }

    /**
     * Wraps the certificate database adapter.
     */
    public SshCertificateApiAdapter getSshCertificateApi() {
        if (sshCertificateApi == null) {
            sshCertificateApi = new SshCertificateApiAdapter(getSshCertificateDb());
        }
        return sshCertificateApi;
    }

    /**
     * Uses the shared resolver. It is used by the certificate bulk adapter, the certificate API
     * adapter and the key repository.
     */
    public SshCertificateDBAdapter getSshCertificateDb() {
        if (sshCertificateDb == null) {
            sshCertificateDb = new SshCertificateDBAdapter(getContentResolver());
        }
        return sshCertificateDb;
    }

}
