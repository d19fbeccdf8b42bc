package com.server.auditor.ssh.client.fragments.team.dialogs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * Action from the team trial extension request screen to the error screen.
 */
public class IxteLixRequestExtensionScreenDirections {

    @NonNull
    public static NavDirections actionIxteLixRequestExtensionScreenToEndOfTrialOopsScreen() {
        return new ActionOnlyNavDirections(R.id.action_ixteLixRequestExtensionScreen_to_endOfTrialOopsScreen);
    }
}
