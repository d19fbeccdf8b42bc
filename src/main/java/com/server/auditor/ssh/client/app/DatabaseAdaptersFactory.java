/*
 * Collects fourteen database adapters from ServiceLocator, checks each for null, and passes them
 * together with Dispatchers.IO to UpdatedAtStore. The lookups run one after another, so a null
 * partway through throws NullPointerException after the earlier lookups have already run. In that
 * case nothing is built, and the NONE delegate behind getUpdatedAtStore tries again on the next
 * call.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.repo.UpdatedAtStore;

/**
 * Builds the UpdatedAtStore returned by getUpdatedAtStore from the adapters held in
 * ServiceLocator.
 */
final class DatabaseAdaptersFactory extends Lambda<UpdatedAtStore> implements Function0<UpdatedAtStore> {
    public static final DatabaseAdaptersFactory INSTANCE = new DatabaseAdaptersFactory();

    DatabaseAdaptersFactory() {
        super(0);
    }

    @Override
    public final UpdatedAtStore invoke() {
        // Besides the adapters ChangePasswordRunnerFactory uses, this list also takes the telnet
        // config, tag-host, snippet-host and chain-host adapters.
        GroupDBAdapter groupDb = ServiceLocator.getInstance().getGroupDb();
        Intrinsics.checkNotNullExpressionValue(groupDb, "getGroupDBAdapter(...)");
        SshConfigDBAdapter sshConfigDb = ServiceLocator.getInstance().getSshConfigDb();
        Intrinsics.checkNotNullExpressionValue(sshConfigDb, "getSshConfigDBAdapter(...)");
        TelnetConfigDBAdapter telnetConfigDb = ServiceLocator.getInstance().getTelnetConfigDb();
        Intrinsics.checkNotNullExpressionValue(telnetConfigDb, "getTelnetConfigDBAdapter(...)");
        HostsDBAdapter hostsDb = ServiceLocator.getInstance().getHostsDb();
        Intrinsics.checkNotNullExpressionValue(hostsDb, "getHostDBAdapter(...)");
        IdentityDBAdapter identityDb = ServiceLocator.getInstance().getIdentityDb();
        Intrinsics.checkNotNullExpressionValue(identityDb, "getIdentityDBAdapter(...)");
        PFRulesDBAdapter pfRulesDb = ServiceLocator.getInstance().getPfRulesDb();
        Intrinsics.checkNotNullExpressionValue(pfRulesDb, "getPFRulesDBAdapter(...)");
        TagDBAdapter tagDb = ServiceLocator.getInstance().getTagDb();
        Intrinsics.checkNotNullExpressionValue(tagDb, "getTagDBAdapter(...)");
        TagHostDBAdapter tagHostDb = ServiceLocator.getInstance().getTagHostDb();
        Intrinsics.checkNotNullExpressionValue(tagHostDb, "getTagHostDBAdapter(...)");
        SnippetHostDBAdapter snippetHostDb = ServiceLocator.getInstance().getSnippetHostDb();
        Intrinsics.checkNotNullExpressionValue(snippetHostDb, "getSnippetHostDBAdapter(...)");
        ProxyDBAdapter proxyDb = ServiceLocator.getInstance().getProxyDb();
        Intrinsics.checkNotNullExpressionValue(proxyDb, "getProxyDBAdapter(...)");
        SnippetDBAdapter snippetDb = ServiceLocator.getInstance().getSnippetDb();
        Intrinsics.checkNotNullExpressionValue(snippetDb, "getSnippetDBAdapter(...)");
        KnownHostsDBAdapter knownHostsDb = ServiceLocator.getInstance().getKnownHostsDb();
        Intrinsics.checkNotNullExpressionValue(knownHostsDb, "getKnownHostsDBAdapter(...)");
        ChainHostsDBAdapter chainHostsDb = ServiceLocator.getInstance().getChainHostsDb();
        Intrinsics.checkNotNullExpressionValue(chainHostsDb, "getChainHostsDBAdapter(...)");
        SshKeyDBAdapter sshKeyDb = ServiceLocator.getInstance().getSshKeyDb();
        Intrinsics.checkNotNullExpressionValue(sshKeyDb, "getSshKeyDBAdapter(...)");
        // Dispatchers.IO is the coroutine library's shared pool for blocking work. It is not the
        // container's one-thread ioExecutor.
        CoroutineDispatcher io2 = Dispatchers.getIO();
        // The dispatcher comes last, after the fourteen adapters in the order they were fetched.
        return new UpdatedAtStore(groupDb, sshConfigDb, telnetConfigDb, hostsDb, identityDb, pfRulesDb, tagDb, tagHostDb, snippetHostDb, proxyDb, snippetDb, knownHostsDb, chainHostsDb, sshKeyDb, io2);
    }
}
