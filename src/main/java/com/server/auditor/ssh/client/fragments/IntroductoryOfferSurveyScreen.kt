/*
 * A Moxy MVP fragment for one survey step: the presenter drives this view through SurveyView2
 * callbacks, and each callback is wrapped in whenStarted. Answers from the nested survey
 * navigation graph reach the presenter through LiveData in that graph's saved state. Retry results
 * from the network-error and service-unavailable screens come back through this screen's own back
 * stack entry and make the presenter repeat its last request. The binding exists only between
 * onCreateView and onDestroyView. Back presses go to the presenter rather than straight to the
 * navigation stack.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.Navigation
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.presenters.IntroductoryOfferSurveyScreenPresenter
import app.ui.binding.ZenteVelSurveyBinding
import app.dialogs.ProgressDialogBuilder
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.navigation.fragment.NavHostFragment
import app.mvp.view.SurveyView2

class IntroductoryOfferSurveyScreen : MvpAppCompatFragment(), SurveyView2 {

    /**
     * Each navigation callback uses the NavController of the NavHostFragment that contains this
     * fragment, so the target destinations are siblings of this screen in that graph.
     */
    override fun navigateToFreeForStudentsScreen() = whenStarted {
        val action = IntroductoryOfferSurveyScreenDirections.toIntroductoryOfferFreeForStudentsScreen()
        NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
    }

    override fun closeFlow() = whenStarted {
        val activity = requireActivity()
        // Result code 103 is set before finish, so the activity that launched this flow receives
        // it in its result callback.
        activity.setResult(103)
        activity.finish()
    }

    override fun navigateToErrorScreen() = whenStarted {
        val action = IntroductoryOfferSurveyScreenDirections.toIntroductoryOfferServiceUnavailableScreen()
        NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
    }

    /**
     * Each progress bar has a max-value setter and an update method; the max sets the scale, so a
     * progress of 2 with a max of 4 fills half the bar. The true flag on setProgress animates the
     * change.
     */
    override fun setAppUsageProgressMaxValue(max: Int) = whenStarted {
        binding.appUsageSurveyProgress.max = max
    }

    override fun updateAppUsageProgress(progress: Int) = whenStarted {
        binding.appUsageSurveyProgress.setProgress(progress, true)
    }

    override fun setManageDevicesProgressMaxValue(max: Int) = whenStarted {
        binding.manageDevicesSurveyProgress.max = max
    }

    override fun updateManageDevicesProgress(progress: Int) = whenStarted {
        binding.manageDevicesSurveyProgress.setProgress(progress, true)
    }

    override fun setNeededToolsProgressMaxValue(max: Int) = whenStarted {
        binding.neededToolsSurveyProgress.max = max
    }

    override fun updateNeededToolsProgress(progress: Int) = whenStarted {
        binding.neededToolsSurveyProgress.setProgress(progress, true)
    }

    /**
     * The presenter is created and kept by Moxy's delegate, so the view callbacks may arrive after
     * the view has been recreated.
     */
    private val presenter by moxyPresenter { IntroductoryOfferSurveyScreenPresenter() }

    override fun navigateToCongratulationsScreen(introductoryOfferGranted: IntroductoryOfferGranted) = whenStarted {
        val action = IntroductoryOfferSurveyScreenDirections.toIntroductoryOfferCongratulationsScreen(introductoryOfferGranted)
        NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
    }

    override fun navigateBack() = whenStarted {
        NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).popBackStack()
    }

    /**
     * The dialog is built on first use, and requireContext then needs the fragment to be attached.
     */
    private val progressDialog: AlertDialog by lazy {
        ProgressDialogBuilder(requireContext()).setMessage(R.string.processing_continuation_title).create()
    }

    private var _binding: ZenteVelSurveyBinding? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws instead of returning stale
     * views.
     */
    private val binding: ZenteVelSurveyBinding
        get() = _binding ?: throw IllegalStateException()

    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Registering the callback with this fragment as owner ties it to the fragment's
        // lifecycle. It is also removed explicitly in onDetach.
        backPressedCallback = onBackPressedDispatcher.addCallback(
            owner = this
        ) {
            presenter.onBackButtonPressed()
        }
        backPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of super.onCreateView is discarded; the inflated binding root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = ZenteVelSurveyBinding.inflate(
            inflater,
            container,
            false
        )

        // The insets listener is attached before the root is returned, so the first inset dispatch
        // already applies padding.
        setupInsets()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected; later binding
        // reads throw.
        _binding = null
    }

    override fun showProgressDialog() = whenStarted {
        // The isShowing check makes repeated show calls harmless, and the same check guards
        // dismiss below.
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    override fun hideProgressDialog() = whenStarted {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * The observers use viewLifecycleOwner, so initView must run while a view exists.
     */
    override fun initView() = whenStarted {
        observeSurveyResults()
        observeRetryResults()
    }

    override fun showNetworkErrorScreen() = whenStarted {
        val action = IntroductoryOfferSurveyScreenDirections.toIntroductoryOfferNetworkErrorScreen()
        NavHostFragment.findNavController(this@IntroductoryOfferSurveyScreen).navigate(action)
    }

    private fun observeRetryResults() {
        observeNetworkErrorRetry()
        observeServiceUnavailableRetry()
    }

    // Retries the last request when the service unavailable screen reports a retry result.
    private fun observeServiceUnavailableRetry() {
        // A null entry means no destination is current, and then no retry observer is registered.
        val currentBackStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry
        if (currentBackStackEntry != null) {
            val savedStateHandle = currentBackStackEntry.savedStateHandle
            savedStateHandle.getLiveData<Any>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) {
                    presenter.retryLastRequest()
                }
            // Here the key is cleared right after the observer is registered. The network-error
            // path clears its key inside the observer, after the retry.
            savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_SERVICE_UNAVAILABLE_SCREEN_RETRY_RESULT_KEY")
        }
    }

    // Retries the last request when the network error screen reports a retry result.
    private fun observeNetworkErrorRetry() {
        val currentBackStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry
        if (currentBackStackEntry != null) {
            val savedStateHandle = currentBackStackEntry.savedStateHandle
            savedStateHandle.getLiveData<Any>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                .observe(viewLifecycleOwner) {
                    presenter.retryLastRequest()
                    // Removing the key after the retry keeps the same stored result from
                    // triggering another retry when the observer is registered again.
                    savedStateHandle.remove<Any>("INTRODUCTORY_OFFER_NETWORK_ERROR_SCREEN_RETRY_RESULT_KEY")
                }
        }
    }

    // Forwards the answers of the nested survey flow to the presenter.
    private fun observeSurveyResults() {
        // The saved state belongs to the nested survey graph's back stack entry, which is found
        // through the NavController that hosts surveyContainerView. getBackStackEntry throws
        // IllegalArgumentException if that graph is not on the back stack.
        val savedStateHandle = Navigation.findNavController(binding.surveyContainerView)
            .getBackStackEntry(R.id.introductory_offer_survey_flow)
            .savedStateHandle

        // Each key carries its own answer type. An observer receives the current value when it
        // becomes active and every later value the survey screens set.
        savedStateHandle.getLiveData<IntroductoryOfferSurvey.AppUsageType>("APP_USAGE_SURVEY_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { presenter.onAppUsageTypeSelected(it) }

        savedStateHandle.getLiveData<IntroductoryOfferSurvey.ManageDevices>("MANAGE_DEVICES_SURVEY_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { presenter.onManageDevicesSelected(it) }

        savedStateHandle.getLiveData<IntroductoryOfferSurvey.NeededTools>("NEEDED_TOOLS_SURVEY_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { presenter.onNeededToolsSelected(it) }
    }

    private fun setupInsets() {
        // System-bar top becomes top padding and navigation-bar bottom becomes bottom padding,
        // with the side padding kept; for insets of 24 and 48 px the padding is top 24 and bottom
        // 48. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, inset ->
            val statusBarSize = inset.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val navigationBarSize = inset.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(
                view.paddingLeft,
                statusBarSize,
                view.paddingRight,
                navigationBarSize
            )
            inset
        }
    }

}
