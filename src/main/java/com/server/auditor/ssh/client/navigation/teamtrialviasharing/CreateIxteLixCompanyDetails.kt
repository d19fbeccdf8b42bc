/*
 * Runs a screen where the user types a name and then continues or goes back, passing each edit and
 * action to a presenter built from this screen's navigation arguments. The presenter answers
 * through the view callbacks: it enables the continue button, fills in the name field, opens the
 * loading or account destination with the sharing data, or navigates up. Each callback is wrapped
 * in whenStarted before it touches the binding or the nav controller. The binding is valid from
 * onCreateView to onDestroyView, and the back-press callback is registered from onAttach to
 * onDetach.
 */
package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.fragment.lifecycle.whenStarted
import app.team.trial.IxteLixSharingView
import app.ixtelix.args.CreateIxteLixCompanyDetailsArgs
import app.ui.binding.CreateIxteLixCompanyDetailsBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ixtelix.CreateIxteLixSharingData
import com.server.auditor.ssh.client.presenters.ixtelix.CreateIxteLixCompanyDetailsPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateIxteLixCompanyDetails : MvpAppCompatFragment(), IxteLixSharingView {
    private var _binding: CreateIxteLixCompanyDetailsBinding? = null
    /**
     * Reading binding outside the onCreateView–onDestroyView window throws IllegalStateException
     * instead of yielding null.
     */
    private val binding
        get() = _binding ?: throw IllegalStateException()
    private val viewModel by navArgs<CreateIxteLixCompanyDetailsArgs>()
    /**
     * The presenter gets the four navigation arguments (sharing key, group id, group name key and
     * the existing-group flag) when moxyPresenter constructs it.
     */
    private val presenterDelegate = moxyPresenter {
        CreateIxteLixCompanyDetailsPresenter(
            viewModel.sharingKey,
            viewModel.sharingGroupId,
            viewModel.groupNameKey,
            viewModel.isExistingGroupForHost
        )
    }
    private val presenter by presenterDelegate

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun initView() {
        // Both setup steps read binding, so they are deferred through whenStarted like every other
        // view callback.
        whenStarted {
            setUpHeader()
            setUpListeners()
        }
    }

    private fun setUpHeader() {
        with(binding) {
            actionBar.title.text = getString(R.string.create_team_promo_screen_set_up_the_team_title)
            actionBar.backButton.setOnClickListener { presenter.onBackPressed() }
        }
    }

    private fun setUpListeners() {
        with(binding) {
            personNameEditField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Each change sends the full current text, and a null Editable becomes an
                    // empty string.
                    presenter.onTeamNameEntered(s?.toString().orEmpty())
                }
            })
            continueButton.setOnClickListener { presenter.onContinueButtonClicked() }
        }
    }

    override fun setSharingEnabled(isEnabled: Boolean) {
        whenStarted {
            binding.continueButton.isEnabled = isEnabled
        }
    }

    override fun showSharingLink(name: String) {
        whenStarted {
            // setText fires the TextWatcher registered in setUpListeners, so the presenter also
            // receives this name through onTeamNameEntered.
            binding.personNameEditField.setText(name)
        }
    }

    override fun showSharingData(sharingData: CreateIxteLixSharingData) {
        whenStarted {
            // The first two destination arguments are passed as null, and only the sharing data is
            // carried.
            val action = CompanyDetailsFragmentDirections.actionToIxteLixLoading(null, null, sharingData)
            findNavController().navigate(action)
        }
    }

    override fun showSharingDialog(sharingData: CreateIxteLixSharingData) {
        whenStarted {
            val action = CompanyDetailsFragmentDirections.actionToIxteLixAccount(sharingData)
            findNavController().navigate(action)
        }
    }

    override fun navigateUp() {
        whenStarted {
            findNavController().navigateUp()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = requireActivity().onBackPressedDispatcher
        // The callback is registered disabled with this fragment as lifecycle owner and then
        // enabled at once. The system back and the toolbar back button both call
        // presenter.onBackPressed.
        backPressedCallback = callback.addCallback(this, false) { presenter.onBackPressed() }
        backPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        // Removing the callback here pairs with its registration in onAttach, so each attach adds
        // a fresh callback.
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CreateIxteLixCompanyDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the destroyed view hierarchy is not kept, and any later
        // binding access throws.
        _binding = null
    }
}
