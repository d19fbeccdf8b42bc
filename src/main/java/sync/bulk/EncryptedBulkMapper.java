/*
 * Turns team-owned sync records into bulk upload models protected with the personal key. Each of
 * the eleven convert methods follows the same order: decrypt the incoming FullData with the team
 * encryptor, reduce nested WithRecourseId references to plain ids, build the matching V5 bulk
 * object from the decrypted content, id and updatedAt, then encrypt that object with the personal
 * encryptor. The incoming data object is only passed to decrypt, so every field written out comes
 * from the decrypted copy.
 */
package sync.bulk;

import app.prefs.Encryptor;

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulkV5;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import org.jetbrains.annotations.NotNull;

/**
 * Mapper used for converting bulk. When team data is served into bulks, we have to first decrypt it with team keys
 * and then encrypt with personal key
 */

public final class EncryptedBulkMapper extends BulkMapper {

    /**
     * In every method of this class the team encryptor only decrypts and the personal encryptor
     * only encrypts; swapping the constructor arguments would reverse the keys.
     */
    private final Encryptor teamEncryptor;
    private final Encryptor personalEncryptor;

    public EncryptedBulkMapper(Encryptor teamEncryptor, Encryptor personalEncryptor) {
        this.teamEncryptor = teamEncryptor;
        this.personalEncryptor = personalEncryptor;
    }

    @Override
    @NotNull
    public TagBulk convertTag(@NotNull TagFullData data) throws IllegalAccessException {
        // Nothing here catches IllegalAccessException, so a failure in either the decrypt or the
        // encrypt step ends the conversion without returning a bulk.
        TagFullData decrypted = teamEncryptor.decrypt(data, TagFullData.class);
        return personalEncryptor.encrypt(
                new TagBulkV5(
                        decrypted.content,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                TagBulkV5.class
        );
    }

    @Override
    @NotNull
    public IdentityBulk convertIdentity(@NotNull IdentityFullData data) throws IllegalAccessException {
        IdentityFullData decrypted = teamEncryptor.decrypt(data, IdentityFullData.class);
        // A missing SSH key reference becomes a null id rather than a NullPointerException; the
        // same guard is used for every optional reference in this class.
        WithRecourseId sshKeyId = decrypted.getSshKeyId();

        return personalEncryptor.encrypt(
                new IdentityBulkV5(
                        decrypted.content,
                        sshKeyId != null ? sshKeyId.getId() : null,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                IdentityBulkV5.class
        );
    }

    @Override
    @NotNull
    public HostBulk convertHost(@NotNull HostFullData data) throws IllegalAccessException {
        // A host can refer to an SSH config, a telnet config and a group; each one is reduced to
        // its id, or null when it is absent.
        HostFullData decrypted = teamEncryptor.decrypt(data, HostFullData.class);
        WithRecourseId groupId = decrypted.getGroup();
        WithRecourseId sshConfigId = decrypted.getSshConfig();
        WithRecourseId telnetId = decrypted.getTelnetConfig();

        return personalEncryptor.encrypt(
                new HostBulkV5(
                        decrypted.content,
                        sshConfigId != null ? sshConfigId.getId() : null,
                        telnetId != null ? telnetId.getId() : null,
                        groupId != null ? groupId.getId() : null,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                HostBulkV5.class
        );
    }

    @NotNull
    @Override
    public GroupBulk convertGroup(@NotNull GroupFullData data) throws IllegalAccessException {
        // Group references are unwrapped the same way as host references, with the parent group id
        // taking the slot after the telnet config.
        GroupFullData decrypted = teamEncryptor.decrypt(data, GroupFullData.class);
        WithRecourseId sshConfigId = decrypted.getSshConfigId();
        WithRecourseId telnetConfigId = decrypted.getTelnetConfigId();
        WithRecourseId parentGroupId = decrypted.getParentGroupId();

        return personalEncryptor.encrypt(
                new GroupBulkV5(
                        decrypted.content,
                        sshConfigId != null ? sshConfigId.getId() : null,
                        telnetConfigId != null ? telnetConfigId.getId() : null,
                        parentGroupId != null ? parentGroupId.getId() : null,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                GroupBulkV5.class
        );
    }

    @NotNull
    @Override
    public ProxyBulk convertProxy(@NotNull ProxyFullData data) throws IllegalAccessException {
        // Only the identity reference is carried over, as a plain id or null.
        ProxyFullData decrypted = teamEncryptor.decrypt(data, ProxyFullData.class);
        WithRecourseId identityId = decrypted.getIdentityId();

        return personalEncryptor.encrypt(
                new ProxyBulkV5(
                        decrypted.content,
                        identityId != null ? identityId.getId() : null,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                ProxyBulkV5.class
        );
    }

    @NotNull
    @Override
    public SshKeyBulk convertSshKey(@NotNull SshKeyFullData data) throws IllegalAccessException {
        // SSH keys have no references to unwrap, so only the content, id and updatedAt are copied
        // across.
        SshKeyFullData decrypted = teamEncryptor.decrypt(data, SshKeyFullData.class);

        return personalEncryptor.encrypt(
                new SshKeyBulkV5(
                        decrypted.content,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                SshKeyBulkV5.class
        );
    }

    @NotNull
    @Override
    public SshConfigBulk convertSshConfig(@NotNull SshConfigFullData data) throws IllegalAccessException {
        // The proxy and startup snippet references are each reduced to an id, or null when absent,
        // before the bulk is built.
        SshConfigFullData decrypted = teamEncryptor.decrypt(data, SshConfigFullData.class);
        WithRecourseId proxyId = decrypted.getProxyId();
        WithRecourseId startupSnippetId = decrypted.getStartupSnippetId();

        return personalEncryptor.encrypt(
                new SshConfigBulkV5(
                        decrypted.content,
                        proxyId != null ? proxyId.getId() : null,
                        startupSnippetId != null ? startupSnippetId.getId() : null,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                SshConfigBulkV5.class
        );
    }

    @NotNull
    @Override
    public SnippetBulk convertSnippet(@NotNull SnippetFullData data) throws IllegalAccessException {
        // Unlike the other bulks, SnippetBulkV5 takes the package id as its last argument, after
        // the false flag, so the argument order here differs from the rest of the class.
        SnippetFullData decrypted = teamEncryptor.decrypt(data, SnippetFullData.class);
        WithRecourseId packageId = decrypted.getPackageId();

        return personalEncryptor.encrypt(
                new SnippetBulkV5(
                        decrypted.content,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false,
                        packageId == null ? null : packageId.getId()
                ),
                SnippetBulkV5.class
        );
    }

    @NotNull
    @Override
    public PackageBulk convertPackage(@NotNull PackageFullData data) throws IllegalAccessException {
        // Packages carry no references, so the bulk is built only from the content, id and
        // updatedAt.
        PackageFullData decrypted = teamEncryptor.decrypt(data, PackageFullData.class);

        return personalEncryptor.encrypt(
                new PackageBulkV5(
                        decrypted.content,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                PackageBulkV5.class
        );
    }

    @NotNull
    @Override
    public TelnetConfigBulk convertTelnetConfig(@NotNull TelnetConfigFullData data)
            throws IllegalAccessException {
        // Follows the same decrypt, rebuild, encrypt steps with no references to unwrap.
        TelnetConfigFullData decrypted = teamEncryptor.decrypt(data, TelnetConfigFullData.class);

        return personalEncryptor.encrypt(
                new TelnetConfigBulkV5(
                        decrypted.content,
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                TelnetConfigBulkV5.class
        );
    }

    @NotNull
    @Override
    public CertificateBulk convertCertificate(@NotNull SshCertificateFullData data)
            throws IllegalAccessException {
        // The SSH key id is passed exactly as getSshKeyId returns it, with no null check and no
        // unwrapping, unlike the WithRecourseId references in the other methods.
        SshCertificateFullData decrypted = teamEncryptor.decrypt(data, SshCertificateFullData.class);

        return personalEncryptor.encrypt(
                new CertificateBulkV5(
                        decrypted.content,
                        decrypted.getSshKeyId(),
                        null,
                        decrypted.getId(),
                        decrypted.getUpdatedAt(),
                        false
                ),
                CertificateBulkV5.class
        );
    }

}
