/*
 * Single-method listener interface that receives a javax.crypto SecretKey as its only argument.
 */
package app.crypto;

import javax.crypto.SecretKey;

public interface SecretKeyCallback {

    public void onKeyReady(SecretKey secretKey);
}
