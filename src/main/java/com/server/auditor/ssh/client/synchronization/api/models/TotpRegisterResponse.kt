package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/** The server's answer to a TOTP (authenticator app) registration: the shared secret, its otpauth URL for the QR code and a backup code. */
data class TotpRegisterResponse(
    @SerializedName("secret") val secret: String,
    @SerializedName("qr_url") val qrUrl: String,
    @SerializedName("backup_code") val backupCode: String,
)
