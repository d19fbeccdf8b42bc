/*
 * Holds the lock screen's state across activity recreation. It decides which entry screen the
 * activity shows and what each digit, pattern, biometric, key or back event does. onCreate must
 * run first: it records the action, prepares the PIN policies, the pattern manager and the attempt
 * limiter from key-value storage, and starts one of three jobs. Fragments then register through
 * the updateFragmentView overloads, and the input callbacks go to the bound view. Success ends in
 * onUnlocked or onLockSet, which report success and close the screen.
 */
package com.server.auditor.ssh.client.pincode

import android.app.Application
import android.os.Build
import android.view.KeyEvent
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import app.lock.PatternLockManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import pincode.AbstractPinPolicy
import pincode.AppLockManager
import pincode.AppLockView
import pincode.BiometricPermissionChecker
import pincode.BiometricUnlockAvailability
import pincode.FourDigitPinPolicy
import pincode.LockScreenView
import pincode.PinAttemptLimiter
import pincode.PinScreen
import pincode.PinScreenContract
import pincode.PinScreenView
import pincode.SixDigitPinPolicy
import pincode.TouchIdPreferences
import java.util.Arrays

/**
 * Drives the lock screen: the intent action picks the job (unlock the app, confirm the user, set a
 * 4- or 6-digit PIN or a pattern, or confirm before the lock is turned off), the stored lock picks
 * the screen, and the pincode policies check and store what is entered. Wrong entries go to
 * PinAttemptLimiter; while its lock runs, only the waiting screen is shown.
 */
class PinScreenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * UNLOCK covers every action other than the three set actions, including ACTION_ENTER.
     */
    private enum class Job { UNLOCK, SET_PIN, SET_PATTERN }

    /**
     * Tracks setting a pattern. DRAW waits for the first drawing, RECORDED for Continue, REPEAT
     * for the second drawing and CONFIRMED for the final Continue.
     */
    private enum class PatternStage { DRAW, RECORDED, REPEAT, CONFIRMED }

    /**
     * The policies, the pattern manager and the limiter all share this one storage instance.
     */
    private val keyValueStorage = AppStorage.getInstance().getKeyValueStorage()
    private val fourDigitPin = FourDigitPinPolicy(keyValueStorage)
    private val sixDigitPin = SixDigitPinPolicy(keyValueStorage)
    private val patternLock = PatternLockManager(keyValueStorage)
    private val attemptLimiter = PinAttemptLimiter(keyValueStorage)

    /**
     * The views are held only from registration until onCleared. Each use goes through a null
     * check, so events that arrive with no view bound do nothing.
     */
    private var screenView: PinScreenView? = null
    private var pinView: LockScreenView? = null
    private var patternView: PinScreen? = null
    private var masterPasswordView: AppLockView? = null

    /**
     * Kept for back handling and to decide whether a successful unlock marks the app lock state.
     */
    private var action = ""
    private var job = Job.UNLOCK
    /**
     * Defaults to the four-digit policy until startSetPin or startUnlock chooses.
     */
    private var pinPolicy: AbstractPinPolicy = fourDigitPin
    private var patternStage = PatternStage.DRAW
    /**
     * Zeroed before it is replaced and again in onCleared.
     */
    private var masterPassword = ByteArray(0)
    /**
     * Lets a second onCreate from a recreated activity skip setup and keep the current job and
     * stage.
     */
    private var started = false

    fun onCreate(view: PinScreenView, action: String) {
        // Replaced on every call, so the view of the newest activity receives the callbacks.
        screenView = view
        // A recreated activity keeps the flow where it was; its fragments come back by themselves.
        if (started) return
        started = true
        this.action = action
        // Initialising, resetting and restoring happen before the action is examined, for every
        // job.
        fourDigitPin.initialize()
        sixDigitPin.initialize()
        patternLock.resetToEmptyPattern()
        attemptLimiter.restoreState()
        when (action) {
            // Both PIN lengths go through startSetPin. The pattern action sets its job here and
            // shows the pattern directly.
            ACTION_SET_CODE_4 -> startSetPin(fourDigitPin)
            ACTION_SET_CODE_6 -> startSetPin(sixDigitPin)
            ACTION_SET_LOCK_PATTERN -> {
                job = Job.SET_PATTERN
                view.showPattern()
            }
            else -> startUnlock()
        }
    }

    private fun startSetPin(policy: AbstractPinPolicy) {
        job = Job.SET_PIN
        pinPolicy = policy
        // Identity with the six-digit policy decides which PIN screen is shown.
        if (policy === sixDigitPin) screenView?.showPin6() else screenView?.showPin4()
    }

    /**
     * Shows the screen of the lock that is set (pattern first, then the 6-digit and the 4-digit
     * PIN). With no lock set there is nothing to check and the screen succeeds at once.
     */
    private fun startUnlock() {
        job = Job.UNLOCK
        val view = screenView ?: return
        // With no lock set, onUnlocked runs and returns at once, so pinPolicy is not changed and
        // the limiter is only told through startTimer in onUnlocked.
        val showEntry: () -> Unit = when {
            isPatternActive() -> view::showPattern
            isPinActive(sixDigitPin) -> view::showPin6
            isPinActive(fourDigitPin) -> view::showPin4
            else -> {
                onUnlocked()
                return
            }
        }
        // pinPolicy is set even when the pattern is shown: six-digit if that PIN is active,
        // otherwise four-digit.
        pinPolicy = if (isPinActive(sixDigitPin)) sixDigitPin else fourDigitPin
        // While the limiter's timer runs, only the lock screen appears and no biometric prompt
        // starts.
        if (attemptLimiter.isTimerRunning) {
            view.showLock()
            return
        }
        showEntry()
        // The prompt starts after the entry screen, which stays in place if the prompt fails.
        if (isBiometricUnlockEnabled()) view.startBiometricAuthentication()
    }

    /** A PIN is set when something is stored and it is not the policy's no-PIN marker. */
    private fun isPinActive(policy: AbstractPinPolicy) = policy.isLocked && !policy.isPatternSet

    /** A pattern is set when something is stored and it is not the no-pattern marker. */
    private fun isPatternActive() = patternLock.isPending && patternLock.isPatternCustom

    /**
     * Any RuntimeException while building or querying the availability check counts as disabled,
     * so PIN or pattern entry still works.
     */
    private fun isBiometricUnlockEnabled(): Boolean = try {
        BiometricUnlockAvailability(
            BiometricPermissionChecker(Build.VERSION.SDK_INT),
            TouchIdPreferences(keyValueStorage),
            BiometricManager.from(getApplication())
        ).isBiometricUnlockEnabled
    } catch (e: RuntimeException) {
        false
    }

    /**
     * Runs when a PIN fragment binds. Cells below the policy's failedAttempts count are shown and
     * the rest hidden; for example, a count of 4 shows cells 0 to 3 and hides 4 and 5.
     */
    fun updateFragmentView(view: LockScreenView) {
        pinView = view
        val length = pinPolicy.failedAttempts
        for (index in 0 until MAX_PIN_LENGTH) {
            view.updatePinCodeCellVisibility(index, index < length)
        }
        showEnteredDigits()
        // During SET_PIN the policy's isTimerExpired flag picks the title. onPinEntered uses the
        // same flag to tell the first entry from the repeat.
        when {
            job != Job.SET_PIN -> view.setConfirmPinCodeTitle()
            pinPolicy.isTimerExpired -> view.showRepeatPinCodeTitle()
            else -> view.setNewPinCodeTitle()
        }
        view.applyLockImageToTop()
        view.updateActionBarVisibility(true)
        view.updateTitleVisibility(true)
        view.updateDescriptionVisibility(false)
        view.updatePinCodeCellsFlowVisibility(true)
        view.updateNumPadViewVisibility(true)
        view.updateMasterPasswordButtonVisibility(false)
        // Any earlier error is cleared each time a fragment binds.
        view.updateErrorMessage(null)
    }

    /**
     * Runs when a pattern fragment binds and prepares the pattern layout in the same way.
     */
    fun updateFragmentView(view: PinScreen) {
        patternView = view
        view.initViews()
        view.applyLockImageToTop()
        view.updateActionBarVisibility(true)
        view.updateTitleVisibility(true)
        view.updatePatternViewVisibility(true)
        view.updateMasterPasswordButtonVisibility(false)
        view.updateErrorMessage(null)
        view.updateDescriptionVisibility(false)
        view.updateContinueButtonVisibility(false)
        // Outside SET_PATTERN the unlock title is shown. In SET_PATTERN a rebinding fragment
        // restarts at DRAW.
        if (job != Job.SET_PATTERN) {
            view.setUnlockTitle()
        } else {
            patternStage = PatternStage.DRAW
            view.setCreatePatternTitle()
        }
    }

    /**
     * The master password can only be checked against the account's server, which this screen has
     * no way to reach, so its button stays hidden and an attempt reports an error.
     */
    fun updateFragmentView(view: AppLockView) {
        masterPasswordView = view
        view.showPinScreen()
        // The unlock button is enabled only while a typed password is kept in masterPassword.
        view.setPinEnabled(masterPassword.isNotEmpty())
    }

    fun updateFragmentView(view: PinScreenContract) {
        // The shield has nothing to set up; the lock timer decides when the entry screen returns.
    }

    /** Whole seconds left of the lock after too many wrong entries; 0 when entry is allowed. */
    fun lockSecondsLeft(): Long =
        if (attemptLimiter.isTimerRunning) maxOf(attemptLimiter.remainingTime, 1L) else 0L

    /** The lock after wrong entries has run out: show the entry screen again. */
    fun onLockTimeOver() {
        // Only the unlock job returns to the entry screen, and only once the limiter reports that
        // its timer has stopped.
        if (job == Job.UNLOCK && !attemptLimiter.isTimerRunning) startUnlock()
    }

    fun onPinButtonClick(digit: Int) {
        val view = pinView ?: return
        // During unlock, keys are ignored while the limiter's timer runs; the set jobs are not
        // blocked.
        if (attemptLimiter.isTimerRunning && job == Job.UNLOCK) return
        // A negative digit, which onKeyDown sends for the delete key, goes to isPinSet instead of
        // isAttemptAllowed.
        if (digit < 0) {
            pinPolicy.isPinSet()
        } else if (!pinPolicy.isAttemptAllowed(digit)) {
            return
        }
        view.updateErrorMessage(null)
        showEnteredDigits()
        // When the policy's isBiometricEnabled reads true after this key, the entry is handed to
        // onPinEntered.
        if (pinPolicy.isBiometricEnabled) onPinEntered(view)
    }

    private fun showEnteredDigits() {
        val view = pinView ?: return
        // The number of filled cells comes from the policy's maxAttempts; for example, 3 fills
        // cells 0 to 2.
        val entered = pinPolicy.maxAttempts
        for (index in 0 until MAX_PIN_LENGTH) {
            view.updatePinCodeCellState(index, index < entered)
        }
    }

    private fun onPinEntered(view: LockScreenView) {
        // Four cases: unlocking, the first entry of a new PIN, a repeat the policy accepts, and a
        // repeat it rejects.
        when {
            // During unlock, isSecureScreenEnabled decides between success and a wrong entry.
            job == Job.UNLOCK -> if (pinPolicy.isSecureScreenEnabled) {
                pinPolicy.markUnlocked()
                onUnlocked()
            } else {
                pinPolicy.markUnlocked()
                showEnteredDigits()
                onWrongEntry()
            }
            !pinPolicy.isTimerExpired -> {
                // First entry of the new PIN, kept in memory until it is repeated.
                pinPolicy.resetAttempts()
                pinPolicy.setLocked(true)
                showEnteredDigits()
                view.showRepeatPinCodeTitle()
            }
            // The other PIN policy and the pattern manager are reset as well, since startUnlock
            // prefers the pattern and then the six-digit PIN over the four-digit one.
            pinPolicy.isSecureScreenEnabled -> {
                pinPolicy.markUnlocked()
                pinPolicy.clearLock()
                val other = if (pinPolicy === fourDigitPin) sixDigitPin else fourDigitPin
                other.markLocked()
                other.clearLock()
                patternLock.clearPattern()
                patternLock.storePattern()
                onLockSet()
            }
            else -> {
                // The repeat differs: start again from the first entry.
                pinPolicy.initialize()
                pinPolicy.markUnlocked()
                showEnteredDigits()
                view.setNewPinCodeTitle()
                // The error is set after the title, so it stays visible while the new first entry
                // is typed.
                view.updateErrorMessage(getString(R.string.incorrect_password))
            }
        }
    }

    fun onPatternStart() {
        patternView?.updateErrorMessage(null)
        // The release-finger title appears only while a pattern is being set.
        if (job == Job.SET_PATTERN) patternView?.setReleaseFingerTitle()
    }

    fun onPatternCellAdded(pattern: MutableList<LockPatternView.Cell?>) {
        // Drawing again replaces the Wrong display mode left by a failed attempt.
        patternView?.updateDisplayMode(LockPatternView.DisplayMode.Correct)
    }

    fun onPatternCleared() {
        patternView?.updateDisplayMode(LockPatternView.DisplayMode.Correct)
    }

    fun onPatternDetected(pattern: MutableList<LockPatternView.Cell?>) {
        val view = patternView ?: return
        // Null cells are dropped before the pattern is compared or saved.
        val cells = pattern.filterNotNull()
        if (job == Job.UNLOCK) {
            // Patterns drawn while the limiter's timer runs are ignored.
            if (attemptLimiter.isTimerRunning) return
            if (patternLock.matchesPattern(cells)) {
                view.freezePatternView()
                onUnlocked()
            } else {
                view.updateDisplayMode(LockPatternView.DisplayMode.Wrong)
                onWrongEntry()
            }
            return
        }
        when (patternStage) {
            PatternStage.DRAW -> {
                // The first drawing is saved for the repeat comparison, and the view is frozen so
                // it cannot be redrawn before Continue.
                patternLock.savePattern(cells)
                patternStage = PatternStage.RECORDED
                view.freezePatternView()
                view.setPatternRecordedTitle()
                view.updateContinueButtonLabel(R.string.continue_title)
                view.updateContinueButtonState(true)
                view.updateContinueButtonVisibility(true)
            }
            // The repeat is compared with the saved drawing. A mismatch returns to DRAW, so the
            // next drawing is saved as a new first drawing.
            PatternStage.REPEAT -> if (patternLock.matchesPattern(cells)) {
                patternStage = PatternStage.CONFIRMED
                view.freezePatternView()
                view.setPatternIsSetMessage()
                view.updateContinueButtonState(true)
                view.updateContinueButtonVisibility(true)
            } else {
                patternStage = PatternStage.DRAW
                view.updateDisplayMode(LockPatternView.DisplayMode.Wrong)
                view.setCreatePatternTitle()
                view.updateErrorMessage(getString(R.string.incorrect_password))
            }
            else -> Unit
        }
    }

    fun onPatternConfirmButtonClick() {
        val view = patternView ?: return
        when (patternStage) {
            // Continue after the first drawing clears the view for the repeat and hides the button
            // until the repeat matches.
            PatternStage.RECORDED -> {
                patternStage = PatternStage.REPEAT
                view.clearPattern()
                view.setRepeatPatternTitle()
                view.updateContinueButtonVisibility(false)
            }
            PatternStage.CONFIRMED -> {
                // This is the only place a new pattern is stored. Both PIN policies are then
                // reset, since startUnlock would otherwise weigh them against the pattern.
                patternLock.storePattern()
                fourDigitPin.markLocked()
                fourDigitPin.clearLock()
                sixDigitPin.markLocked()
                sixDigitPin.clearLock()
                onLockSet()
            }
            else -> Unit
        }
    }

    fun onPatternCancelButtonClick() {
        // Cancelling the pattern behaves exactly like the back key.
        onBackPressed()
    }

    fun onLockImageMovedToTop() {
        // Entry input appears only once the lock image has reached the top.
        patternView?.updatePatternViewVisibility(true)
        pinView?.updateNumPadViewVisibility(true)
    }

    fun onLockImageMovedToCenter() {
        // The image moving back to the centre is what closes the screen.
        screenView?.close()
    }

    fun onUnlockWithMasterPasswordClick() {
        screenView?.showEnterMasterPassword()
    }

    fun onPasswordFieldTextChanged(password: ByteArray) {
        // The previous bytes are zeroed before the caller's new array is kept; the array is not
        // copied.
        Arrays.fill(masterPassword, 0.toByte())
        masterPassword = password
        masterPasswordView?.setPinEnabled(password.isNotEmpty())
    }

    fun onUnlockButtonClick() {
        Arrays.fill(masterPassword, 0.toByte())
        masterPasswordView?.onUnlocked()
    }

    fun onBiometricAuthenticationSuccess() {
        // Ignored outside the unlock job and while the limiter's timer runs.
        if (job == Job.UNLOCK && !attemptLimiter.isTimerRunning) onUnlocked()
    }

    fun onBiometricAuthenticationError() {
        // The PIN or pattern screen stays up for entry by hand.
    }

    /**
     * Unlocking the app cannot be skipped: back leaves to the home screen and the lock stays.
     * Every other job is cancelled.
     */
    fun onBackPressed() {
        val view = screenView ?: return
        if (action == ACTION_ENTER) {
            view.performRestart()
        } else {
            // The cancelled result is set before close, so the caller sees the cancellation.
            view.cancelResult()
            view.close()
        }
    }

    /**
     * Back is always handled. Digits and delete are handled only when a PIN view is bound; for
     * example, KEYCODE_7 minus KEYCODE_0 gives digit 7. Returning true tells the activity the key
     * was used.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            keyCode == KeyEvent.KEYCODE_BACK -> onBackPressed()
            pinView == null -> return false
            keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> onPinButtonClick(keyCode - KeyEvent.KEYCODE_0)
            keyCode == KeyEvent.KEYCODE_DEL -> onPinButtonClick(-1)
            else -> return false
        }
        return true
    }

    private fun onWrongEntry() {
        // After the limiter is told through stopTimer, a running timer switches to the lock
        // screen. The error goes to whichever entry view is bound.
        attemptLimiter.stopTimer()
        if (attemptLimiter.isTimerRunning) {
            screenView?.showLock()
        }
        val message = getString(R.string.incorrect_password)
        pinView?.updateErrorMessage(message)
        patternView?.updateErrorMessage(message)
    }

    private fun onUnlocked() {
        attemptLimiter.startTimer()
        if (action == ACTION_ENTER) {
            // Only ACTION_ENTER updates the app lock state through AppLockManager.
            AppLockManager.markAppLocked(keyValueStorage)
        }
        // Success is reported before close, so the calling activity receives it.
        screenView?.finishWithSuccess()
        screenView?.close()
    }

    private fun onLockSet() {
        attemptLimiter.startTimer()
        screenView?.finishWithSuccess()
        screenView?.close()
    }

    /**
     * Uses the application context, so strings can be read with no activity bound.
     */
    private fun getString(id: Int): String = getApplication<Application>().getString(id)

    override fun onCleared() {
        // Wipes the password bytes and drops every view, so the view model holds no destroyed
        // activity or fragment.
        Arrays.fill(masterPassword, 0.toByte())
        screenView = null
        pinView = null
        patternView = null
        masterPasswordView = null
    }

    companion object {
        /**
         * These action strings select the job in onCreate, and ACTION_ENTER also changes back
         * handling.
         */
        const val ACTION_ENTER = "pin_screen_action_enter"
        const val ACTION_SET_CODE_4 = "pin_screen_action_set_code_4"
        const val ACTION_SET_CODE_6 = "pin_screen_action_set_code_6"
        const val ACTION_SET_LOCK_PATTERN = "pin_screen_action_set_lock_pattern"
        /**
         * Both PIN lengths use all six cells; the visibility set in updateFragmentView decides how
         * many appear.
         */
        private const val MAX_PIN_LENGTH = 6
    }
}
