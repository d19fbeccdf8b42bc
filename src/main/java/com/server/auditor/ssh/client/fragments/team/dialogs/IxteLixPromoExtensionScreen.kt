/*
 * Inflates the confirmation layout, reads the target action and the trial flag from the fragment
 * arguments, and fills the title from the action's kind and the message from the flag. Confirm
 * stores the action in the saved state of the back stack entry below and then pops. The
 * end-of-trial screen observes that key and carries the action out. Cancel pops without storing
 * anything.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.EndOfIxteLixTargetAction
import insets.InsetsListener

/**
 * Asks a paid user to confirm the chosen end-of-trial action, which ends the team trial. Confirm
 * hands the action back to the end-of-trial screen under "targetActionConfirmedResultKey";
 * cancel and back return to it unchanged.
 */
class IxteLixPromoExtensionScreen : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.end_of_trial_confirmation_screen, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments, and the cast fails when the
        // action is missing or of another type, so the screen must be opened with both keys set.
        val action = requireArguments().getSerializable("endOfIxteLixTargetAction") as EndOfIxteLixTargetAction
        // The flag is the end-of-trial screen's promo mode: the team trial is still running.
        val isTrialExtended = requireArguments().getBoolean("isTrialExtended")
        // Monthly and yearly Pro share one title string, formatted with that plan's price; the two
        // downgrades use fixed strings.
        view.findViewById<TextView>(R.id.title).text = when (action) {
            is EndOfIxteLixTargetAction.BuyProMonthlyPlan -> getString(R.string.end_of_trial_confirm_buy_pro, action.proPrice)
            is EndOfIxteLixTargetAction.BuyProYearlyPlan -> getString(R.string.end_of_trial_confirm_buy_pro, action.proPrice)
            EndOfIxteLixTargetAction.DowngradeToProPlan -> getString(R.string.end_of_trial_confirm_switch_to_pro)
            EndOfIxteLixTargetAction.DowngradeToStarterPlan -> getString(R.string.end_of_trial_confirm_switch_to_starter)
        }
        view.findViewById<TextView>(R.id.message).setText(
            if (isTrialExtended) R.string.end_of_trial_team_trial_ends_now else R.string.end_of_trial_team_will_be_deactivated
        )
        view.findViewById<Button>(R.id.confirm_button).apply {
            setText(R.string.continue_title)
            setOnClickListener {
                findNavController().apply {
                    // Set before popping, while the end-of-trial entry is still the previous one;
                    // with no previous entry or saved state the action is dropped, but the screen
                    // still closes.
                    previousBackStackEntry?.savedStateHandle?.set("targetActionConfirmedResultKey", action)
                    popBackStack()
                }
            }
        }
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener { findNavController().popBackStack() }
    }
}
