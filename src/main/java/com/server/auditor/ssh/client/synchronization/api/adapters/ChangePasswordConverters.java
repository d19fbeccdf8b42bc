/*
 * Provides one converter per synced table, each wrapping that table's bulk creator so a caller
 * turns any local row into its upload record with a single toApiModel call. Every creator is built
 * inside its converter's constructor from the AppStorage and ServiceLocator singletons plus a new
 * ContentPatcher, so those singletons must be ready before a converter is created. Converters keep
 * no state beyond their creator and write nothing to the database themselves.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.CertificateBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.ContentPatcher;
import com.server.auditor.ssh.client.synchronization.api.converters.GroupBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.HostBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.IdentityBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.KnownHostBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.PackageBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.PortForwardingBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.ProxyBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SnippetBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.SshKeyBulkCreator;
import com.server.auditor.ssh.client.synchronization.api.converters.TagBulkCreator;

/**
 * One converter per synced table that a password change re-encrypts, as ChangePasswordRunnerFactory
 * hands them to DatabaseRepository. Each turns a local row into the record a sync would upload,
 * built by that table's bulk creator.
 */
public final class ChangePasswordConverters {

    /**
     * Private, so the class is never instantiated and only groups the nested converters.
     */
    private ChangePasswordConverters() {
    }

    /** Turns one local row into its API record. */
    public interface ConverterToApi<T, Ta> {
        /**
         * The BulkConverter subclasses return the record typed as Object, because each table's
         * creator yields a different record type.
         */
        Ta toApiModel(T item);
    }

    /**
     * Its constructor is package-private, so only classes in this package can extend it.
     */
    public abstract static class BulkConverter<T extends SyncableModel> implements ConverterToApi<T, Object> {
        /**
         * Set once in the constructor; the wildcard lets any record type come back, which is why
         * toApiModel answers with Object.
         */
        private final BulkCreator<?, T> creator;

        BulkConverter(BulkCreator<?, T> creator) {
            this.creator = creator;
        }

        @Override
        public Object toApiModel(T item) {
            // Unlike BulkApiAdapter, which converts only status-1 rows, this converts the row
            // whatever its sync mark.
            return creator.create(item);
        }
    }

    private static <B> ContentPatcher<B> patcher() {
        // Called once per converter, so each creator gets its own patcher, built on whatever Gson
        // AppComponent2.INSTANCE returns.
        return new ContentPatcher<>(AppComponent2.INSTANCE.getGson());
    }

    private static ServiceLocator locator() {
        // The converter constructors use it to fetch the database adapters their creators need.
        return ServiceLocator.getInstance();
    }

    public static final class SshKeyConverter extends BulkConverter<SshKeyDBModel> {
        public SshKeyConverter() {
            super(new SshKeyBulkCreator(AppStorage.getInstance(), patcher()));
        }
    }

    public static final class SshCertificateConverter extends BulkConverter<SshCertificateDBModel> {
        public SshCertificateConverter() {
            // The certificate creator takes the SSH key adapter first, then storage and a patcher.
            super(new CertificateBulkCreator(locator().getSshKeyDb(), AppStorage.getInstance(), patcher()));
        }
    }

    public static final class IdentityConverter extends BulkConverter<IdentityDBModel> {
        public IdentityConverter() {
            // Identities get the same SSH key adapter as certificates.
            super(new IdentityBulkCreator(locator().getSshKeyDb(), AppStorage.getInstance(), patcher()));
        }
    }

    public static final class HostConverter extends BulkConverter<HostDBModel> {
        public HostConverter() {
            // Hosts and groups take the same three adapters, SSH config, telnet config and group,
            // in this order, before storage and patcher.
            super(new HostBulkCreator(locator().getSshConfigDb(), locator().getTelnetConfigDb(),
                    locator().getGroupDb(), AppStorage.getInstance(), patcher()));
        }
    }

    public static final class RuleConverter extends BulkConverter<RuleDBModel> {
        public RuleConverter() {
            // Port forwarding rules are built with the hosts adapter.
            super(new PortForwardingBulkCreator(locator().getHostsDb(), AppStorage.getInstance(), patcher()));
        }
    }

    public static final class GroupConverter extends BulkConverter<GroupDBModel> {
        public GroupConverter() {
            super(new GroupBulkCreator(locator().getSshConfigDb(), locator().getTelnetConfigDb(),
                    locator().getGroupDb(), AppStorage.getInstance(), patcher()));
        }
    }

    public static final class TagConverter extends BulkConverter<TagDBModel> {
        public TagConverter() {
            // Tags, like packages and known hosts below, need only storage and a patcher.
            super(new TagBulkCreator(AppStorage.getInstance(), patcher()));
        }
    }

    public static final class SnippetConverter extends BulkConverter<SnippetDBModel> {
        public SnippetConverter() {
            // Here storage comes before the adapter, unlike the certificate and identity creators.
            super(new SnippetBulkCreator(AppStorage.getInstance(), locator().getSnippetPackageDb(), patcher()));
        }
    }

    public static final class PackageConverter extends BulkConverter<SnippetPackageDBModel> {
        public PackageConverter() {
            super(new PackageBulkCreator(AppStorage.getInstance(), patcher()));
        }
    }

    public static final class KnownHostConverter extends BulkConverter<KnownHostsDBModel> {
        public KnownHostConverter() {
            super(new KnownHostBulkCreator(AppStorage.getInstance(), patcher()));
        }
    }

    public static final class ProxyConverter extends BulkConverter<ProxyDBModel> {
        public ProxyConverter() {
            // The only converter with a fourth argument: SyncServiceHelper::isIdentitySynced,
            // passed as a method reference after the identity adapter, storage and patcher.
            super(new ProxyBulkCreator(locator().getIdentityDb(), AppStorage.getInstance(), patcher(),
                    SyncServiceHelper::isIdentitySynced));
        }
    }
}
