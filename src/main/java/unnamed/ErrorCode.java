/*
 * Maps the numeric error codes of a protobuf enum onto Java constants and back. Each constant
 * keeps its wire number in the private value field. getNumber reads that number out, and forNumber
 * switches from a number back to a constant, returning null for any number outside 0 to 16. The
 * value map and the verifier both delegate to forNumber, so a new constant also needs its own case
 * there, or lookups and range checks will reject its number. UNRECOGNIZED carries -1 and is never
 * returned by forNumber.
 */
package unnamed;

import com.google.protobuf.Internal;

/**
 * Implementing Internal.EnumLite lets protobuf library code handle each constant through getNumber
 * alone.
 */
public enum ErrorCode
    implements Internal.EnumLite {
  /**
   * <code>UNKNOWN = 0;</code>
   */
  UNKNOWN(0),
  /**
   * <code>INVALID_ARGUMENT = 1;</code>
   */
  INVALID_ARGUMENT(1),
  /**
   * <code>UNAUTHENTICATED = 2;</code>
   */
  UNAUTHENTICATED(2),
  /**
   * <code>OTP_TOKEN_REQUIRED = 3;</code>
   */
  OTP_TOKEN_REQUIRED(3),
  /**
   * <code>THROTTLED = 4;</code>
   */
  THROTTLED(4),
  /**
   * <code>DELETION_IS_SCHEDULED = 5;</code>
   */
  DELETION_IS_SCHEDULED(5),
  /**
   * <code>APP_OUTDATED = 6;</code>
   */
  APP_OUTDATED(6),
  /**
   * <code>NOT_MIGRATED = 7;</code>
   */
  NOT_MIGRATED(7),
  /**
   * <code>INVALID_PROOF = 8;</code>
   */
  INVALID_PROOF(8),
  /**
   * <code>INVALID_PUBLIC_DATA = 9;</code>
   */
  INVALID_PUBLIC_DATA(9),
  /**
   * <code>OTP_TOKEN_ERROR = 10;</code>
   */
  OTP_TOKEN_ERROR(10),
  /**
   * <code>INACTIVE_TRIAL = 11;</code>
   */
  INACTIVE_TRIAL(11),
  /**
   * <code>LOGIN_APPROVE_REQUIRED = 12;</code>
   */
  LOGIN_APPROVE_REQUIRED(12),
  /**
   * <code>LOGIN_BLOCKED_BY_USER = 13;</code>
   */
  LOGIN_BLOCKED_BY_USER(13),
  /**
   * <code>NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN = 14;</code>
   */
  NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN(14),
  /**
   * <code>TEAM_SSO_REQUIRED = 15;</code>
   */
  TEAM_SSO_REQUIRED(15),
  /**
   * <code>TEAM_SSO_UNAVAILABLE_FOR_USER = 16;</code>
   */
  TEAM_SSO_UNAVAILABLE_FOR_USER(16),
  /**
   * Covers numbers this enum does not define; its -1 matches no case in forNumber, so no number
   * lookup can produce it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN = 0;</code>
   */
  public static final int UNKNOWN_VALUE = 0;
  /**
   * <code>INVALID_ARGUMENT = 1;</code>
   */
  public static final int INVALID_ARGUMENT_VALUE = 1;
  /**
   * <code>UNAUTHENTICATED = 2;</code>
   */
  public static final int UNAUTHENTICATED_VALUE = 2;
  /**
   * <code>OTP_TOKEN_REQUIRED = 3;</code>
   */
  public static final int OTP_TOKEN_REQUIRED_VALUE = 3;
  /**
   * <code>THROTTLED = 4;</code>
   */
  public static final int THROTTLED_VALUE = 4;
  /**
   * <code>DELETION_IS_SCHEDULED = 5;</code>
   */
  public static final int DELETION_IS_SCHEDULED_VALUE = 5;
  /**
   * <code>APP_OUTDATED = 6;</code>
   */
  public static final int APP_OUTDATED_VALUE = 6;
  /**
   * <code>NOT_MIGRATED = 7;</code>
   */
  public static final int NOT_MIGRATED_VALUE = 7;
  /**
   * <code>INVALID_PROOF = 8;</code>
   */
  public static final int INVALID_PROOF_VALUE = 8;
  /**
   * <code>INVALID_PUBLIC_DATA = 9;</code>
   */
  public static final int INVALID_PUBLIC_DATA_VALUE = 9;
  /**
   * <code>OTP_TOKEN_ERROR = 10;</code>
   */
  public static final int OTP_TOKEN_ERROR_VALUE = 10;
  /**
   * <code>INACTIVE_TRIAL = 11;</code>
   */
  public static final int INACTIVE_TRIAL_VALUE = 11;
  /**
   * <code>LOGIN_APPROVE_REQUIRED = 12;</code>
   */
  public static final int LOGIN_APPROVE_REQUIRED_VALUE = 12;
  /**
   * <code>LOGIN_BLOCKED_BY_USER = 13;</code>
   */
  public static final int LOGIN_BLOCKED_BY_USER_VALUE = 13;
  /**
   * <code>NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN = 14;</code>
   */
  public static final int NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN_VALUE = 14;
  /**
   * <code>TEAM_SSO_REQUIRED = 15;</code>
   */
  public static final int TEAM_SSO_REQUIRED_VALUE = 15;
  /**
   * <code>TEAM_SSO_UNAVAILABLE_FOR_USER = 16;</code>
   */
  public static final int TEAM_SSO_UNAVAILABLE_FOR_USER_VALUE = 16;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no real code to write back, so asking for its number throws
    // IllegalArgumentException instead of returning -1.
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
  public static ErrorCode valueOf(int value) {
    // Gives the same result as forNumber, including null for numbers without a constant.
    return forNumber(value);
  }

  /**
   * Example: forNumber(13) yields LOGIN_BLOCKED_BY_USER, while forNumber(17) or forNumber(-1)
   * yields null, so callers must check for null before using the result.
   */
  public static ErrorCode forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN;
      case 1: return INVALID_ARGUMENT;
      case 2: return UNAUTHENTICATED;
      case 3: return OTP_TOKEN_REQUIRED;
      case 4: return THROTTLED;
      case 5: return DELETION_IS_SCHEDULED;
      case 6: return APP_OUTDATED;
      case 7: return NOT_MIGRATED;
      case 8: return INVALID_PROOF;
      case 9: return INVALID_PUBLIC_DATA;
      case 10: return OTP_TOKEN_ERROR;
      case 11: return INACTIVE_TRIAL;
      case 12: return LOGIN_APPROVE_REQUIRED;
      case 13: return LOGIN_BLOCKED_BY_USER;
      case 14: return NO_TEAM_SSO_ASSOCIATED_WITH_DOMAIN;
      case 15: return TEAM_SSO_REQUIRED;
      case 16: return TEAM_SSO_UNAVAILABLE_FOR_USER;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ErrorCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * One shared lookup object; findValueByNumber only calls forNumber, so its answers always agree
   * with the switch.
   */
  private static final Internal.EnumLiteMap<
      ErrorCode> internalValueMap =
        new Internal.EnumLiteMap<ErrorCode>() {
          @Override
          public ErrorCode findValueByNumber(int number) {
            return ErrorCode.forNumber(number);
          }
        };

  /**
   * Returns the single shared Verifier instance instead of creating a new one per call.
   */
  public static Internal.EnumVerifier internalGetVerifier() {
    return ErrorCode.Verifier.INSTANCE;
  }

  private static final class Verifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new Verifier();
    @Override
    public boolean isInRange(int number) {
      // A number counts as in range exactly when forNumber finds a constant: 0 through 16 give
      // true, while 17 or -1 give false.
      return ErrorCode.forNumber(number) != null;
    }
  };

  /**
   * Wire number fixed at construction; -1 belongs only to UNRECOGNIZED.
   */
  private final int value;

  private ErrorCode(int value) {
    this.value = value;
  }
}
