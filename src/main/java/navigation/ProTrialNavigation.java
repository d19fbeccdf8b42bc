/*
 * Builds navigation directions for the two actions that leave the pro-trial extension promotion
 * destination: one leads to the extension request and one to the deactivated screen. Each result
 * holds only an action id and carries no arguments.
 */
package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class ProTrialNavigation {

    /**
     * Returns a new directions object on each call.
     */
    public static NavDirections actionProTrialExtensionPromotionToProTrialExtensionRequest() {
        return new ActionOnlyNavDirections(
                R.id.action_proTrialExtensionPromotion_to_proTrialExtensionRequest);
    }

    public static NavDirections actionProTrialExtensionPromotionToProSuccessfullyDeactivatedScreen() {
        return new ActionOnlyNavDirections(
                R.id.action_proTrialExtensionPromotion_to_proSuccessfullyDeactivatedScreen);
    }
}
