package validation;

/**
 * One check of a field's value; FieldValidator runs it against the field's current text.
 */
public interface FieldValidationRule<T> {

    boolean validate(T data);
}
