/*
 * Carries a phone number under the JSON key cellphone, and the value may be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class CellPhoneModel(
    @SerializedName("cellphone") val phoneNumber: String?,
)
