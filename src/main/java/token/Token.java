/*
 * Holds one string value, set by the constructor and only read afterwards.
 */
package token;

public class Token {

    private String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
