/*
 * A closeable channel that sends bytes, returns reply bytes, and reports openness.
 */
package apdu;

import java.io.Closeable;

public interface CardChannel extends Closeable {

    byte[] transceive(byte[] data);

    boolean isOpen();
}
