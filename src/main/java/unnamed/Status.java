/*
 * Maps the protobuf enum's status numbers 0 to 4 to Java constants and back. getNumber returns
 * each constant's stored number, and forNumber turns a number back into a constant or null. The
 * value map and the verifier both rely on forNumber for their answers. UNRECOGNIZED holds -1 and
 * is excluded from both directions of the mapping.
 */
package unnamed;

import com.google.protobuf.Internal;

public enum Status
    implements Internal.EnumLite {
  /**
   * <code>UNKNOWN_STATUS = 0;</code>
   */
  UNKNOWN_STATUS(0),
  /**
   * <code>SUCCESS = 1;</code>
   */
  SUCCESS(1),
  /**
   * <code>REJECTION = 2;</code>
   */
  REJECTION(2),
  /**
   * <code>PENDING = 3;</code>
   */
  PENDING(3),
  /**
   * <code>RETRYING = 4;</code>
   */
  RETRYING(4),
  /**
   * Carries -1, which forNumber never maps, and getNumber throws when called on it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_STATUS = 0;</code>
   */
  public static final int UNKNOWN_STATUS_VALUE = 0;
  /**
   * <code>SUCCESS = 1;</code>
   */
  public static final int SUCCESS_VALUE = 1;
  /**
   * <code>REJECTION = 2;</code>
   */
  public static final int REJECTION_VALUE = 2;
  /**
   * <code>PENDING = 3;</code>
   */
  public static final int PENDING_VALUE = 3;
  /**
   * <code>RETRYING = 4;</code>
   */
  public static final int RETRYING_VALUE = 4;


  @Override
  public final int getNumber() {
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
  public static Status valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Example: forNumber(4) gives RETRYING, while forNumber(5) gives null rather than UNRECOGNIZED.
   */
  public static Status forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_STATUS;
      case 1: return SUCCESS;
      case 2: return REJECTION;
      case 3: return PENDING;
      case 4: return RETRYING;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Status>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      Status> internalValueMap =
        new Internal.EnumLiteMap<Status>() {
          @Override
          public Status findValueByNumber(int number) {
            return Status.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return Status.Verifier.INSTANCE;
  }

  private static final class Verifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new Verifier();
    @Override
    public boolean isInRange(int number) {
      // In range means forNumber found a constant, so 0 through 4 pass and every other number
      // fails.
      return Status.forNumber(number) != null;
    }
  };

  /**
   * Number given to the private constructor; getNumber returns it for every constant except
   * UNRECOGNIZED.
   */
  private final int value;

  private Status(int value) {
    this.value = value;
  }
}
