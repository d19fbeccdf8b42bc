/*
 * Plain Kotlin data classes that hold the parts of the login reply, so they get value equality,
 * copy and toString from their properties. LoginResult keeps the trial, student, subscription and
 * team parts nullable, while the account part is non-null.
 */
package app.account2

/** Account data that a successful Login_V2 exchange carries (the bulk account of the reply). */
data class LoginResult(
    val trial: TrialResponse2?,
    val student: StudentResponse?,
    val personalSubscription: PersonalSubscriptionResponse?,
    val teamSubscription: TeamSubscriptionResponse?,
    val account: Account,
    val team: TeamResponseGrpc?,
)

/** The account section of a Login_V2 reply. */
data class Account(
    val id: Int,
    val userId: Int?,
    val email: String,
    val isEmailConfirmed: Boolean,
    val needToUpdateSubscription: Boolean,
    val proMode: Boolean,
    val twoFactorAuth: Boolean,
    val team: Boolean,
    val featureToggles: FeatureToggles,
    val authorizedFeatures: AuthorizedFeatures,
    val expiredScreenType: String,
    val updatedAt: String,
    val registeredAt: String,
    val now: String,
    val planType: String,
    val userType: String,
    val countryCode: String,
    val currentPeriod: Period,
    val fullName: String,
    val company: String,
    val address: String,
    val teamDisplayName: String,
    val hasSso: Boolean,
    val promotions: PromotionsResponse,
)

/**
 * The schema stays a raw string; nothing here checks its value.
 */
data class FeatureToggles(val encryptionSchema: String)

/**
 * Each flag is a nullable Boolean, so a null stays distinct from false and callers choose how to
 * read it.
 */
data class AuthorizedFeatures(
    val showCreateTeamPromotions: Boolean?,
    val showBell: Boolean?,
    val generateMultiKeyPair: Boolean?,
    val showPresenceEffect: Boolean?,
    val showMultiKeyPromotion: Boolean?,
    val isEligibleForTrialExtend: Boolean?,
)
