package app.migration;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.security.KeyStore;

import storage.KeyValueStorage;

/**
 * One step of MigrationRunner. A step may run again after a failure, so it must tolerate a
 * second run.
 */
public interface KeyMigration {

    void migrate(KeyStore keyStore,
                 KeyValueStorage encryptedKeyValueStorage,
                 KeyValueRepository mainKeyValueRepository);
}
