package pincode;

import kotlinx.coroutines.Job;

/**
 * PIN entry screen contract: the PIN cells, number pad, titles, error text and the lock image
 * animation. Each call returns the job that applies it once the screen is started.
 */
public interface LockScreenView {
    Job updatePinCodeCellState(int index, boolean filled);

    Job updatePinCodeCellVisibility(int index, boolean visible);

    Job updatePinCodeCellsFlowVisibility(boolean visible);

    Job updateNumPadViewVisibility(boolean visible);

    Job updateTitleVisibility(boolean visible);

    Job updateDescriptionVisibility(boolean visible);

    Job updateErrorMessage(String message);

    Job updateMasterPasswordButtonVisibility(boolean visible);

    Job updateActionBarVisibility(boolean visible);

    Job setNewPinCodeTitle();

    Job showRepeatPinCodeTitle();

    Job setConfirmPinCodeTitle();

    Job animateLockImageMovementToTop();

    Job animateLockImageMovementToCenter();

    Job applyLockImageToTop();

    Job applyLockImageToCenter();
}
