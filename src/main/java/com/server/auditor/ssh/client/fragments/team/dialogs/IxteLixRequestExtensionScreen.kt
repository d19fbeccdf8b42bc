/*
 * A Moxy MVP view fragment that the presenter drives entirely through the view-interface
 * overrides, each of which updates a single widget of the bound layout. The layout holds four dash
 * rings (invitations, groups, hosts, complete), three linear progress bars and three count texts.
 * Control returns to the presenter in three ways: ring animations finishing, the system back
 * press, and a retry flag that another destination stores in this entry's saved state. Navigation
 * leaves for the success, rejected and oops screens. Views exist only between onCreateView and
 * onDestroyView, and getBinding throws outside that window.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.presenters.ixtelix.IxteLixRequestExtensionPresenter
import com.server.auditor.ssh.client.widget.DashRingView
import databinding.TeamTrialRequestExtensionBinding
import insets.InsetsListener
import java.util.Calendar
import app.fragment.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.util.SpanUtils
import app.util.ThemeHelper
import app.team.trial.TrialRequestExtensionView

/**
 * Implements every TrialRequestExtensionView call by touching widgets directly, so the presenter
 * alone decides which ring, bar or text changes and in what order.
 */
class IxteLixRequestExtensionScreen : MvpAppCompatFragment(), TrialRequestExtensionView {

    /**
     * Moxy supplies the presenter through this delegate; the lambda is only the factory used when
     * Moxy holds no instance for this fragment yet.
     */
    private val presenter: IxteLixRequestExtensionPresenter by moxyPresenter {
        IxteLixRequestExtensionPresenter()
    }

    /**
     * Nullable so the fragment drops its view references in onDestroyView; read it through
     * getBinding rather than directly.
     */
    private var binding: TeamTrialRequestExtensionBinding? = null

    /**
     * Assigned in onAttach and removed in onDetach, so it is initialized only while the fragment
     * is attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as lifecycle owner ties the callback to the fragment's lifecycle; a back
        // press is reported to the presenter instead of popping the back stack, and the presenter
        // decides what follows.
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onDialogClosed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored because the view comes from the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = TeamTrialRequestExtensionBinding.inflate(layoutInflater, container, false)
        // Must follow the binding assignment, because setupWindowInsets reads the root through
        // getBinding.
        setupWindowInsets()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, any view command that reaches getBinding throws IllegalStateException.
        binding = null
    }

    override fun onDetach() {
        // Removed before super so a back press after detaching no longer reaches the presenter.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val navBackStackEntry = navController.currentBackStackEntry
        // Another destination signals a retry by writing retryLastRequestResultKey into this
        // entry's saved state; only the value's arrival matters, not its content.
        navBackStackEntry?.let { entry ->
            entry.savedStateHandle
                .getLiveData<Any?>("retryLastRequestResultKey")
                .observe(viewLifecycleOwner, Observer {
                    presenter.onRetryLastRequest()
                    // Removing the key after handling keeps a recreated view from receiving the
                    // same signal and asking the presenter to retry twice.
                    entry.savedStateHandle.remove<Any?>("retryLastRequestResultKey")
                })
        }
    }

    override fun showInitialState() {
        // Every view command wraps its widget work in whenStarted rather than touching the binding
        // immediately.
        whenStarted {
            // Sets a max of 100 on all three bars, so later progress values act as percentages;
            // for example, showTitle(40) fills groupsProgress to 40%.
            setProgressMax()
        }
    }

    override fun showRequestState(colorScheme: IxteLixRequestExtensionScreen.ColorScheme) {
        whenStarted {
            setDashRingColor(getBinding().invitationsDashRing, colorScheme)
        }
    }

    override fun showTrialEndDate(trialExtendedUntil: Calendar) {
        whenStarted {
            // getDrawable may return null; in that case the ring keeps whatever icon it already
            // shows.
            checkmarkIcon?.let {
                getBinding().completeDashRing.setIcon(it)
            }
            getBinding().completeDashRing.startAnimation()
            getBinding().completeDashRing.setOnComplete {
                // The presenter receives the same trialExtendedUntil back, so the date travels
                // through the animation to the next step.
                presenter.onCompleteDashRingSuccessAnimationFinished(trialExtendedUntil)
            }
        }
    }

    override fun showSelectedDate(year: Int, month: Int, extendedUntilDate: Calendar) {
        whenStarted {
            // year, month and the extended-until date become navigation arguments of the success
            // screen.
            val action = IxteLixRequestExtensionScreenDirections.actionIxteLixRequestExtensionScreenToIxteLixSuccessfullyExtendedScreen(year, month, extendedUntilDate)
            findNavController().navigate(action)
        }
    }

    override fun showConfirmDialog() {
        whenStarted {
            warningIcon?.let {
                getBinding().completeDashRing.setIcon(it)
            }
            getBinding().completeDashRing.startAnimation()
            getBinding().completeDashRing.setOnComplete {
                presenter.onCompleteDashRingWarningAnimationFinished()
            }
        }
    }

    override fun finishScreen() {
        whenStarted {
            // Only swaps the complete ring's icon; no navigation or closing happens here.
            closeIcon?.let {
                getBinding().completeDashRing.setIcon(it)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        whenStarted {
            // Replaces any completion handler left by showNetworkError with a no-op, so this fill
            // does not report to the presenter.
            getBinding().groupsDashRing.setOnComplete {}
            getBinding().groupsDashRing.animateFill(loading)
        }
    }

    override fun setInfoVisible(visible: Boolean) {
        whenStarted {
            getBinding().groupsDashRing.setIndeterminate(visible)
        }
    }

    override fun showLoadingIndicator() {
        whenStarted {
            getBinding().hostsDashRing.fill()
        }
    }

    override fun showForm() {
        whenStarted {
            getBinding().groupsDashRing.fill()
        }
    }

    override fun showRequestResult(colorScheme: IxteLixRequestExtensionScreen.ColorScheme) {
        whenStarted {
            setDashRingColor(getBinding().groupsDashRing, colorScheme)
        }
    }

    override fun showRequestSent(colorScheme: IxteLixRequestExtensionScreen.ColorScheme) {
        whenStarted {
            setDashRingColor(getBinding().hostsDashRing, colorScheme)
        }
    }

    override fun showRequestFailure(colorScheme: IxteLixRequestExtensionScreen.ColorScheme) {
        whenStarted {
            // The completion progress bar and the completion ring receive the same scheme color.
            setProgressIndicatorColor(getBinding().completeStepProgress, colorScheme)
            setDashRingColor(getBinding().completeDashRing, colorScheme)
        }
    }

    override fun showExtensionDays(count: Int) {
        whenStarted {
            // The formatted string contains the count, and buildCountText then colors and bolds
            // that count inside it.
            val formattedText = buildCountText(getString(R.string.members_joined, count), count)
            getBinding().invitationsSent.setText(formattedText, TextView.BufferType.SPANNABLE)
        }
    }

    override fun showRemainingDays(count: Int) {
        whenStarted {
            val formattedText = buildCountText(getString(R.string.n_groups_shared, count), count)
            getBinding().groupsCreated.setText(formattedText, TextView.BufferType.SPANNABLE)
        }
    }

    override fun showDaysLeft(progress: Int) {
        whenStarted {
            // The true argument animates from the current progress instead of jumping to it.
            getBinding().hostsProgress.setProgressCompat(progress, true)
        }
    }

    override fun showDuration(count: Int) {
        whenStarted {
            val formattedText = buildCountText(getString(R.string.n_hosts_shared, count), count)
            getBinding().hostsCreated.setText(formattedText, TextView.BufferType.SPANNABLE)
        }
    }

    override fun showDatePicker() {
        whenStarted {
            // Navigates to the oops screen; no date picker is opened here.
            val action = IxteLixRequestExtensionScreenDirections.actionIxteLixRequestExtensionScreenToEndOfTrialOopsScreen()
            findNavController().navigate(action)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        whenStarted {
            // Clears the ring's earlier handler so the refresh fill does not fire presenter
            // callbacks set by showTrialEndDate or showConfirmDialog.
            getBinding().completeDashRing.setOnComplete {}
            getBinding().completeDashRing.animateFill(refreshing)
        }
    }

    override fun setEmailFieldEnabled(enabled: Boolean) {
        whenStarted {
            getBinding().completeDashRing.setIndeterminate(enabled)
        }
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        whenStarted {
            getBinding().hostsDashRing.setIndeterminate(enabled)
        }
    }

    override fun setAcceptEnabled(enabled: Boolean) {
        whenStarted {
            // Same handler reset as in setLoading, applied to the invitations ring so
            // closeScreen's callback is not triggered by this fill.
            getBinding().invitationsDashRing.setOnComplete {}
            getBinding().invitationsDashRing.animateFill(enabled)
        }
    }

    override fun setDatePickerEnabled(enabled: Boolean) {
        whenStarted {
            // Drops the handler that hideKeyboard may have set, so this fill does not report to
            // the presenter.
            getBinding().hostsDashRing.setOnComplete {}
            getBinding().hostsDashRing.animateFill(enabled)
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        whenStarted {
            // Toggles the visibility of the hosts count text.
            getBinding().hostsCreated.isVisible = enabled
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        whenStarted {
            getBinding().invitationsSent.isVisible = visible
        }
    }

    override fun setSwitchChecked(checked: Boolean) {
        whenStarted {
            // Shows or hides the completion ring's icon without changing which icon is set.
            getBinding().completeDashRing.setIconVisibility(checked)
        }
    }

    override fun setExtendButtonEnabled(enabled: Boolean) {
        whenStarted {
            getBinding().invitationsDashRing.setIndeterminate(enabled)
        }
    }

    override fun setCheckboxChecked(checked: Boolean) {
        whenStarted {
            getBinding().groupsCreated.isVisible = checked
        }
    }

    override fun showSuccessMessage() {
        whenStarted {
            getBinding().invitationsDashRing.fill()
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            // When the hosts ring animation completes, onHostsDashRingSuccessAnimationFinished
            // lets the presenter start its next step.
            getBinding().hostsDashRing.startAnimation()
            getBinding().hostsDashRing.setOnComplete {
                presenter.onHostsDashRingSuccessAnimationFinished()
            }
        }
    }

    override fun hideDialog() {
        whenStarted {
            getBinding().completeDashRing.fill()
        }
    }

    override fun showTitle(progress: Int) {
        whenStarted {
            getBinding().groupsProgress.setProgressCompat(progress, true)
        }
    }

    override fun showTrialDays(trialDays: Int) {
        whenStarted {
            // trialDays is used directly as progress against the max of 100 set in setProgressMax;
            // it is not converted.
            getBinding().completeStepProgress.setProgressCompat(trialDays, true)
        }
    }

    override fun closeScreen() {
        whenStarted {
            getBinding().invitationsDashRing.startAnimation()
            // Handler registered for the invitations ring; it stays in place until
            // setAcceptEnabled replaces it.
            getBinding().invitationsDashRing.setOnComplete {
                presenter.onInvitationsDashRingSuccessAnimationFinished()
            }
        }
    }

    override fun showNetworkError() {
        whenStarted {
            getBinding().groupsDashRing.startAnimation()
            getBinding().groupsDashRing.setOnComplete {
                presenter.onGroupsDashRingSuccessAnimationFinished()
            }
        }
    }

    override fun showMessage(messageRes: Int) {
        whenStarted {
            // Passes the string resource id as a navigation argument, so the rejected screen
            // resolves the text itself.
            val action = IxteLixRequestExtensionScreenDirections.actionIxteLixRequestExtensionScreenToIxteLixExtensionRejectedScreen(messageRes)
            findNavController().navigate(action)
        }
    }

    /**
     * The when is exhaustive over the sealed ColorScheme, so adding a scheme breaks the build
     * until this helper and setProgressIndicatorColor both map it.
     */
    private fun setDashRingColor(view: DashRingView, colorScheme: ColorScheme) {
        val color = when (colorScheme) {
            ColorScheme.ActiveScheme -> primaryColor
            ColorScheme.InactiveScheme -> inactiveColor
            ColorScheme.WarningScheme -> orangeColor
            ColorScheme.ErrorScheme -> redColor
        }
        view.setColor(color)
        // The icon is tinted with the ring color, so the icon and the ring always match.
        view.setIconColor(color)
    }

    private fun setProgressIndicatorColor(view: LinearProgressIndicator, colorScheme: ColorScheme) {
        val color = when (colorScheme) {
            ColorScheme.ActiveScheme -> primaryColor
            ColorScheme.InactiveScheme -> inactiveColor
            ColorScheme.WarningScheme -> orangeColor
            ColorScheme.ErrorScheme -> redColor
        }
        view.setIndicatorColor(color)
    }

    // Highlights the count inside the text: primary color when positive, red otherwise.
    private fun buildCountText(text: String, count: Int): SpannableStringBuilder {
        // For example, count 3 gives the primary color, while 0 or a negative count gives red.
        val color = if (count > 0) primaryColor else redColor
        val builder = SpannableStringBuilder(text)
        // The pattern to find is the count's decimal text, such as "3" for 3, and it receives both
        // a color span and a bold span.
        return SpanUtils.setSpanOnFirstMatch(
            builder,
            count.toString(),
            ForegroundColorSpan(color),
            StyleSpan(Typeface.BOLD)
        )
    }

    /**
     * Resolved once on first access and then cached for the fragment instance; requireView means
     * the first access must happen while a view exists.
     */
    private val primaryColor by lazy {
        ThemeHelper.resolveThemeColor(requireView().context, R.attr.colorPrimary)
    }

    private val inactiveColor by lazy {
        ThemeHelper.resolveThemeColor(requireContext(), R.attr.colorInactive)
    }

    private val orangeColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.palette_orange)
    }

    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.palette_red)
    }

    /**
     * Nullable because getDrawable can return null; callers skip setIcon in that case.
     */
    private val closeIcon : Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.close_button)
    }

    private val warningIcon : Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_circle)
    }

    private val checkmarkIcon : Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_white)
    }

    private fun setProgressMax() {
        getBinding().groupsProgress.setMax(100)
        getBinding().hostsProgress.setMax(100)
        getBinding().completeStepProgress.setMax(100)
    }

    /**
     * Throws without a message when a view command runs before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): TeamTrialRequestExtensionBinding =
        binding ?: throw IllegalStateException()

    private fun setupWindowInsets() {
        // The listener is given both the system-bar and IME inset types and is attached to the
        // layout root.
        val insetsListener = InsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, insetsListener)
    }

    /**
     * Stateless objects used only as keys; setDashRingColor and setProgressIndicatorColor map each
     * of them to the same color.
     */
    sealed class ColorScheme {
        object ActiveScheme : ColorScheme()
        object InactiveScheme : ColorScheme()
        object WarningScheme : ColorScheme()
        object ErrorScheme : ColorScheme()
    }
}
