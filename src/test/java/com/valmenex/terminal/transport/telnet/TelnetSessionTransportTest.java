/*
 * Tests TelnetSessionTransport against a server socket bound to loopback on a free port. The first
 * test starts a peer thread that sends a greeting, drops telnet command sequences and echoes every
 * other byte; it then checks connect, the greeting, the echo and disconnect through listener
 * latches, isConnected and the captured output. The second test installs a logger whose log call
 * waits on a latch that is released only after disconnect. It then checks that the server side
 * sees end of stream.
 */
package com.valmenex.terminal.transport.telnet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import listeners.OnTransportStateChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A telnet host on 127.0.0.1 greets, then echoes what the terminal types. */
@RunWith(RobolectricTestRunner.class)
public class TelnetSessionTransportTest {

    /** One-client telnet peer: sends a greeting, skips option negotiation, echoes data bytes. */
    private static Thread startPeer(ServerSocket server) {
        Thread peer = new Thread(() -> {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                out.write("Welcome\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                int b;
                while ((b = in.read()) != -1) {
                    // 255 is the telnet IAC byte; it and the command bytes after it are consumed
                    // here and never written back.
                    if (b == 255) {
                        int command = in.read();
                        // WILL, WONT, DO and DONT (251 to 254) each carry one option byte, which
                        // the next read discards.
                        if (command >= 251 && command <= 254) {
                            in.read();
                        } else if (command == 250) {
                            // Subnegotiation (250) is skipped up to the IAC SE pair; prev holds
                            // the byte before b, so 24 0 255 240 stops on 240.
                            int prev = 0;
                            while ((b = in.read()) != -1 && !(prev == 255 && b == 240)) {
                                prev = b;
                            }
                        }
                        continue;
                    }
                    // The flush after each byte lets the transport see the echo without waiting
                    // for a buffer to fill.
                    out.write(b);
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        });
        peer.start();
        return peer;
    }

    /**
     * Polls 100 times at 50 ms intervals, roughly five seconds, and returns false if the text
     * never appears.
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
    public void connectsEchoesAndDisconnects() throws Exception {
        // Port 0 lets the system pick a free port, which the transport reads back through
        // getLocalPort; the backlog is 1.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            startPeer(server);
            CountDownLatch connected = new CountDownLatch(1);
            CountDownLatch disconnected = new CountDownLatch(1);
            TelnetSessionTransport transport = new TelnetSessionTransport("127.0.0.1", server.getLocalPort());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            transport.setOutputStream(output);
            // Only onConnected and onDisconnected release latches; the other callbacks do nothing.
            transport.setOnTransportStateChangedListener(new OnTransportStateChangedListener() {
                @Override public void onConnected() { connected.countDown(); }
                @Override public void onDisconnected() { disconnected.countDown(); }
                @Override public void onFail(int code, int subCode, String message) { }
                @Override public void onMetadata() { }
                @Override public void onPause() { }
                @Override public void onResume() { }
            });

            transport.connect();
            // await returns false on timeout, so the assertion fails instead of hanging.
            assertTrue(connected.await(5, TimeUnit.SECONDS));
            assertTrue(transport.isConnected());
            assertTrue(waitFor(output, "Welcome"));

            // The peer echoes these bytes into the same output that already holds the greeting.
            transport.write("echo-me\r\n".getBytes(StandardCharsets.US_ASCII));
            assertTrue(waitFor(output, "echo-me"));

            transport.disconnect();
            assertTrue(disconnected.await(5, TimeUnit.SECONDS));
            assertFalse(transport.isConnected());
            transport.dispose();
        }
    }

    @Test
    public void disconnectWhileConnectingClosesTheLink() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CountDownLatch closed = new CountDownLatch(1);
            // read returns -1 only once the client side closes, so counting down here shows that
            // the transport really shut the socket.
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    while (in.read() != -1) {
                    }
                    closed.countDown();
                } catch (Exception ignored) {
                }
            }).start();
            CountDownLatch cancelled = new CountDownLatch(1);
            TelnetSessionTransport transport = new TelnetSessionTransport("127.0.0.1", server.getLocalPort());
            // The connect step goes on only once the user has cancelled.
            transport.setLogger(new ConnectionLogger() {
                @Override
                public synchronized void log(int visibility, int severity, String message) {
                    try {
                        // Waits at most five seconds and then returns even if cancel never came.
                        cancelled.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
            });

            transport.connect();
            // disconnect runs straight after connect, while the logger may still be holding up the
            // connect step.
            transport.disconnect();
            // Releasing the latch lets the held-up log call return after the cancel.
            cancelled.countDown();
            // Passes only if the peer thread reached end of stream within five seconds.
            assertTrue(closed.await(5, TimeUnit.SECONDS));
            assertFalse(transport.isConnected());
            transport.dispose();
        }
    }
}
