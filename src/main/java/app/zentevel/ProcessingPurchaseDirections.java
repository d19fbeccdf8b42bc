/*
 * Builds the two argument-free navigation actions leaving the processing-purchase screen: one to
 * the thanks-for-purchase subscription screen, one to the end-of-trial oops screen.
 */
package app.zentevel;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class ProcessingPurchaseDirections {
    public static NavDirections toThanksForPurchaseScreen() {
        return new ActionOnlyNavDirections(R.id.action_processingPurchaseScreen_to_thanksForPurchaseSubscriptionScreen);
    }

    public static NavDirections toEndOfTrialOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_processingPurchaseScreen_to_endOfTrialOopsScreen);
    }
}
