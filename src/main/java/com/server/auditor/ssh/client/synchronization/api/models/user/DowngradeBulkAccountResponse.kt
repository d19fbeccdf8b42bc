package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** Answer to a team deactivation: the account state after the downgrade. */
data class DowngradeBulkAccountResponse(
    @SerializedName("bulk_account") val bulkAccount: BulkAccountResponse?,
)
