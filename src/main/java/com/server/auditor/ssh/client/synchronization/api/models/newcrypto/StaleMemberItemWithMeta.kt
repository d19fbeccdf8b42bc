/*
 * Holds the list of StaleMemberObject entries found under the objects key.
 */
package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

data class StaleMemberItemWithMeta(
    @SerializedName("objects") val objects: List<StaleMemberObject>,
)
