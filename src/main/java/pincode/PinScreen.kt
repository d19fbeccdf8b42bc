package pincode

import androidx.annotation.StringRes
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import kotlinx.coroutines.Job

/**
 * The pattern-lock screen as PinScreenViewModel drives it. Each call returns the job that applies
 * it once the screen is started.
 */
interface PinScreen {
    fun initViews(): Job
    fun setCreatePatternTitle(): Job
    fun setReleaseFingerTitle(): Job
    fun setRepeatPatternTitle(): Job
    fun setUnlockTitle(): Job
    fun setPatternRecordedTitle(): Job
    fun setPatternIsSetMessage(): Job
    fun showReleaseFingerDescription(): Job
    fun updateErrorMessage(message: String?): Job
    fun updatePatternViewVisibility(isVisible: Boolean): Job
    fun updateContinueButtonVisibility(isVisible: Boolean): Job
    fun updateTitleVisibility(isVisible: Boolean): Job
    fun updateDescriptionVisibility(isVisible: Boolean): Job
    fun updateContinueButtonLabel(@StringRes label: Int): Job
    fun updateContinueButtonState(isEnabled: Boolean): Job
    fun updateActionBarVisibility(isVisible: Boolean): Job
    fun updateDisplayMode(displayMode: LockPatternView.DisplayMode): Job
    fun clearPattern(): Job
    fun updateMasterPasswordButtonVisibility(isVisible: Boolean): Job
    fun freezePatternView(): Job
    fun animateLockImageMovementToTop(): Job
    fun animateLockImageMovementToCenter(): Job
    fun applyLockImageToTop(): Job
    fun applyLockImageToCenter(): Job
}
