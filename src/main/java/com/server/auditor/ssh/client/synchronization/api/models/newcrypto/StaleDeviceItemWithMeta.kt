/*
 * Holds the list of StaleDeviceObject entries found under the objects key.
 */
package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

data class StaleDeviceItemWithMeta(
    @SerializedName("objects") var objects: List<StaleDeviceObject>,
)
