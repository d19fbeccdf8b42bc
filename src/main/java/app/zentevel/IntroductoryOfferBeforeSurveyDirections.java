/*
 * Builds the argument-free NavDirections for the navigation action with the id
 * action_introductoryOfferBeforeSurveyScreen_to_introductoryOfferSurveyScreen.
 */
package app.zentevel;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public class IntroductoryOfferBeforeSurveyDirections {
    @NonNull
    public static NavDirections toSurveyScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferBeforeSurveyScreen_to_introductoryOfferSurveyScreen);
    }
}
