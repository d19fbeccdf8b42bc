package nordpol.android;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nordpol.IsoCard;
import nordpol.OnCardErrorListener;

/**
 * Card adapter implementation using Android's IsoDep class to transceive
 * with the card using IsoDep methods.
 *
 * <p>
 *
 * If an IOException occurs during an operation, the registered listeners are notified and the
 * exception is rethrown.
 */
public class IsoDepAdapter implements IsoCard {

    private IsoDep isoDep;

    /**
     * Copy-on-write, so notification can iterate while listeners change concurrently.
     */
    private List<OnCardErrorListener> listeners = new CopyOnWriteArrayList<OnCardErrorListener>();

    private IsoDepAdapter(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    /**
     * Opens the given {@link Tag} and returns an IsoDepAdapter to transceive with the card. If the
     * {@link Tag} is not an IsoDep card null will be returned.
     *
     * @param tag The tag to open
     * @return An adapter for the given tag for sending and receiving byte data from the card.
     */
    public static IsoDepAdapter open(Tag tag) throws IOException {
        // Null when the tag does not support IsoDep.
        IsoDep isoDep = IsoDep.get(tag);

        if (isoDep != null) {
            // Connect and close at once to probe the tag. An IOException here propagates before
            // any listener exists, and callers must call connect before transceiving.
            isoDep.connect();
            isoDep.close();
            return new IsoDepAdapter(isoDep);
        }

        return null;
    }

    private void notifyError(final IOException exception) {
        for (OnCardErrorListener cardOperationListener : listeners) {
            cardOperationListener.error(this, exception);
        }
    }

    @Override
    public byte[] transceive(byte[] data) throws IOException {
        try {
            return isoDep.transceive(data);
        } catch (IOException e) {
            notifyError(e);
            // Rethrow after listeners are notified, so callers still see the failure.
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            isoDep.close();
        } catch (IOException e) {
            notifyError(e);
            throw e;
        }
    }

    @Override
    public void connect() throws IOException {
        try {
            isoDep.connect();
            // Every connect resets the timeout to 15000 ms, replacing any value set earlier
            // through setTimeout.
            isoDep.setTimeout(15000);
        } catch (IOException e) {
            notifyError(e);
            throw e;
        }
    }

    @Override
    public void setTimeout(int timeout) {
        // setTimeout throws no IOException, so listeners are never notified here.
        isoDep.setTimeout(timeout);
    }
}
