package app.prefs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Encrypts or decrypts the @Encrypted String fields of a sync model (its class and superclasses)
 * with one Cryptor. When encryption is off for the account, models pass through unchanged.
 */
public class Encryptor {

    private final Cryptor cryptor;
    private final boolean enabled;

    public Encryptor(Cryptor cryptor, boolean enabled) {
        this.cryptor = cryptor;
        this.enabled = enabled;
    }

    /** Encrypts the marked fields of model in place and returns it. */
    public <T> T encrypt(T model, Class<T> type) throws IllegalAccessException {
        transform(model, type, true);
        return model;
    }

    /** Decrypts the marked fields of model in place and returns it. */
    public <T> T decrypt(T model, Class<T> type) throws IllegalAccessException {
        transform(model, type, false);
        return model;
    }

    /** Encrypts the marked fields of an upload model in place before it is sent. */
    public void validate(Object model, Class<?> type) throws IllegalAccessException {
        transform(model, type, true);
    }

    private void transform(Object model, Class<?> type, boolean encrypt) throws IllegalAccessException {
        if (!enabled || model == null) {
            return;
        }
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Encrypted.class) || field.getType() != String.class
                        || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String value = (String) field.get(model);
                if (value != null) {
                    field.set(model, encrypt ? cryptor.encrypt(value) : cryptor.decrypt(value));
                }
            }
        }
    }
}
