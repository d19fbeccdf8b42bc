package com.server.auditor.ssh.client.models

/**
 * Which expired-subscription screen to show, read from the stored "expired_screen_type" value.
 * Team-owner kinds carry whether the team still has members and shared groups.
 */
sealed class ExpiredSubscriptionScreenType {

    object ExpiredProTrial : ExpiredSubscriptionScreenType()

    object ExpiredProPaid : ExpiredSubscriptionScreenType()

    data class ExpiredProPaidAndTrialTeamOwner(
        val hasMembers: Boolean,
        val hasSharedGroups: Boolean
    ) : ExpiredSubscriptionScreenType()

    data class ExpiredTrialTeamOwner(
        val hasMembers: Boolean,
        val hasSharedGroups: Boolean
    ) : ExpiredSubscriptionScreenType()

    object IxteLixOwnerAwaitingDowngrade : ExpiredSubscriptionScreenType()

    object ExpiredGitHubTeacher : ExpiredSubscriptionScreenType()

    object ExpiredGitHubStudent : ExpiredSubscriptionScreenType()

    object ExpiredTeamOwner : ExpiredSubscriptionScreenType()

    object ExpiredTeamMember : ExpiredSubscriptionScreenType()

    object UndefinedType : ExpiredSubscriptionScreenType()
}
