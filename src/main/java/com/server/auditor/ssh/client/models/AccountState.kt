package com.server.auditor.ssh.client.models

/**
 * Which header the navigation drawer shows for the current account.
 */
sealed class AccountState

/** Not signed in: the header invites to create an account. */
object NoAccountState : AccountState()

/** A personal account on the given plan. */
data class PremiumAccountState(val plan: PremiumPlan) : AccountState()

/** A member or owner of a team. */
object TeamAccountState : AccountState()

/** The plan a personal account header shows. */
sealed class PremiumPlan {
    object Free : PremiumPlan()
    object Starter : PremiumPlan()
    object Pro : PremiumPlan()
    object ProTrial : PremiumPlan()
}
