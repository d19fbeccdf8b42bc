package otp;

/**
 * A one-time-code entry as the list shows it: its own label, and the name of the account it
 * belongs to (shown as the title when the label is empty).
 */
public class OneTimeCode {
    private final String label;
    private final String name;

    public OneTimeCode(String label, String name) {
        this.label = label;
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }
}
