package com.server.auditor.ssh.client.synchronization.api.models.user

/**
 * The signed-in account's plan type and user id, as handed to the analytics service when the user
 * is identified after sign-in or sign-up.
 */
data class UserPlanModel(
    val type: String?,
    val id: Int,
)
