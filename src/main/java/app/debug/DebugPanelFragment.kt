package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.ProgressDialogBuilder
import app.fragment.lifecycle.whenCreated
import app.fragment.lifecycle.whenStarted
import app.ui.binding.DebugPanelBinding
import app.util.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.debug.DebugPanelPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Moxy fragment acting as the SettingsView: user input on the panel's controls is forwarded to
 * DebugPanelPresenter, and the presenter pushes state back through the view methods below, which
 * set widgets or open dialogs and snackbars.
 */
class DebugPanelFragment : MvpAppCompatFragment(), SettingsView {

    /**
     * Holds the view binding only between onCreateView and onDestroyView and is null outside that
     * window, so the fragment keeps no reference to a destroyed view hierarchy.
     */
    private var binding: DebugPanelBinding? = null

    /**
     * Non-null accessor for binding that throws IllegalStateException when read before
     * onCreateView or after onDestroyView, so every widget access below needs the view to exist.
     */
    private val requireBinding: DebugPanelBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Moxy creates and keeps the presenter; the lambda is only the factory it calls when one is
     * needed.
     */
    val presenter by moxyPresenter {
        DebugPanelPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root view itself.
        binding = DebugPanelBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Cleared before the super call so nothing can reach views that are being torn down.
        binding = null
        super.onDestroyView()
    }

    /**
     * Wires every control to the presenter: checkbox listeners pass the new checked state, and
     * buttons call a presenter method with no arguments.
     */
    override fun initViews() = whenStarted {
        requireBinding.wasGroupsShared.setOnCheckedChangeListener { _, checked ->
            presenter.updateWasSharedFlag(checked)
        }

        requireBinding.removeWasSharedFlagButton.setOnClickListener {
            presenter.removeWasSharedFlag()
        }

        requireBinding.unshareEverything.setOnClickListener {
            presenter.onUnshareEverythingClicked()
        }

        requireBinding.setRooted.setOnClickListener {
            presenter.onSetRootedPressed()
        }

        requireBinding.isLoggedWithEnterpriseSso.setOnCheckedChangeListener { _, checked ->
            presenter.updateWasLoggedEnterpriseSSO(checked)
        }

        requireBinding.startConnectionFlowProgressPrototype.setOnClickListener {
            presenter.onStartConnectionFlowProgressPrototype()
        }

        requireBinding.trialPromoShowedCheckBox.setOnCheckedChangeListener { _, checked ->
            presenter.onTrialPromoShowedChecked(checked)
        }

        requireBinding.showProgressDialog.setOnClickListener {
            presenter.onShowProgressDialogClicked()
        }

        requireBinding.trialOnboardingFinished.setOnCheckedChangeListener { _, checked ->
            presenter.onTrialOnboardingFinishedChecked(checked)
        }

        requireBinding.introductoryOfferFlowNeedToShow.setOnCheckedChangeListener { _, checked ->
            presenter.onIntroductoryOfferFlowNeedToShowChecked(checked)
        }

        requireBinding.showInfoSnackbar.setOnClickListener {
            presenter.onShowInfoSnackbarButtonClicked()
        }

        requireBinding.showErrorSnackbar.setOnClickListener {
            presenter.onShowErrorSnackbarButtonClicked()
        }

        requireBinding.showSuccessSnackbar.setOnClickListener {
            presenter.onShowSuccessSnackbarButtonClicked()
        }

        requireBinding.createInitialDataForSharing.setOnClickListener {
            presenter.onCreateInitialDataForSharingPressed()
        }

        requireBinding.deleteAllCreatedData.setOnClickListener {
            presenter.onDeleteAllCreatedDataPressed()
        }
    }

    /**
     * currentId picks the radio button to check at first; for example, 1 checks darkThemeButton,
     * and any value other than 0, 1 or 2 leaves all three unchecked.
     */
    override fun initAppearanceSection(currentId: Int) = whenStarted {
        // 0 - light, 1 - dark, 2 - follow system
        when (currentId) {
            0 -> requireBinding.lightThemeButton.isChecked = true
            1 -> requireBinding.darkThemeButton.isChecked = true
            2 -> requireBinding.systemThemeButton.isChecked = true
        }
        // Registered after the initial check, so setting the starting theme above does not call
        // back into the presenter; only later user choices reach it.
        requireBinding.appearanceGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                requireBinding.lightThemeButton.id -> presenter.onLightAppearanceSelected()
                requireBinding.darkThemeButton.id -> presenter.onDarkAppearanceSelected()
                requireBinding.systemThemeButton.id -> presenter.onFollowSystemAppearanceSelected()
            }
        }
    }

    /**
     * Setting isChecked programmatically fires the listener attached in initViews whenever the
     * state actually changes, so the presenter receives the value back through
     * updateWasSharedFlag.
     */
    override fun updateWasSharedFlagCheckbox(checked: Boolean) = whenStarted {
        requireBinding.wasGroupsShared.isChecked = checked
    }

    /**
     * As above, a change here is reported back through updateWasLoggedEnterpriseSSO.
     */
    override fun updateWasLoggedEnterpriseSSO(checked: Boolean) = whenCreated {
        requireBinding.isLoggedWithEnterpriseSso.isChecked = checked
    }

    override fun updateWasTrialPromoShowedCheckbox(checked: Boolean) = whenStarted() {
        requireBinding.trialPromoShowedCheckBox.isChecked = checked
    }

    override fun updateIsTrialOnboardingFinished(checked: Boolean) = whenStarted {
        requireBinding.trialOnboardingFinished.isChecked = checked
    }

    override fun updateIsIntroductoryOfferFlowNeedToShow(checked: Boolean) = whenStarted {
        requireBinding.introductoryOfferFlowNeedToShow.isChecked = checked
    }

    /**
     * Shown on the activity's fragment manager rather than the child manager, tagged with the
     * dialog's class name.
     */
    override fun startConnectionFlowProgressPrototype() = whenCreated {
        val fragmentManager = requireActivity().supportFragmentManager
        ConnectionProgressPrototypeFragment()
            .show(fragmentManager, ConnectionProgressPrototypeFragment::class.java.name)
    }

    /**
     * Opens a progress dialog that reuses the password-change title and message strings.
     */
    override fun showProgressDialog() = whenCreated {
        ProgressDialogBuilder(requireContext(), true)
            .setTitle(R.string.dialog_changing_password_title)
            .setMessage(R.string.dialog_changing_password_message)
            .create()
            .show()
    }

    /**
     * Anchored to this fragment's root view via requireView, which throws if the view is gone; the
     * OK action body is empty, so tapping it only dismisses the snackbar.
     */
    override fun showSuccessSnackbar() = whenStarted {
        SnackbarUtils.makeSuccessSnackbar(requireContext(), requireView(), "Success Snackbar", Snackbar.LENGTH_LONG)
            .setAction(android.R.string.ok) { }
            .show()
    }

    /**
     * Same pattern as the success snackbar, built with the info style.
     */
    override fun showInfoSnackbar() = whenCreated {
        SnackbarUtils.makeInfoSnackbar(requireContext(), requireView(), "Info Snackbar", Snackbar.LENGTH_LONG)
            .setAction(android.R.string.ok) {  }
            .show()
    }

    /**
     * Same pattern again, built with the error style.
     */
    override fun showErrorSnackbar() = whenStarted() {
        SnackbarUtils.makeErrorSnackbar(requireContext(), requireView(), "Error Snackbar", Snackbar.LENGTH_LONG)
            .setAction(android.R.string.ok) { }
            .show()
    }
}
