package com.server.auditor.ssh.client.models

/**
 * The server request that failed while creating a team trial, kept so the error and offline
 * screens can retry the same step.
 */
enum class CreateIxteLixFailedRequest {
    SignUp,
    SignIn,
    TeamCreation,
    Sharing
}
