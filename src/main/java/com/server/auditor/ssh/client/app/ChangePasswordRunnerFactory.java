/*
 * Assembles the DatabaseRepository returned by getChangePasswordRunner from three parts: an
 * Encryptor, one converter per record kind, and the matching database adapters from
 * ServiceLocator. The Encryptor wraps a RemoteCryptor over a new EncryptionHelper and is given the
 * encryption flag read from AppStorage at build time. The result is cached by a NONE delegate, so
 * the flag value passed in and the adapters are the ones present at the first call.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters;

import app.prefs.EncryptionHelper;
import app.prefs.Encryptor;
import app.prefs.RemoteCryptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repo.DatabaseRepository;

final class ChangePasswordRunnerFactory extends Lambda<DatabaseRepository> implements Function0<DatabaseRepository> {
    public static final ChangePasswordRunnerFactory INSTANCE = new ChangePasswordRunnerFactory();

    ChangePasswordRunnerFactory() {
        super(0);
    }

    @Override
    public final DatabaseRepository invoke() {
        EncryptionHelper encryptionHelper = new EncryptionHelper();
        RemoteCryptor remoteCryptor = new RemoteCryptor(encryptionHelper);
        // Read once, here. The boolean handed to Encryptor is the value at the moment the delegate
        // first runs; if encryption was off then, it receives false.
        boolean encryptionEnabled = AppStorage.getInstance().isEncryptionEnabled();
        Encryptor encryptor = new Encryptor(remoteCryptor, encryptionEnabled);
        // Nine converters are passed in the same record-kind order as the first nine adapters: ssh
        // key, identity, host, rule, group, tag, snippet, known host, proxy. sshConfigDb, the
        // tenth adapter, has no converter here.
        ChangePasswordConverters.SshKeyConverter sshKeyConverter = new ChangePasswordConverters.SshKeyConverter();
        ChangePasswordConverters.IdentityConverter identityConverter = new ChangePasswordConverters.IdentityConverter();
        ChangePasswordConverters.HostConverter hostConverter = new ChangePasswordConverters.HostConverter();
        ChangePasswordConverters.RuleConverter ruleConverter = new ChangePasswordConverters.RuleConverter();
        ChangePasswordConverters.GroupConverter groupConverter = new ChangePasswordConverters.GroupConverter();
        ChangePasswordConverters.TagConverter tagConverter = new ChangePasswordConverters.TagConverter();
        ChangePasswordConverters.SnippetConverter snippetConverter = new ChangePasswordConverters.SnippetConverter();
        ChangePasswordConverters.KnownHostConverter knownHostConverter = new ChangePasswordConverters.KnownHostConverter();
        ChangePasswordConverters.ProxyConverter proxyConverter = new ChangePasswordConverters.ProxyConverter();
        // Each adapter is fetched from ServiceLocator and checked for null. The first null throws
        // NullPointerException with the quoted text, so no repository is cached and the next
        // getter call runs this again.
        SshKeyDBAdapter sshKeyDb = ServiceLocator.getInstance().getSshKeyDb();
        Intrinsics.checkNotNullExpressionValue(sshKeyDb, "getSshKeyDBAdapter(...)");
        IdentityDBAdapter identityDb = ServiceLocator.getInstance().getIdentityDb();
        Intrinsics.checkNotNullExpressionValue(identityDb, "getIdentityDBAdapter(...)");
        HostsDBAdapter hostsDb = ServiceLocator.getInstance().getHostsDb();
        Intrinsics.checkNotNullExpressionValue(hostsDb, "getHostDBAdapter(...)");
        PFRulesDBAdapter pfRulesDb = ServiceLocator.getInstance().getPfRulesDb();
        Intrinsics.checkNotNullExpressionValue(pfRulesDb, "getPFRulesDBAdapter(...)");
        GroupDBAdapter groupDb = ServiceLocator.getInstance().getGroupDb();
        Intrinsics.checkNotNullExpressionValue(groupDb, "getGroupDBAdapter(...)");
        TagDBAdapter tagDb = ServiceLocator.getInstance().getTagDb();
        Intrinsics.checkNotNullExpressionValue(tagDb, "getTagDBAdapter(...)");
        SnippetDBAdapter snippetDb = ServiceLocator.getInstance().getSnippetDb();
        Intrinsics.checkNotNullExpressionValue(snippetDb, "getSnippetDBAdapter(...)");
        KnownHostsDBAdapter knownHostsDb = ServiceLocator.getInstance().getKnownHostsDb();
        Intrinsics.checkNotNullExpressionValue(knownHostsDb, "getKnownHostsDBAdapter(...)");
        ProxyDBAdapter proxyDb = ServiceLocator.getInstance().getProxyDb();
        Intrinsics.checkNotNullExpressionValue(proxyDb, "getProxyDBAdapter(...)");
        SshConfigDBAdapter sshConfigDb = ServiceLocator.getInstance().getSshConfigDb();
        Intrinsics.checkNotNullExpressionValue(sshConfigDb, "getSshConfigDBAdapter(...)");
        // The Encryptor comes first, then the converters, then the adapters, in the same order as
        // the converters, followed by sshConfigDb last.
        return new DatabaseRepository(encryptor, sshKeyConverter, identityConverter, hostConverter, ruleConverter, groupConverter, tagConverter, snippetConverter, knownHostConverter, proxyConverter, sshKeyDb, identityDb, hostsDb, pfRulesDb, groupDb, tagDb, snippetDb, knownHostsDb, proxyDb, sshConfigDb);
    }
}
