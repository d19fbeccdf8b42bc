/*
 * Setters for attempts left, timeout in minutes, PIN code and lock time in milliseconds.
 */
package pincode;

public interface SettingsWriter {
    void setAttemptsLeft(int attemptsLeft);

    void setTimeout(int timeoutMinutes);

    void setPinCode(String pinCode);

    void setLockTime(long timeMillis);
}
