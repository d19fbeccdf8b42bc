/*
 * Converts synchronization records from one key scope to another while reshaping them into V3 bulk
 * models. Each conversion first decrypts the incoming full-data model, then builds the bulk model
 * from the decrypted copy's fields, and finally encrypts that model before returning it. Nested
 * references to groups, configs, proxies, identities, keys and packages are flattened to their
 * ids, and a missing reference becomes a null id. Each V3 model receives null just before the id,
 * except telnet config, which receives 0L there, and it receives false right after the update
 * time. The two encryptors are set once in the constructor and shared by all conversions.
 */
package sync.bulk;

import app.prefs.Encryptor;

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulk;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulk;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulk;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigBulkV3;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

// Decrypts full data with the team encryptor and encrypts the resulting V3 bulk model with the personal encryptor
public final class BulkMapperV3 extends BulkMapper {

    /**
     * Used only to decrypt the incoming full-data models, never to encrypt.
     */
    private final Encryptor teamEncryptor;
    /**
     * Used only to encrypt the outgoing bulk models, and its result is what each conversion
     * returns.
     */
    private final Encryptor personalEncryptor;

    /**
     * Neither encryptor is checked here, so a null one only fails with a NullPointerException at
     * the first conversion.
     */
    public BulkMapperV3(Encryptor teamEncryptor, Encryptor personalEncryptor) {
        this.teamEncryptor = teamEncryptor;
        this.personalEncryptor = personalEncryptor;
    }

    @Override
    public SshKeyBulk convertSshKey(SshKeyFullData preparedDto) throws IllegalAccessException {

        // Fields are read from the decrypted result, not from preparedDto, so plaintext values are
        // what get copied into the bulk model.
        SshKeyFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, SshKeyFullData.class);

        // Label, passphrase and both keys are copied as decrypted, and null and false fill the
        // same trailing slots as in the other V3 models.
        SshKeyBulkV3 bulkEntity = new SshKeyBulkV3(
                decryptedDto.getLabel(),
                decryptedDto.getPassphrase(),
                decryptedDto.getPrivateKey(),
                decryptedDto.getPublicKey(),
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        // Encryption runs only after the bulk entity is fully built, so every copied secret goes
        // through the personal encryptor before leaving this method.
        return this.personalEncryptor.encrypt(bulkEntity, SshKeyBulkV3.class);
    }

    @Override
    public GroupBulk convertGroup(GroupFullData preparedGroupDto) throws IllegalAccessException {

        // Label is read directly from the field below rather than through a getter, unlike the
        // other values.
        GroupFullData decryptedGroupFullDataV3Dto = teamEncryptor.decrypt(preparedGroupDto, GroupFullData.class);

        // Three references (SSH config, telnet config and parent group) are each reduced to
        // getId(). For example, a top-level group with no parent passes a null parent id instead
        // of throwing.
        return personalEncryptor.encrypt(new GroupBulkV3(
                decryptedGroupFullDataV3Dto.label,
                decryptedGroupFullDataV3Dto.getSshConfigId() != null ? decryptedGroupFullDataV3Dto.getSshConfigId().getId() : null,
                decryptedGroupFullDataV3Dto.getTelnetConfigId() != null ? decryptedGroupFullDataV3Dto.getTelnetConfigId().getId() : null,
                decryptedGroupFullDataV3Dto.getParentGroupId() != null ? decryptedGroupFullDataV3Dto.getParentGroupId().getId() : null,
                null,
                decryptedGroupFullDataV3Dto.getId(),
                decryptedGroupFullDataV3Dto.getUpdatedAt(),
                false
        ), GroupBulkV3.class);
    }

    @Override
    public HostBulk convertHost(HostFullData preparedDto) throws IllegalAccessException {
        // Label and address are read as fields, while OS name, interaction date and backspace type
        // are passed through from their getters unchanged.
        HostFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, HostFullData.class);
        // Host references are unwrapped with the same null checks.
        HostBulkV3 bulkEntity = new HostBulkV3(
                decryptedDto.label,
                decryptedDto.address,
                decryptedDto.getOsName(),
                decryptedDto.getInteractionDate(),
                decryptedDto.getBackspaceType(),
                decryptedDto.getSshConfig() != null ? decryptedDto.getSshConfig().getId() : null,
                decryptedDto.getTelnetConfig() != null ? decryptedDto.getTelnetConfig().getId() : null,
                decryptedDto.getGroup() != null ? decryptedDto.getGroup().getId() : null,
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        // The class literal selects HostBulkV3 as the type to encrypt, matching the entity built
        // above.
        return this.personalEncryptor.encrypt(bulkEntity, HostBulkV3.class);
    }

    @Override
    public IdentityBulk convertIdentity(IdentityFullData preparedDto) throws IllegalAccessException {

        // Password and username come from this decrypted copy, so they appear in plaintext only
        // between this decryption and the final encryption.
        IdentityFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, IdentityFullData.class);
        // The visibility flag is boxed explicitly with Boolean.valueOf, so the model receives
        // Boolean.TRUE or Boolean.FALSE and never null, and the SSH key reference is reduced to
        // its id.
        IdentityBulkV3 bulkEntity = new IdentityBulkV3(
                decryptedDto.getUsername(),
                decryptedDto.getLabel(),
                decryptedDto.getPassword(),
                Boolean.valueOf(decryptedDto.isVisible()),
                decryptedDto.getSshKeyId() != null ? decryptedDto.getSshKeyId().getId() : null,
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        return this.personalEncryptor.encrypt(bulkEntity, IdentityBulkV3.class);
    }

    @Override
    public PackageBulk convertPackage(PackageFullData preparedPackageDto) throws IllegalAccessException {

        // Only the label, id and update time of a package carry over into its bulk model.
        PackageFullData decryptedPackageFullDataV3Dto = teamEncryptor.decrypt(preparedPackageDto, PackageFullData.class);

        // Label is a field read, and the null, id, update time and false arguments match the
        // trailing layout used by the other models.
        return personalEncryptor.encrypt(new PackageBulkV3(
                decryptedPackageFullDataV3Dto.label,
                null,
                decryptedPackageFullDataV3Dto.getId(),
                decryptedPackageFullDataV3Dto.getUpdatedAt(),
                false
        ), PackageBulkV3.class);

    }

    @Override
    public ProxyBulk convertProxy(ProxyFullData preparedDto) throws IllegalAccessException {

        // Proxy type, hostname and port are copied as they are.
        ProxyFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, ProxyFullData.class);
        // The identity reference becomes its id, or null when the proxy has no identity.
        ProxyBulkV3 bulkEntity = new ProxyBulkV3(
                decryptedDto.getType(),
                decryptedDto.getHostname(),
                decryptedDto.getPort(),
                decryptedDto.getIdentityId() != null ? decryptedDto.getIdentityId().getId() : null,
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        return this.personalEncryptor.encrypt(bulkEntity, ProxyBulkV3.class);
    }

    @Override
    public SnippetBulk convertSnippet(SnippetFullData preparedSnippetDto) throws IllegalAccessException {

        // Label and script are read as fields, and autoClose comes through its getter.
        SnippetFullData decryptedSnippetFullDataV3Dto = teamEncryptor.decrypt(preparedSnippetDto, SnippetFullData.class);

        // The argument order differs from the other models here: false comes before the package
        // id, which is the last argument, and is null when the snippet belongs to no package.
        return personalEncryptor.encrypt(new SnippetBulkV3(
                decryptedSnippetFullDataV3Dto.label,
                decryptedSnippetFullDataV3Dto.script,
                decryptedSnippetFullDataV3Dto.getAutoClose(),
                null,
                decryptedSnippetFullDataV3Dto.getId(),
                decryptedSnippetFullDataV3Dto.getUpdatedAt(),
                false,
                decryptedSnippetFullDataV3Dto.getPackageId() != null ? decryptedSnippetFullDataV3Dto.getPackageId().getId() : null
        ), SnippetBulkV3.class);

    }

    @Override
    public TelnetConfigBulk convertTelnetConfig(TelnetConfigFullData preparedDto) throws IllegalAccessException {

        TelnetConfigFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, TelnetConfigFullData.class);
        // This model receives 0L where the other models pass null, while port, charset and colour
        // scheme are copied unchanged.
        TelnetConfigBulkV3 bulkEntity = new TelnetConfigBulkV3(
                decryptedDto.getPort(),
                decryptedDto.getCharset(),
                decryptedDto.getColorScheme(),
                0L,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        return this.personalEncryptor.encrypt(bulkEntity, TelnetConfigBulkV3.class);

    }

    @Override
    public CertificateBulk convertCertificate(SshCertificateFullData preparedDto) throws IllegalAccessException {

        // The certificate text is read as a field from the decrypted copy.
        SshCertificateFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, SshCertificateFullData.class);
        // getSshKeyId() is passed as it is, without the getId() unwrapping applied to references
        // in the other conversions.
        CertificateBulkV3 bulkEntity = new CertificateBulkV3(
                decryptedDto.certificate,
                decryptedDto.getSshKeyId(),
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        return this.personalEncryptor.encrypt(bulkEntity, CertificateBulkV3.class);

    }

    @Override
    public SshConfigBulk convertSshConfig(SshConfigFullData preparedDto) throws IllegalAccessException {

        SshConfigFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, SshConfigFullData.class);
        // Mosh and agent-forwarding flags, the mosh server command and environment variables are
        // copied, with the latter two read as fields. The proxy and startup snippet references are
        // reduced to ids or null.
        SshConfigBulkV3 bulkEntity = new SshConfigBulkV3(
                decryptedDto.getUseMosh(),
                decryptedDto.getUseAgentForwarding(),
                decryptedDto.mMoshServerCommand,
                decryptedDto.mEnvVariables,
                decryptedDto.getPort(),
                decryptedDto.getCharset(),
                decryptedDto.getColorScheme(),
                decryptedDto.getProxyId() != null ? decryptedDto.getProxyId().getId() : null,
                decryptedDto.getStartupSnippetId() != null ? decryptedDto.getStartupSnippetId().getId() : null,
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        return this.personalEncryptor.encrypt(bulkEntity, SshConfigBulkV3.class);

    }

    @Override
    public TagBulk convertTag(TagFullData preparedDto) throws IllegalAccessException {

        TagFullData decryptedDto = this.teamEncryptor.decrypt(preparedDto, TagFullData.class);
        // A tag carries only its label, id and update time, plus the shared null and false slots.
        TagBulkV3 bulkEntity = new TagBulkV3(
                decryptedDto.label,
                null,
                decryptedDto.getId(),
                decryptedDto.getUpdatedAt(),
                false
        );
        return this.personalEncryptor.encrypt(bulkEntity, TagBulkV3.class);

    }
}
