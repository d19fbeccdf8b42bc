/*
 * Turns the account type string kept in shared preferences into a UserType model, either as
 * LiveData that is rebuilt for each emitted value or once in a suspend call on the IO dispatcher.
 * Both paths go through buildUserType. It reads the period bounds from the same preferences and
 * the team name from bytes in AppStorage, then picks the model by exact match on the stored
 * string. Some cases also read the personal subscription fields, the subscription status, the
 * personal subscription flag and whether the trial promo was shown. The same stored string can
 * therefore produce different models as that other state changes.
 */
package app.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.models.SubscriptionPeriod
import com.server.auditor.ssh.client.models.SubscriptionPeriodUtils
import com.server.auditor.ssh.client.models.UserType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ixtelix.TrialPromoPreferences
import app.util.LiveSharedPreferences

class AccountUserTypeLocalInfoRepository(
    private val termiusStorage: AppStorage,
    private val liveSharedPreferences: LiveSharedPreferences,
    private val trialPromoShowedInteractor: TrialPromoPreferences
) {

    companion object {
        /**
         * Preference keys read by buildUserType; a missing period key becomes an empty bound
         * rather than null.
         */
        private const val KEY_ACCOUNT_USER_TYPE = "key_account_user_type"
        private const val KEY_ACCOUNT_USER_PERIOD_FROM = "key_user_account_period_from"
        private const val KEY_ACCOUNT_USER_PERIOD_UNTIL = "key_user_account_period_until"
        private const val KEY_ACCOUNT_HAS_PERSONAL_SUBSCRIPTION =
            "key_account_has_personal_subscription"
        /**
         * Compared by exact equality with AppStorage's subscription status to decide whether
         * "Premium" becomes the combined IxteLixWithPro model.
         */
        private const val SUBSCRIPTION_STATUS_PREMIUM_TEAM_TRIAL_EXPIRED =
            "Premium Team Trial Expired"
    }

    /**
     * The androidx map runs buildUserType on the main thread for each emitted string, so the extra
     * preference and storage reads happen there too; the empty default maps to Undefined.
     */
    fun getUserType(): LiveData<UserType> {
        return liveSharedPreferences
            .liveString(KEY_ACCOUNT_USER_TYPE, "")
            .map { buildUserType(it) }
    }

    /**
     * One-shot variant that performs the same reads on the IO dispatcher instead of the main
     * thread.
     */
    suspend fun getUserTypeModel(): UserType {
        return withContext(Dispatchers.IO) {
            buildUserType(getStoredUserType())
        }
    }

    /**
     * A null stored value collapses to "", which buildUserType turns into Undefined.
     */
    fun getStoredUserType(): String {
        return liveSharedPreferences.preferences.getString(KEY_ACCOUNT_USER_TYPE, "") ?: ""
    }

    private fun buildUserType(userType: String): UserType {
        // Absent bounds become "" and are passed unchanged into SubscriptionPeriod.
        val validFrom =
            liveSharedPreferences.preferences.getString(KEY_ACCOUNT_USER_PERIOD_FROM, null) ?: ""
        val validUntil =
            liveSharedPreferences.preferences.getString(KEY_ACCOUNT_USER_PERIOD_UNTIL, null) ?: ""
        // Missing bytes give an empty team name; the name is decoded even for branches that never
        // use it, such as Pro or Starter.
        val teamName = String(
            termiusStorage.getAccountKeyBytes() ?: ByteArray(0),
            Charsets.UTF_8
        )

        // Matching is exact and case-sensitive, so "team owner" falls to Undefined; each "...
        // expired" variant differs from its base case only by passing true as the first argument.
        return when (userType) {
            "Team owner" -> {
                UserType.TeamOwner(false, SubscriptionPeriod(validFrom, validUntil), teamName)
            }
            "Team owner expired" -> {
                UserType.TeamOwner(true, SubscriptionPeriod(validFrom, validUntil), teamName)
            }
            "Team member" -> {
                UserType.TeamMember(false, teamName, SubscriptionPeriod(validFrom, validUntil))
            }
            "Team member expired" -> {
                UserType.TeamMember(true, teamName, SubscriptionPeriod(validFrom, validUntil))
            }
            "GitHub student" -> {
                UserType.GitHubStudent(false, SubscriptionPeriod(validFrom, validUntil), teamName)
            }
            "GitHub student expired" -> {
                UserType.GitHubStudent(true, SubscriptionPeriod(validFrom, validUntil), teamName)
            }
            "GitHub teacher" -> {
                UserType.GitHubTeacher(false, SubscriptionPeriod(validFrom, validUntil), teamName)
            }
            "GitHub teacher expired" -> {
                UserType.GitHubTeacher(true, SubscriptionPeriod(validFrom, validUntil), teamName)
            }
            "Trial" -> {
                // A trial account becomes IxteLixOwner rather than ProTrial when AppStorage
                // reports isIxteLix.
                if (termiusStorage.isIxteLix()) {
                    val ixteLixOwner = UserType.IxteLixOwner(
                        false, SubscriptionPeriod(validFrom, validUntil), teamName
                    )

                    var userTypeModel: UserType = ixteLixOwner

                    val hasPersonalSubscription = liveSharedPreferences.preferences
                        .getBoolean(KEY_ACCOUNT_HAS_PERSONAL_SUBSCRIPTION, false)
                    // With the personal subscription flag set, the owner is wrapped in
                    // IxteLixWithPro; the Pro part takes its first argument from
                    // SubscriptionPeriodUtils.isValid on the personal period, not from a fixed
                    // value.
                    if (hasPersonalSubscription) {
                        val personalSubscriptionValidFrom =
                            termiusStorage.getPersonalSubscriptionValidFrom()
                        val personalSubscriptionValidUntil =
                            termiusStorage.getPersonalSubscriptionValidUntil()

                        val period = SubscriptionPeriod(
                            personalSubscriptionValidFrom,
                            personalSubscriptionValidUntil
                        )
                        val isValid = SubscriptionPeriodUtils.isValid(period)
                        val proUser = UserType.Pro(isValid, period)

                        userTypeModel = UserType.IxteLixWithPro(ixteLixOwner, proUser)
                    }

                    userTypeModel
                } else {
                    UserType.ProTrial(
                        false,
                        SubscriptionPeriod(validFrom, validUntil)
                    )
                }
            }
            "Trial expired" -> {
                // Once the trial promo has been shown, an expired trial reports Starter; until
                // then it reports an expired ProTrial.
                if (trialPromoShowedInteractor.isTrialPromoShown()) {
                    UserType.Starter
                } else {
                    UserType.ProTrial(
                        true,
                        SubscriptionPeriod(validFrom, validUntil)
                    )
                }
            }
            "Team Trial owner expired" -> {
                // Maps to an expired IxteLixOwner without checking isIxteLix, unlike the "Trial"
                // branch.
                UserType.IxteLixOwner(
                    true,
                    SubscriptionPeriod(validFrom, validUntil),
                    teamName
                )
            }
            "Premium" -> {
                // Only the exact status string yields the combined model: the owner is marked
                // expired with the account period, and Pro uses the personal period.
                val subscriptionStatus = termiusStorage.getSubscriptionStatus()
                if (subscriptionStatus == SUBSCRIPTION_STATUS_PREMIUM_TEAM_TRIAL_EXPIRED) {
                    val personalSubscriptionValidFrom =
                        termiusStorage.getPersonalSubscriptionValidFrom()
                    val personalSubscriptionValidUntil =
                        termiusStorage.getPersonalSubscriptionValidUntil()

                    val ixteLixPeriod = SubscriptionPeriod(validFrom, validUntil)
                    val ixteLixOwner = UserType.IxteLixOwner(
                        true, ixteLixPeriod, teamName
                    )

                    val period = SubscriptionPeriod(
                        personalSubscriptionValidFrom,
                        personalSubscriptionValidUntil
                    )
                    val isValid = SubscriptionPeriodUtils.isValid(period)
                    val proUser = UserType.Pro(isValid, period)

                    UserType.IxteLixWithPro(ixteLixOwner, proUser)
                } else {
                    UserType.Pro(
                        false,
                        SubscriptionPeriod(validFrom, validUntil)
                    )
                }
            }
            "Premium expired" -> {
                // Applies the same promo rule as "Trial expired": Starter once the promo was
                // shown, otherwise an expired Pro.
                if (trialPromoShowedInteractor.isTrialPromoShown()) {
                    UserType.Starter
                } else {
                    UserType.Pro(
                        true,
                        SubscriptionPeriod(validFrom, validUntil)
                    )
                }
            }
            "Free" -> UserType.Starter
            else -> UserType.Undefined
        }
    }
}
