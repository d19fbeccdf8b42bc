/*
 * Maps the protobuf enum's signup error numbers 0 to 4 to Java constants and back. Each constant
 * stores its number at construction, and getNumber returns it. forNumber reverses the mapping
 * through a switch and returns null for any other number. The value map and the verifier both
 * delegate to forNumber, so a constant without a case there is invisible to both. UNRECOGNIZED
 * holds -1 and only stands for numbers outside the known set.
 */
package unnamed;

import com.google.protobuf.Internal;

public enum SignupError
    implements Internal.EnumLite {
  /**
   * <code>SIGNUP_UNKNOWN = 0;</code>
   */
  SIGNUP_UNKNOWN(0),
  /**
   * <code>SIGNUP_INVALID_RECAPTCHA = 1;</code>
   */
  SIGNUP_INVALID_RECAPTCHA(1),
  /**
   * <code>SIGNUP_INVALID_SSO_TOKEN = 2;</code>
   */
  SIGNUP_INVALID_SSO_TOKEN(2),
  /**
   * <code>SIGNUP_USER_ALREADY_EXISTS = 3;</code>
   */
  SIGNUP_USER_ALREADY_EXISTS(3),
  /**
   * <code>SIGNUP_INTEGRITY_CHECK_FAILED = 4;</code>
   */
  SIGNUP_INTEGRITY_CHECK_FAILED(4),
  /**
   * No case in forNumber returns this constant, and getNumber throws for it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>SIGNUP_UNKNOWN = 0;</code>
   */
  public static final int SIGNUP_UNKNOWN_VALUE = 0;
  /**
   * <code>SIGNUP_INVALID_RECAPTCHA = 1;</code>
   */
  public static final int SIGNUP_INVALID_RECAPTCHA_VALUE = 1;
  /**
   * <code>SIGNUP_INVALID_SSO_TOKEN = 2;</code>
   */
  public static final int SIGNUP_INVALID_SSO_TOKEN_VALUE = 2;
  /**
   * <code>SIGNUP_USER_ALREADY_EXISTS = 3;</code>
   */
  public static final int SIGNUP_USER_ALREADY_EXISTS_VALUE = 3;
  /**
   * <code>SIGNUP_INTEGRITY_CHECK_FAILED = 4;</code>
   */
  public static final int SIGNUP_INTEGRITY_CHECK_FAILED_VALUE = 4;


  @Override
  public final int getNumber() {
    // Refuses UNRECOGNIZED so that -1 is never sent out as a signup error number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static SignupError valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Example: forNumber(3) gives SIGNUP_USER_ALREADY_EXISTS; forNumber(7) or forNumber(-1) gives
   * null.
   */
  public static SignupError forNumber(int value) {
    switch (value) {
      case 0: return SIGNUP_UNKNOWN;
      case 1: return SIGNUP_INVALID_RECAPTCHA;
      case 2: return SIGNUP_INVALID_SSO_TOKEN;
      case 3: return SIGNUP_USER_ALREADY_EXISTS;
      case 4: return SIGNUP_INTEGRITY_CHECK_FAILED;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<SignupError>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Shared lookup whose findValueByNumber forwards to forNumber, so it returns null in the same
   * cases.
   */
  private static final Internal.EnumLiteMap<
      SignupError> internalValueMap =
        new Internal.EnumLiteMap<SignupError>() {
          @Override
          public SignupError findValueByNumber(int number) {
            return SignupError.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return SignupError.Verifier.INSTANCE;
  }

  private static final class Verifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new Verifier();
    @Override
    public boolean isInRange(int number) {
      // Returns true for 0 through 4 and false for anything else, including -1.
      return SignupError.forNumber(number) != null;
    }
  };

  /**
   * Set once by the private constructor and read by getNumber.
   */
  private final int value;

  private SignupError(int value) {
    this.value = value;
  }
}
