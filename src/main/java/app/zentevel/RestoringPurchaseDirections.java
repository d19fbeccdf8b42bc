/*
 * Builds the two argument-free navigation actions leaving the restoring-purchase screen: one to
 * the thanks-for-purchase subscription screen, one to the end-of-trial oops screen.
 */
package app.zentevel;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class RestoringPurchaseDirections {
    public static NavDirections toThanksForPurchaseScreen() {
        return new ActionOnlyNavDirections(R.id.action_restoringPurchaseScreen_to_thanksForPurchaseSubscriptionScreen);
    }

    public static NavDirections toEndOfTrialOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_restoringPurchaseScreen_to_endOfTrialOopsScreen);
    }
}
