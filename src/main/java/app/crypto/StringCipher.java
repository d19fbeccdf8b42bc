/*
 * Contract pairing string encryption with decryption, each taking and returning a String.
 */
package app.crypto;

public interface StringCipher {

    public String encrypt(String string);

    public String decrypt(String string);
}
