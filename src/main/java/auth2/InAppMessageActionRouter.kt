/*
 * Routes in-app messages by their exact action string to one of three flows: a grant-access sheet
 * that shares the team key with a member, a move to the new-crypto screen, or a chain of rate-us
 * survey sheets. The grant-access and survey routes are tied to the activity's RESUMED state and
 * re-check their gates on each resume. Grant-access messages wait in pendingMessages and are shown
 * one at a time, from the head of the queue. In the survey chain, most callbacks either hand the
 * message to the next sheet through a rateUsManager listener or call finishMessage. Two flags
 * record open sheets: grantAccessShowing gates both flows, while rateUsShowing is read only by the
 * survey gate.
 */
package auth2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.garlato.SyncPreferences
import app.groups.BaseGroupListFragment
import app.host.HostEditorFragment
import app.prefs.EncryptionHelper
import app.repositories.AuthFlowAnalytics
import app.team.interactors.ConfirmAccessToTeamMemberInteractor
import app.team.interactors.RequestTeamMemberPublicKeyInteractor
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.fragments.GrantAccessBottomSheetDialogFragment
import com.server.auditor.ssh.client.navigation.ChangeEmail
import com.server.auditor.ssh.client.navigation.ChangePassword
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.navigation.InAppMessageRouterActivity
import com.server.auditor.ssh.client.navigation.LoginScreen
import com.server.auditor.ssh.client.navigation.MasterPasswordEnterEmailScreen
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteColleaguesFragment
import com.server.auditor.ssh.client.navigation.totp.ChangeEmailRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.ChangePasswordRequireTwoFactorCode
import com.server.auditor.ssh.client.navigation.totp.LoginRequireTwoFactorCode
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKey
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.widget.CustomerSurveySheet
import com.server.auditor.ssh.client.widget.ReviewBottomSheet
import com.server.auditor.ssh.client.widget.RateUsBottomSheet
import com.server.auditor.ssh.client.widget.TextFeedbackSheet
import logging.Logger
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repositories.team.ConfirmAccessToTeamMemberRepository
import repositories.team.RequestTeamMemberPublicKeyRepository

/**
 * Bound to one container activity. Every sheet is shown on that activity's supportFragmentManager,
 * and every coroutine runs in its lifecycleScope, so pending routes stop when the activity is
 * destroyed.
 */
open class InAppMessageActionRouter(
    private val containerView: InAppMessageRouterActivity,
    private val newCryptoAnalyticsRepository: AuthFlowAnalytics,
) {
    /**
     * FIFO queue of grant-access messages waiting for a screen where they may show. peek() leaves
     * the head in place; a message leaves the queue when its sheet is confirmed, closed or
     * cancelled, or when the whole queue is cleared on logout.
     */
    private val pendingMessages: Queue<InAppMessageModel> = LinkedList<InAppMessageModel>()
    /**
     * Records each survey answer, skip and cancel. Its submit and cancel calls take the
     * SyncPreferences callback classes below, and those callbacks decide which sheet comes next.
     */
    private val rateUsManager = AppComponent2.getSyncPreferences()

    /**
     * Set by showGrantAccessSheet and cleared by every bottomSheetListener callback. Both
     * confirmAccessRoute and isOnBlockingScreen read it.
     */
    private var grantAccessShowing = false
    /**
     * Set when the first survey sheet opens and cleared only by finishMessage. It stays true while
     * the later sheets of the same survey are open, so isOnBlockingScreen refuses a second survey
     * during the whole chain.
     */
    private var rateUsShowing = false

    /**
     * One listener is shared by every grant-access sheet. Close and cancel only drop and mark the
     * message. Confirm also starts the key sharing.
     */
    private val bottomSheetListener = object : GrantAccessBottomSheetDialogFragment.GrantAccessCallback {
        override fun onClose(inAppMessage: InAppMessageModel) {
            // Queue.remove(Object) drops the first element equal to the message, which is the head
            // that the sheet was shown for.
            pendingMessages.remove(inAppMessage)
            grantAccessShowing = false
            closeMessage(inAppMessage)
        }

        override fun onCancel(inAppMessage: InAppMessageModel) {
            pendingMessages.remove(inAppMessage)
            grantAccessShowing = false
            closeMessage(inAppMessage)
        }

        override fun onConfirmed(inAppMessage: InAppMessageModel) {
            pendingMessages.remove(inAppMessage)
            grantAccessShowing = false
            confirmAccessToTeamMember(inAppMessage)
            // Starts another RESUMED-bound collector. Because the message is null, it adds nothing
            // and only offers the current queue head.
            routeToConfirmAccess(null)
        }
    }

    /**
     * The owner's confirmation of a member's access: the team key goes to the server encrypted to
     * each public key of the member (the message's account id); once sent, the message is done.
     */
    private fun confirmAccessToTeamMember(inAppMessage: InAppMessageModel) {
        // A message without attributes or an id returns at once. Nothing is sent and the message
        // is not marked.
        val memberId = inAppMessage.attributes?.id ?: return
        // Only the success callback fills this list. If the request fails, the list stays empty,
        // the loop below sends nothing, and the message stays unmarked.
        var publicKeys: List<TeamMemberPublicKey> = emptyList()
        val keysCallback = object : RequestTeamMemberPublicKeyInteractor.Callback {
            override fun onRequestTeamMemberPublicKeySuccess(teamMemberId: Int, publicKeyModels: List<TeamMemberPublicKey>, requestCode: Int) {
                publicKeys = publicKeyModels
            }

            // Both failure callbacks only log; neither closes nor re-queues the message.
            override fun onRequestTeamMemberPublicKeyNetworkError(requestCode: Int) = Logger.log("No network to confirm access")

            override fun onRequestTeamMemberPublicKeyFailed(requestCode: Int) = Logger.log("No public key of the team member")
        }
        val confirmCallback = object : ConfirmAccessToTeamMemberInteractor.TeamMemberConfirmCallback {
            override fun onTeamMemberConfirmingAccessFailed(teamMemberId: Int) = Logger.log("Access of $teamMemberId not confirmed")

            // Runs once for each successful confirmation, so with several public keys the message
            // can be marked more than once.
            override fun onTeamMemberConfirmingAccessSuccess(teamMemberId: Int) = closeMessage(inAppMessage)
        }
        val storage = AppStorage.getInstance()
        containerView.lifecycleScope.launch {
            // Request code 0 is passed through to the callbacks, and none of them reads it.
            RequestTeamMemberPublicKeyInteractor(RequestTeamMemberPublicKeyRepository(), keysCallback)
                .requestTeamMemberPublicKey(memberId, 0)
            // The team key as this device holds it: encrypted with the key pair it was sent with. The
            // request blocks on the background executor, so it is made from another thread.
            val teamKey = withContext(Dispatchers.IO) {
                // A null result from requestActualTeamKey skips decryption, and the elvis below
                // then logs and ends the coroutine.
                EncryptionHelper().requestActualTeamKey()?.let { encrypted ->
                    val system = Crypto.Systems.FromKeyPair(KeyPair(storage.encryptedKey, storage.signature))
                    // also disposes the crypto system after decrypt returns, and the block yields
                    // decrypt's result.
                    system.decrypt(encrypted).also { system.dispose() }
                }
            } ?: return@launch Logger.log("No team key to share")
            val interactor = ConfirmAccessToTeamMemberInteractor(ConfirmAccessToTeamMemberRepository(), storage, confirmCallback)
            // Sends one confirmation request per public key of the member, each carrying the same
            // decrypted team key.
            publicKeys.forEach { interactor.confirmAccessToTeamMember(memberId, memberId, it.publicKey, teamKey) }
        }
    }

    /**
     * Hands the message to the container to be marked. Both the grant-access flow and the survey
     * flow end here.
     */
    private fun closeMessage(inAppMessage: InAppMessageModel) {
        containerView.markInAppMessageAsForced(inAppMessage)
    }

    /**
     * DialogFragment.show commits its transaction asynchronously, so the flag below is already
     * true before the sheet is on screen. This closes the window in which a second route could
     * open another sheet.
     */
    private fun showGrantAccessSheet(inAppMessage: InAppMessageModel) {
        GrantAccessBottomSheetDialogFragment(
            inAppMessage,
            bottomSheetListener
        ).show(
            containerView.supportFragmentManager,
            "GrantAccessBottomSheetDialogFragment"
        )
        grantAccessShowing = true
    }

    /**
     * Entry to the survey chain. Dismissing skips the whole survey. The primary option submits a
     * positive answer that leads to text feedback. The secondary option submits a negative answer
     * that either ends the survey or asks for a review.
     */
    fun showRateUsSheet(inAppMessage: InAppMessageModel) {
        val rateUsCallback = object : RateUsBottomSheet.RateUsCallback {
            override fun onDismissed() {
                rateUsManager.skipRateUs()
                finishMessage(inAppMessage)
            }

            override fun onOptionSelected(selectedPosition: Int, dialog: RateUsBottomSheet) {
                // The chosen position is not sent with the positive answer; it travels in the
                // listener to the text feedback step.
                rateUsManager.submitRateUsPositive(
                    RateUsPositiveListener(
                        dialog,
                        this@InAppMessageActionRouter,
                        selectedPosition,
                        inAppMessage
                    )
                )
            }

            override fun onSecondaryOptionSelected(selectedPosition: Int, dialog: RateUsBottomSheet) {
                // The negative path sends the chosen position to the store and also carries it on
                // to the review request.
                rateUsManager.submitRateUsNegative(
                    selectedPosition,
                    RateUsNegativeListener(
                        dialog,
                        this@InAppMessageActionRouter,
                        selectedPosition,
                        inAppMessage
                    )
                )
            }
        }
        RateUsBottomSheet(inAppMessage, rateUsCallback).show(
            containerView.supportFragmentManager, "rateUsBottomSheet"
        )
        rateUsShowing = true
    }

    /**
     * The match is exact. Any other action, or a null one, is ignored and the message stays
     * unmarked.
     */
    fun routeInAppMessage(inAppMessage: InAppMessageModel) {
        when (inAppMessage.action) {
            "termius-message://kex" -> routeToConfirmAccess(inAppMessage)
            "termius-message://migrate-to-new-crypto" -> routeToMigrateToNewCrypto(inAppMessage)
            "termius-message://ces-survey" -> routeToCustomerSurvey(inAppMessage)
        }
    }

    /**
     * Each call starts its own collector. While the activity lives, every resume re-runs the
     * survey gates, so a survey refused now may still show after a later resume.
     */
    private fun routeToCustomerSurvey(inAppMessage: InAppMessageModel) {
        val context = containerView
        context.lifecycleScope.launch {
            context.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                customerSurveyRoute(inAppMessage)
            }
        }
    }

    private fun customerSurveyRoute(message: InAppMessageModel) {
        // The survey shows only when isOnBlockingScreen returns true. That needs no open dialog or
        // sheet, an SshNavigationDrawerActivity container, and a BaseGroupListFragment on top. A
        // survey already finished (its message marked as acted on) is not shown again.
        if (!isOnBlockingScreen() || AppComponent2.getPreferenceStore().isForcedAction(message.id)) return
        showRateUsSheet(message)
    }

    /**
     * Runs at once, not on resume. When new crypto is available and not yet migrated, it records a
     * yes, opens NewCryptoActivity and marks the message without waiting for that screen's result.
     */
    private fun routeToMigrateToNewCrypto(inAppMessage: InAppMessageModel) {
        if (!AppStorage.getInstance().isNewCryptoAvailable()) return
        if (AppStorage.getInstance().isNewCryptoMigrated()) return
        newCryptoAnalyticsRepository.trackYes()
        val intent = Intent(containerView, NewCryptoActivity::class.java)
        containerView.startActivity(intent)
        closeMessage(inAppMessage)
    }

    /**
     * The message is copied into a var that the coroutine captures, so it can be cleared once
     * queued. A null message only re-offers the queue.
     */
    private fun routeToConfirmAccess(inAppMessage: InAppMessageModel?) {
        val context = containerView
        var message = inAppMessage
        context.lifecycleScope.launch {
            // The block runs each time the activity reaches RESUMED and is cancelled below it, so
            // every resume re-checks the gates and can show a queued message. Once queued, the
            // message is offered through the queue only, so a later resume does not queue it again
            // after its sheet is confirmed, closed or cancelled.
            context.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                confirmAccessRoute(message)
                // If a gate returned before queueing, the message is kept, and the next resume
                // tries to queue it again.
                if (message != null && pendingMessages.contains(message)) message = null
            }
        }
    }

    private fun confirmAccessRoute(inAppMessage: InAppMessageModel?) {
        // The user counts as logged in when not logged out and an account exists. Otherwise the
        // queue is emptied, dropping this message and any earlier ones.
        val isUserLoggedIn = !AppStorage.getInstance().isLoggedOut() && AppStorage.getInstance().hasAccount()
        if (!isUserLoggedIn) {
            pendingMessages.clear()
            return
        }
        // A locked app leaves the queue as it is. This message is not added now, but the next
        // resume tries again.
        if (TermiusApplication.isAppLocked()) return

        val blockedContexts: List<Class<out Activity>> = listOf(
            NewCryptoActivity::class.java,
            PinScreenActivity::class.java,
        )
        // isInstance also matches subclasses of these activities.
        if (blockedContexts.any { it.isInstance(containerView) }) return

        // Null when nothing is visible. isInstance(null) is false, so no fragment blocks in that
        // case.
        val topFragment = findTopVisibleFragment(containerView.supportFragmentManager)
        val blockedFragments: List<Class<out Fragment>> = listOf(
            HostEditorFragment::class.java,
            LoginScreen::class.java,
            MasterPasswordEnterEmailScreen::class.java,
            LoginRequireTwoFactorCode::class.java,
            ChangeEmail::class.java,
            ChangeEmailRequireTwoFactorCode::class.java,
            ChangePassword::class.java,
            ChangePasswordRequireTwoFactorCode::class.java,
            InviteColleaguesFragment::class.java,
        )

        if (blockedFragments.any { it.isInstance(topFragment) }) return

        if (inAppMessage != null) {
            // contains uses equals, so a message routed twice is queued only once.
            if (!pendingMessages.contains(inAppMessage)) pendingMessages.add(inAppMessage)
        }

        // Only the head of the queue is offered. Later messages wait until its sheet is confirmed
        // (onConfirmed removes the head and routes again with null), closed or cancelled.
        val next = pendingMessages.peek() ?: return
        // While another dialog is showing, the head stays queued until a later resume or re-route.
        if (AppComponent2.getDialogState().isShowing()) return
        // grantAccessShowing is set when the sheet is shown and cleared when it is confirmed, closed
        // or cancelled, so at most one grant-access sheet is open.
        if (grantAccessShowing) return
        showGrantAccessSheet(next)
    }

    // Last visible fragment, descending into navigation hosts.
    private fun findTopVisibleFragment(manager: FragmentManager?): Fragment? {
        if (manager == null) return null
        // lastOrNull takes the last visible entry in the manager's list. For example, with [list,
        // editor] both visible, editor is returned. A NavHostFragment is searched through its
        // child manager, and null comes back if none of its children is visible.
        val top = manager.fragments.lastOrNull { it.isVisible } ?: return null
        return when (top) {
            is NavHostFragment -> findTopVisibleFragment(top.childFragmentManager)
            else -> top
        }
    }

    /**
     * Checks the cheap flags and the activity type first, and walks the fragments only when they
     * pass. A null top fragment gives false.
     */
    private fun isOnBlockingScreen(): Boolean {
        if (AppComponent2.getDialogState().isShowing() || grantAccessShowing || rateUsShowing) return false
        if (containerView !is SshNavigationDrawerActivity) return false

        val topFragment = findTopVisibleFragment(containerView.supportFragmentManager)
        val safeScreens: List<Class<out Fragment>> = listOf(
            BaseGroupListFragment::class.java,
        )
        return safeScreens.any { it.isInstance(topFragment) }
    }

    /**
     * Marks the message and clears rateUsShowing, so a later survey can pass isOnBlockingScreen.
     */
    private fun finishMessage(inAppMessage: InAppMessageModel) {
        closeMessage(inAppMessage)
        rateUsShowing = false
    }

    /**
     * Second step of the positive path. Dismissing skips the feedback and finishes at once.
     * Submitting and closing go through rateUsManager, whose listeners finish the message, and on
     * submit also open a thanks sheet.
     */
    private fun showTextFeedbackSheet(selectedPosition: Int, inAppMessage: InAppMessageModel) {
        val textFeedbackCallback = object : TextFeedbackSheet.Callback {
            override fun onDismissed() {
                rateUsManager.skipTextFeedback(selectedPosition)
                finishMessage(inAppMessage)
            }

            override fun onFeedbackSubmitted(
                textFeedback: String,
                dialog: TextFeedbackSheet
            ) {
                rateUsManager.submitTextFeedback(
                    selectedPosition,
                    textFeedback,
                    TextFeedbackSubmitListener(
                        this@InAppMessageActionRouter, inAppMessage
                    )
                )
            }

            // The sheet is dismissed by TextFeedbackCancelListener once the store handles the
            // cancel, not here.
            override fun onClose(dialog: TextFeedbackSheet) {
                rateUsManager.cancelTextFeedback(
                    selectedPosition,
                    TextFeedbackCancelListener(
                        dialog, this@InAppMessageActionRouter, inAppMessage
                    ),
                )
            }
        }

        TextFeedbackSheet(inAppMessage, textFeedbackCallback).show(
            containerView.supportFragmentManager, "textFeedbackBottomSheet"
        )
    }

    /**
     * The store's in-app review flow decides whether anything is shown. The survey message was
     * already finished in onLeaveReview before this runs.
     */
    private fun openGooglePlayReview() {
        val mainActivity = containerView
        mainActivity.lifecycleScope.launch {
            val manager = ReviewManagerFactory.create(containerView)
            // requestReview suspends. The launch runs in the activity's lifecycleScope, so it is
            // cancelled if the activity is destroyed first. A review that cannot start, as without
            // the store's services, is only logged.
            try {
                val request = manager.requestReview()
                manager.launchReview(containerView, request)
            } catch (ex: ReviewException) {
                Logger.d(ex)
            }
        }
    }

    /**
     * Opens the review page in whichever app handles a view intent. With no such app,
     * ActivityNotFoundException is caught and only logged.
     */
    private fun openReviewSite() {
        val url = "https://www.g2.com/products/example-app/reviews/start"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            containerView.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Logger.d(ex)
        }
    }

    /**
     * Shown after a text feedback submit, when the message is already finished. Its listener only
     * dismisses it, so no flag or mark changes.
     */
    private fun showThanksForFeedbackSheet(inAppMessage: InAppMessageModel) {
        val onThanksSheetDismissListener = ThanksDialogListener()
        CustomerSurveySheet(
            inAppMessage, onThanksSheetDismissListener
        ).show(
            containerView.supportFragmentManager,
            "RateUsThanksForFeedbackBottomSheetDialog"
        )
    }

    /**
     * finishMessage runs first, so rateUsShowing is already false while the thanks sheet is open.
     */
    private class TextFeedbackSubmitListener(
        private val router: InAppMessageActionRouter,
        private val inAppMessage: InAppMessageModel
    ) : SyncPreferences.TextFeedbackSubmitCallback {
        override fun onSubmit() {
            router.finishMessage(inAppMessage)
            router.showThanksForFeedbackSheet(inAppMessage)
        }
    }

    /**
     * Reached from the feedback sheet's close button once the store records the cancel. It
     * dismisses the sheet, then ends the survey.
     */
    private class TextFeedbackCancelListener(
        private val dialog: TextFeedbackSheet,
        private val router: InAppMessageActionRouter,
        private val inAppMessage: InAppMessageModel
    ) : SyncPreferences.TextFeedbackCancelCallback {
        override fun onCancel() {
            dialog.dismiss()
            router.finishMessage(inAppMessage)
        }
    }

    /**
     * Outcome of a negative answer. onDismiss ends the survey. onOpenFeedback swaps the sheet for
     * the review request, and rateUsShowing stays true across the swap.
     */
    private class RateUsNegativeListener(
        private val rateUsDialog: RateUsBottomSheet,
        private val router: InAppMessageActionRouter,
        private val selectedPosition: Int,
        private val inAppMessage: InAppMessageModel
    ) : SyncPreferences.RateUsNegativeCallback {
        override fun onDismiss() {
            rateUsDialog.dismiss()
            router.finishMessage(inAppMessage)
        }

        override fun onOpenFeedback() {
            rateUsDialog.dismiss()
            router.showRateUsAskLeaveReviewSheet(selectedPosition, inAppMessage)
        }
    }

    /**
     * A positive answer only moves on to text feedback. The message is finished later, in that
     * sheet's callbacks.
     */
    private class RateUsPositiveListener(
        private val rateUsDialog: RateUsBottomSheet,
        private val router: InAppMessageActionRouter,
        private val selectedPosition: Int,
        private val inAppMessage: InAppMessageModel
    ) : SyncPreferences.RateUsPositiveCallback {
        override fun onAccept() {
            rateUsDialog.dismiss()
            router.showTextFeedbackSheet(selectedPosition, inAppMessage)
        }
    }

    /**
     * Handles closing the review-request sheet once the store records the cancel: it dismisses the
     * sheet and ends the survey.
     */
    private class RateUsAskLeaveReviewListener(
        private val dialog: ReviewBottomSheet,
        private val router: InAppMessageActionRouter,
        private val inAppMessage: InAppMessageModel
    ) : SyncPreferences.RateUsAskLeaveReviewCallback {
        override fun onDismiss() {
            dialog.dismiss()
            router.finishMessage(inAppMessage)
        }
    }

    /**
     * Picks the review target after a leave-review submit. Neither method finishes the message,
     * because onLeaveReview already did.
     */
    private class RateUsAskListener(
        private val dialog: ReviewBottomSheet,
        private val router: InAppMessageActionRouter
    ) : SyncPreferences.RateUsAskCallback {
        override fun onGooglePlayReview() {
            dialog.dismiss()
            router.openGooglePlayReview()
        }

        override fun onReviewSite() {
            dialog.dismiss()
            router.openReviewSite()
        }
    }

    /**
     * Only dismisses the sheet; no flag or mark changes.
     */
    private class ThanksDialogListener : CustomerSurveySheet.CloseListener {
        override fun onClose(dialog: CustomerSurveySheet) {
            dialog.dismiss()
        }
    }

    /**
     * Third step of the negative path. Dismissing, closing and leaving a review all end in
     * finishMessage. Leaving a review also lets the store's listener open a review target.
     */
    private fun showRateUsAskLeaveReviewSheet(
        selectedPosition: Int,
        inAppMessage: InAppMessageModel
    ) {
        val rateUsAskCallback = object : ReviewBottomSheet.Callback {
            override fun onDismissed() {
                rateUsManager.skipRateUsAskLeaveReview(selectedPosition)
                finishMessage(inAppMessage)
            }

            override fun onLeaveReview(dialog: ReviewBottomSheet) {
                rateUsManager.submitRateUsAskLeaveReview(
                    selectedPosition,
                    RateUsAskListener(dialog, this@InAppMessageActionRouter)
                )
                // Runs right after the submit call, not in RateUsAskListener, so the survey is
                // finished whichever review target is picked later.
                finishMessage(inAppMessage)
            }

            override fun onClose(dialog: ReviewBottomSheet) {
                rateUsManager.cancelRateUsAskLeaveReview(
                    selectedPosition,
                    RateUsAskLeaveReviewListener(
                        dialog,
                        this@InAppMessageActionRouter,
                        inAppMessage
                    )
                )
            }
        }

        ReviewBottomSheet(inAppMessage, rateUsAskCallback).show(
            containerView.supportFragmentManager,
            "RateUsAskLeaveReviewBottomSheetDialog"
        )
    }
}
