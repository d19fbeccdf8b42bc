/*
 * Declares one abstract conversion per synchronization entity kind, each turning a full-data model
 * into its bulk counterpart. Subclasses such as BulkMapperV3 supply the actual mapping, and
 * callers invoke the method that matches the entity type they hold. The class keeps no state
 * beyond a static companion instance. Every conversion declares the checked
 * IllegalAccessException, so callers must handle it for each entity.
 */
package sync.bulk;

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;

public abstract class BulkMapper {

    /**
     * IllegalAccessException is declared on every conversion so that implementations can pass it
     * up from their own calls, as the V3 mapper does with its encryptor calls.
     */
    public abstract SshKeyBulk convertSshKey(SshKeyFullData preparedDto) throws IllegalAccessException;

    public abstract GroupBulk convertGroup(GroupFullData preparedDto) throws IllegalAccessException;

    public abstract HostBulk convertHost(HostFullData preparedDto) throws IllegalAccessException;

    public abstract IdentityBulk convertIdentity(IdentityFullData preparedDto) throws IllegalAccessException;

    public abstract ProxyBulk convertProxy(ProxyFullData preparedDto) throws IllegalAccessException;

    public abstract PackageBulk convertPackage(PackageFullData preparedDto) throws IllegalAccessException;

    public abstract SnippetBulk convertSnippet(SnippetFullData preparedDto) throws IllegalAccessException;

    public abstract TelnetConfigBulk convertTelnetConfig(TelnetConfigFullData preparedDto) throws IllegalAccessException;

    /**
     * The input type is named for SSH certificates while the result is the generic
     * CertificateBulk, so the method name follows the output type.
     */
    public abstract CertificateBulk convertCertificate(SshCertificateFullData preparedDto) throws IllegalAccessException;

    public abstract SshConfigBulk convertSshConfig(SshConfigFullData preparedDto) throws IllegalAccessException;

    public abstract TagBulk convertTag(TagFullData preparedDto) throws IllegalAccessException;


    /**
     * The single shared instance of Companion, because its constructor is private and nothing else
     * creates one.
     */
    public static final Companion companion = new Companion();

    /**
     * Has no members apart from its private constructor, so the companion instance carries no data
     * or behaviour.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
