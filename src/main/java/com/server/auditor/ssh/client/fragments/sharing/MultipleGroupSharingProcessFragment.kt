/*
 * Shows a progress screen while a presenter, built from the group ids passed as navigation
 * arguments, handles sharing several groups, then carries out that presenter's view commands. The
 * back button is routed to the presenter by a dispatcher callback that is added in onCreate and
 * removed in onDestroy. Each GroupShareView command is deferred through lifecycleScope until the
 * fragment reaches the required lifecycle state. It then navigates with generated directions,
 * spins the progress view or finishes the activity. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import app.navigation.args.MultipleGroupSharingProcessFragmentArgs
import app.ui.binding.MultipleGroupSharingProcessBinding
import com.server.auditor.ssh.client.models.teams.TeamMemberItemList
import com.server.auditor.ssh.client.presenters.sharing.MultipleGroupSharingProcessPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import sharing.GroupShareView
import androidx.navigation.fragment.NavHostFragment

class MultipleGroupSharingProcessFragment : MvpAppCompatFragment(), GroupShareView {

    /**
     * Arguments are resolved lazily on first access, and a fragment with no arguments throws here.
     */
    private val navArgsLazy = NavArgsLazy(MultipleGroupSharingProcessFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private val navArgsValue: MultipleGroupSharingProcessFragmentArgs
        get() = navArgsLazy.value

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    private var binding: MultipleGroupSharingProcessBinding? = null
    private val requireBinding: MultipleGroupSharingProcessBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * The presenter reads the group ids from the navigation arguments when it is created.
     */
    private val presenter by moxyPresenter {
        MultipleGroupSharingProcessPresenter(navArgsValue.groupIds)
    }

    private lateinit var callback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this ties the callback to the fragment's lifecycle, and back presses go to the
        // presenter instead of the default back handling.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.backPressed()
        }
        callback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MultipleGroupSharingProcessBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        // Unregisters the back handler together with the fragment.
        callback.remove()
        super.onDestroy()
    }

    override fun navigateToPaidTeamGroupSharedScreen(slotsCount: Int, groupIdArray: LongArray) {
        // Suspends until the fragment is resumed, so a command that arrives while it is paused
        // navigates only after it becomes visible again.
        lifecycleScope.launchWhenResumed {
            val action = MultipleGroupSharingProcessDirections
                .actionToManyGroupsSharedInvitations(slotsCount, groupIdArray)
            NavHostFragment.findNavController(this@MultipleGroupSharingProcessFragment)
                .navigate(action)
        }
    }

    override fun navigateGroupsAreSharedScreen(
        groupIdArray: LongArray,
        members: TeamMemberItemList
    ) {
        lifecycleScope.launchWhenResumed {
            val action = MultipleGroupSharingProcessDirections
                .actionToManyGroupsSharedMembers(groupIdArray, members)
            NavHostFragment.findNavController(this@MultipleGroupSharingProcessFragment)
                .navigate(action)
        }
    }

    override fun finishFlow() {
        // Waits only for the created state, so finishing is not held back until resume.
        lifecycleScope.launchWhenCreated {
            requireActivity().finish()
        }
    }

    override fun showInfiniteProgress() {
        lifecycleScope.launchWhenResumed {
            // Waiting for the resumed state means the binding set in onCreateView is present when
            // the spinner starts.
            requireBinding.checkingProgress.spin()
        }
    }

    override fun navigateToIxteLixGroupSharedScreen(sharedGroupsIds: LongArray) {
        // Unlike the other navigations, this one waits only for the created state and passes true
        // with the shared group ids.
        lifecycleScope.launchWhenCreated {
            val action = MultipleGroupSharingProcessDirections
                .actionToGroupsSuccessfullyShared(true, sharedGroupsIds)
            NavHostFragment.findNavController(this@MultipleGroupSharingProcessFragment).navigate(action)
        }
    }
}
