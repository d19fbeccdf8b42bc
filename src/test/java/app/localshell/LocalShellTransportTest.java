/*
 * Starts LocalShellTransport with one extra environment variable and a startup writer, collecting
 * everything the shell prints in a byte buffer. The test then drives the shell through connect,
 * one typed command and exit. Connection events arrive through the listener, so two latches carry
 * onConnected and onDisconnected to the test thread with a timeout. Output is polled with waitFor.
 */
package app.localshell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import listeners.OnTransportStateChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import types.TransportType;

/** The local terminal runs a real shell: startup commands and typed commands print their output. */
@RunWith(RobolectricTestRunner.class)
public class LocalShellTransportTest {

    /**
     * Polls up to 100 times, 50 ms apart, so it gives up after about 5 seconds. Each try decodes
     * the whole buffer, so text split across several writes is still found.
     */
    private static boolean waitFor(ByteArrayOutputStream output, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (output.toString().contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void runsCommandsAndEndsWithTheShell() throws Exception {
        CountDownLatch connected = new CountDownLatch(1);
        CountDownLatch disconnected = new CountDownLatch(1);
        ArrayList<String> environment = new ArrayList<>();
        environment.add("GREETING=hello-env");
        LocalShellTransport transport = new LocalShellTransport(TransportType.Local, null, new String[]{""},
                environment, stream -> {
                    try {
                        // The startup writer sends a command that echoes the variable; seeing
                        // started-hello-env proves both the variable and the writer reached the
                        // shell.
                        stream.write("echo started-$GREETING\n".getBytes(StandardCharsets.UTF_8));
                    } catch (Exception ignored) {
                    }
                });
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        transport.setOutputStream(output);
        transport.setOnTransportStateChangedListener(new OnTransportStateChangedListener() {
            @Override public void onConnected() { connected.countDown(); }
            @Override public void onDisconnected() { disconnected.countDown(); }
            @Override public void onFail(int code, int subCode, String message) { }
            @Override public void onMetadata() { }
            @Override public void onPause() { }
            @Override public void onResume() { }
        });

        transport.connect();
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        assertTrue(transport.isConnected());
        assertTrue(waitFor(output, "started-hello-env"));

        // The Java string yields \* so the shell hands expr a literal asterisk; 6 times 7 prints
        // 42.
        transport.write("expr 6 \\* 7\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(waitFor(output, "42"));

        // exit ends the shell. This must bring onDisconnected within 5 seconds and leave
        // isConnected false.
        transport.write("exit\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(disconnected.await(5, TimeUnit.SECONDS));
        assertFalse(transport.isConnected());
        transport.dispose();
    }
}
