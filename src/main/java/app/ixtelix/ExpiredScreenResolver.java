/*
 * Maps the text stored under the preference key "expired_screen_type" to an
 * ExpiredSubscriptionScreenType, either once or as LiveData that re-maps on every change.
 * storedScreenType reads the value and turns a missing one into an empty string, and
 * parseScreenType turns that text into a screen type. As a result, currentScreenType and
 * observeScreenType give the same result for the same stored text. The resolver keeps no state of
 * its own beyond the LiveSharedPreferences it reads from.
 */
package app.ixtelix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType;

import app.util.LiveSharedPreferences;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiredScreenResolver {

    public static final Companion Companion;
    public static final int SIZE;

    private final LiveSharedPreferences liveSharedPreferences;

    static {
        Companion = new Companion(null);

        SIZE = 8;
    }

    public ExpiredScreenResolver(LiveSharedPreferences liveSharedPreferences) {
        Intrinsics.checkNotNullParameter(liveSharedPreferences, "liveSharedPreferences");
        this.liveSharedPreferences = liveSharedPreferences;
    }

    /**
     * Matches the exact stored text, case included; any other string, including the empty one,
     * gives UndefinedType. The team-owner cases come in pairs: the plain key passes true for both
     * constructor flags, and the _WITHOUT_MEMBERS_AND_SHARED_GROUPS key passes false for both. str
     * must not be null, since a switch on a null String throws NullPointerException.
     */
    private final ExpiredSubscriptionScreenType parseScreenType(String str) {
        ExpiredSubscriptionScreenType expiredProTrial;
        switch (str) {
            case "TRIAL":
                expiredProTrial = ExpiredSubscriptionScreenType.ExpiredProTrial.INSTANCE;
                break;
            case "PREMIUM":
                expiredProTrial = ExpiredSubscriptionScreenType.ExpiredProPaid.INSTANCE;
                break;
            case "SUBSCRIBED_TRIAL_TEAM_OWNER":
                expiredProTrial = new ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(true, true);
                break;
            case "SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS":
                expiredProTrial = new ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(false, false);
                break;
            case "TRIAL_TEAM_OWNER":
                expiredProTrial = new ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(true, true);
                break;
            case "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS":
                expiredProTrial = new ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(false, false);
                break;
            case "TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE":
                expiredProTrial = ExpiredSubscriptionScreenType.IxteLixOwnerAwaitingDowngrade.INSTANCE;
                break;
            case "GITHUB_TEACHER":
                expiredProTrial = ExpiredSubscriptionScreenType.ExpiredGitHubTeacher.INSTANCE;
                break;
            case "GITHUB_STUDENT":
                expiredProTrial = ExpiredSubscriptionScreenType.ExpiredGitHubStudent.INSTANCE;
                break;
            case "TEAM_OWNER":
                expiredProTrial = ExpiredSubscriptionScreenType.ExpiredTeamOwner.INSTANCE;
                break;
            case "TEAM_MEMBER":
                expiredProTrial = ExpiredSubscriptionScreenType.ExpiredTeamMember.INSTANCE;
                break;
            default:
                expiredProTrial = ExpiredSubscriptionScreenType.UndefinedType.INSTANCE;
                break;
        }
        return expiredProTrial;
    }

    private final String storedScreenType() {
        String string = liveSharedPreferences.getPreferences().getString("expired_screen_type", "");
        // getString may return null, so null is mapped to the empty string here, which keeps
        // parseScreenType's switch from receiving null.
        return (string != null) ? string : "";
    }

    /**
     * Returns true only when the stored value is missing or empty; any stored text, recognised or
     * not, makes it false.
     */
    public final boolean hasExpiredScreenType() {
        return storedScreenType().length() == 0;
    }

    public final ExpiredSubscriptionScreenType currentScreenType() {
        return parseScreenType(storedScreenType());
    }

    public final LiveData<ExpiredSubscriptionScreenType> observeScreenType() {
        // Uses the same key and empty default as storedScreenType, so live and one-off reads agree
        // on what a stored value means.
        return Transformations.map(liveSharedPreferences.liveString("expired_screen_type", ""), new Function1<String, ExpiredSubscriptionScreenType>() {

            public ExpiredSubscriptionScreenType invoke(String str) {
                ExpiredScreenResolver expiredScreenResolver = ExpiredScreenResolver.this;
                // A null from the live string fails here with NullPointerException instead of
                // reaching the switch.
                Intrinsics.checkNotNull(str);
                return expiredScreenResolver.parseScreenType(str);
            }
        });
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
