/*
 * Holds the detail string of the error body, typed as non-null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.srp

import com.google.gson.annotations.SerializedName

data class SrpSaltBadRequestError(
    @SerializedName("detail") val detail: String,
)
