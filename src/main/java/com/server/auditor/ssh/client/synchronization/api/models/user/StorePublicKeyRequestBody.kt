/*
 * Request body that carries one public key under the JSON key public_key.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class StorePublicKeyRequestBody(
    @SerializedName("public_key") val publicKey: String,
)
