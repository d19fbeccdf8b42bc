package storage

import com.server.auditor.ssh.client.app.KeyValueRepository

/**
 * Billing values kept in the given key-value repository (the insensitive one at every caller).
 */
class BillingStorage(val keyValueRepository: KeyValueRepository)
