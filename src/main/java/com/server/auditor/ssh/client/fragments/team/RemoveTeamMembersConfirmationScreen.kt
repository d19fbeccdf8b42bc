/*
 * Reads the chosen end-of-trial action from the arguments and sets this screen's texts on a shared
 * confirmation layout. On confirm, the action is written to the previous back stack entry's saved
 * state, then the screen is popped. Cancel pops without writing anything, so the previous screen
 * finds no result.
 */
package com.server.auditor.ssh.client.fragments.team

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
 * Asks a team owner to confirm that the chosen end-of-trial action removes the team's members.
 * Confirm hands the action back to the end-of-trial screen under "targetActionConfirmedResultKey";
 * cancel and back return to it unchanged.
 */
class RemoveTeamMembersConfirmationScreen : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.end_of_trial_confirmation_screen, container, false)
        // Applies insets for the system bars and the keyboard through InsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            InsetsListener(WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime())
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing, because the cast to EndOfIxteLixTargetAction fails on
        // null.
        val action = requireArguments().getSerializable("endOfIxteLixTargetAction") as EndOfIxteLixTargetAction
        view.findViewById<TextView>(R.id.title).setText(R.string.remove_team_members_title)
        view.findViewById<TextView>(R.id.message).setText(R.string.remove_team_members_message)
        view.findViewById<Button>(R.id.confirm_button).apply {
            setText(R.string.remove_team_members)
            setOnClickListener {
                findNavController().apply {
                    // Written before popping, while the previous entry still exists; if there is
                    // no previous entry, nothing is stored but the pop still happens.
                    previousBackStackEntry?.savedStateHandle?.set("targetActionConfirmedResultKey", action)
                    popBackStack()
                }
            }
        }
        // Leaves the previous entry's saved state untouched, so the earlier screen sees no
        // confirmation.
        view.findViewById<Button>(R.id.cancel_button).setOnClickListener { findNavController().popBackStack() }
    }
}
