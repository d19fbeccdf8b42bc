// Stand-in for the NFC card interface of the nordpol card library (served by no Maven registry):
// an ISO 7816 card that is connected, sent APDUs and closed. Its one implementation is the app's
// own nordpol.android.IsoDepAdapter over Android's IsoDep.
package nordpol;

import java.io.IOException;

public interface IsoCard {

    void connect() throws IOException;

    byte[] transceive(byte[] data) throws IOException;

    void close() throws IOException;

    void setTimeout(int timeout);
}
