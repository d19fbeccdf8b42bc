package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

/** A sign-in refused over its two-factor (Authy) code; authyError is the server's text for it. */
data class AuthyTokenErrorModel(val authyError: String) {
    fun isAuthyCode() = authyError.isNotBlank()
}
