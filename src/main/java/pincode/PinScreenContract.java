package pincode;

/**
 * A lock-screen fragment with no controls of its own; PinScreenViewModel only needs to know it is
 * showing.
 */
public interface PinScreenContract {
}
