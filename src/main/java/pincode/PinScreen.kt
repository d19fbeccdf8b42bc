/*
 * Declares what PinScreenViewModel can set on the pattern-lock screen: title and description
 * texts, visibility of the pattern view, action bar, continue and master-password buttons, the
 * continue button's label and enabled state, the pattern's display mode, and where the lock image
 * sits.
 */
package pincode

import androidx.annotation.StringRes
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView

/**
 * The pattern-lock screen as PinScreenViewModel drives it. Each call is applied once the screen is
 * started.
 */
interface PinScreen {
    fun initViews()
    fun setCreatePatternTitle()
    fun setReleaseFingerTitle()
    fun setRepeatPatternTitle()
    fun setUnlockTitle()
    fun setPatternRecordedTitle()
    fun setPatternIsSetMessage()
    fun showReleaseFingerDescription()
    fun updateErrorMessage(message: String?)
    fun updatePatternViewVisibility(isVisible: Boolean)
    fun updateContinueButtonVisibility(isVisible: Boolean)
    fun updateTitleVisibility(isVisible: Boolean)
    fun updateDescriptionVisibility(isVisible: Boolean)
    /**
     * Takes a string resource id, not the label text.
     */
    fun updateContinueButtonLabel(@StringRes label: Int)
    fun updateContinueButtonState(isEnabled: Boolean)
    fun updateActionBarVisibility(isVisible: Boolean)
    /**
     * The mode is the pattern widget's own type.
     */
    fun updateDisplayMode(displayMode: LockPatternView.DisplayMode)
    fun clearPattern()
    fun updateMasterPasswordButtonVisibility(isVisible: Boolean)
    fun freezePatternView()
    fun animateLockImageMovementToTop()
    fun animateLockImageMovementToCenter()
    fun applyLockImageToTop()
    fun applyLockImageToCenter()
}
