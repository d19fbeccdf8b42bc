// Stand-in for the nordpol card library's error callback (served by no Maven registry): told of an
// I/O failure on a card before the failure is rethrown to the caller.
package nordpol;

import java.io.IOException;

public interface OnCardErrorListener {

    void error(IsoCard card, IOException exception);
}
