package com.server.auditor.ssh.client.models

/**
 * The kind of account the signed-in user has, built from the stored account-type label by
 * AccountUserTypeLocalInfoRepository. Expired variants keep their period and team name.
 */
sealed class UserType {

    /** No account type stored yet (or an unknown label). */
    object Undefined : UserType()

    /** A free account. */
    object Starter : UserType()

    data class Pro(
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod,
    ) : UserType()

    data class ProTrial(
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod,
    ) : UserType()

    data class TeamOwner(
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod,
        val teamName: String,
    ) : UserType()

    data class TeamMember(
        val isExpired: Boolean,
        val teamName: String,
        val subscriptionPeriod: SubscriptionPeriod,
    ) : UserType()

    data class GitHubStudent(
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod,
        val teamName: String,
    ) : UserType()

    data class GitHubTeacher(
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod,
        val teamName: String,
    ) : UserType()

    /** Owner of a team trial. */
    data class IxteLixOwner(
        val isExpired: Boolean,
        val subscriptionPeriod: SubscriptionPeriod,
        val teamName: String,
    ) : UserType()

    /** Owner of a team trial who also has a personal Pro subscription. */
    data class IxteLixWithPro(
        val ixteLixUserType: IxteLixOwner,
        val proUserType: Pro,
    ) : UserType()
}
