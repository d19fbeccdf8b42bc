package pincode;

/**
 * PIN entry screen contract: the PIN cells, number pad, titles, error text and the lock image
 * animation. Each call is applied once the screen is started.
 */
public interface LockScreenView {
    void updatePinCodeCellState(int index, boolean filled);

    void updatePinCodeCellVisibility(int index, boolean visible);

    void updatePinCodeCellsFlowVisibility(boolean visible);

    void updateNumPadViewVisibility(boolean visible);

    void updateTitleVisibility(boolean visible);

    void updateDescriptionVisibility(boolean visible);

    void updateErrorMessage(String message);

    void updateMasterPasswordButtonVisibility(boolean visible);

    void updateActionBarVisibility(boolean visible);

    void setNewPinCodeTitle();

    void showRepeatPinCodeTitle();

    void setConfirmPinCodeTitle();

    void animateLockImageMovementToTop();

    void animateLockImageMovementToCenter();

    void applyLockImageToTop();

    void applyLockImageToCenter();
}
