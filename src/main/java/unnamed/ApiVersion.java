/*
 * Maps the protobuf wire numbers 0, 1 and 2 to the constants undefined, v3 and v5, with
 * UNRECOGNIZED kept apart at -1. forNumber does the lookup, and the value map and the range
 * verifier both go through it, so all three agree on which numbers are known.
 */
package unnamed;

import com.google.protobuf.Internal;

public enum ApiVersion implements Internal.EnumLite {
   undefined(0),
   v3(1),
   v5(2),
   UNRECOGNIZED(-1);

   public static final int undefined_VALUE = 0;
   public static final int v3_VALUE = 1;
   public static final int v5_VALUE = 2;
   private static final Internal.EnumLiteMap<ApiVersion> internalValueMap = new Internal.EnumLiteMap<ApiVersion>() {
      @Override
      public ApiVersion findValueByNumber(int number) {
         return ApiVersion.forNumber(number);
      }
   };
   private final int value;

   ApiVersion(int value) {
      this.value = value;
   }

   /**
    * Returns null for any number other than 0, 1 or 2, never UNRECOGNIZED; for example, 7 gives
    * null and -1 also gives null.
    */
   public static ApiVersion forNumber(int number) {
      if (number != 0) {
         if (number != 1) {
            return number != 2 ? null : v5;
         } else {
            return v3;
         }
      } else {
         return undefined;
      }
   }

   public static Internal.EnumLiteMap<ApiVersion> internalGetValueMap() {
      return internalValueMap;
   }

   public static Internal.EnumVerifier internalGetVerifier() {
      return ApiVersion.ValueVerifier.INSTANCE;
   }

   @Deprecated
   public static ApiVersion valueOf(int number) {
      return forNumber(number);
   }

   /**
    * Throws for UNRECOGNIZED instead of returning its -1, so that constant can never be written
    * out as a number.
    */
   @Override
   public final int getNumber() {
      if (this == UNRECOGNIZED) {
         throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      } else {
         return this.value;
      }
   }

   private static final class ValueVerifier implements Internal.EnumVerifier {
      static final Internal.EnumVerifier INSTANCE = new ApiVersion.ValueVerifier();

      @Override
      public boolean isInRange(int number) {
         // A number is in range exactly when forNumber maps it, so -1 is out of range even though
         // UNRECOGNIZED carries it.
         return ApiVersion.forNumber(number) != null;
      }
   }
}
