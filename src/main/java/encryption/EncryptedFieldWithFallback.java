package encryption;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Field annotation with a configurable fallback for failed decryption
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncryptedFieldWithFallback {
    /**
     * Fields that leave decryptionFallback unset get CLEAR; UNCHANGED must be chosen explicitly.
     */
    DecryptionFallbackMode decryptionFallback() default DecryptionFallbackMode.CLEAR;
}
