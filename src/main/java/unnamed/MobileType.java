/*
 * Maps the protobuf enum's mobile-type numbers 0 to 4 to Java constants and back. getNumber
 * returns the stored number, and forNumber switches the other way, returning null outside 0 to 4.
 * The value map and the verifier both answer through forNumber. UNRECOGNIZED holds -1 and cannot
 * be produced from a number.
 */
package unnamed;

import com.google.protobuf.Internal;

public enum MobileType
    implements Internal.EnumLite {
  /**
   * <code>UNKNOWN_MOBILE_TYPE = 0;</code>
   */
  UNKNOWN_MOBILE_TYPE(0),
  /**
   * <code>iPhone = 1;</code>
   */
  iPhone(1),
  /**
   * <code>Google = 2;</code>
   */
  Google(2),
  /**
   * <code>Desktop = 3;</code>
   */
  Desktop(3),
  /**
   * <code>AccountManagement = 4;</code>
   */
  AccountManagement(4),
  /**
   * Its -1 matches no case in forNumber, so this constant never comes from a number lookup.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>UNKNOWN_MOBILE_TYPE = 0;</code>
   */
  public static final int UNKNOWN_MOBILE_TYPE_VALUE = 0;
  /**
   * <code>iPhone = 1;</code>
   */
  public static final int iPhone_VALUE = 1;
  /**
   * <code>Google = 2;</code>
   */
  public static final int Google_VALUE = 2;
  /**
   * <code>Desktop = 3;</code>
   */
  public static final int Desktop_VALUE = 3;
  /**
   * <code>AccountManagement = 4;</code>
   */
  public static final int AccountManagement_VALUE = 4;


  @Override
  public final int getNumber() {
    // Throws for UNRECOGNIZED rather than handing out -1 as if it were a real code.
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
  public static MobileType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Example: forNumber(3) gives Desktop, while forNumber(5) gives null.
   */
  public static MobileType forNumber(int value) {
    switch (value) {
      case 0: return UNKNOWN_MOBILE_TYPE;
      case 1: return iPhone;
      case 2: return Google;
      case 3: return Desktop;
      case 4: return AccountManagement;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<MobileType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      MobileType> internalValueMap =
        new Internal.EnumLiteMap<MobileType>() {
          @Override
          public MobileType findValueByNumber(int number) {
            return MobileType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return MobileType.Verifier.INSTANCE;
  }

  private static final class Verifier implements Internal.EnumVerifier {
    static final Internal.EnumVerifier INSTANCE = new Verifier();
    @Override
    public boolean isInRange(int number) {
      // True for 0 through 4 and false otherwise, since it only tests the forNumber result for
      // null.
      return MobileType.forNumber(number) != null;
    }
  };

  private final int value;

  private MobileType(int value) {
    this.value = value;
  }
}
