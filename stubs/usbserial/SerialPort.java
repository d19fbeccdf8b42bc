// Stand-in for the USB-serial driver library (felHR85 UsbSerial, served only from JitPack) that the
// serial terminal transport uses. It drives the device through Android's USB API: open() claims the
// device's first interface and its bulk IN and OUT endpoints, and fails (the port stays closed) for a
// device that has no such interface or refuses the claim; data then moves over those endpoints. It
// speaks no adapter family's vendor requests, so the line settings are accepted but not sent to the device.
package usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SerialPort {
    private static final int WRITE_TIMEOUT_MS = 1000;

    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private UsbRequest request;
    private volatile boolean open;

    private SerialPort(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    /** A port for the device over the opened connection; null when the device could not be opened. */
    public static SerialPort create(UsbDevice device, UsbDeviceConnection connection) {
        return connection == null ? null : new SerialPort(device, connection);
    }

    public boolean open() {
        if (device.getInterfaceCount() == 0) {
            return false;
        }
        UsbInterface candidate = device.getInterface(0);
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; i < candidate.getEndpointCount(); i++) {
            UsbEndpoint endpoint = candidate.getEndpoint(i);
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            }
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                in = endpoint;
            } else {
                out = endpoint;
            }
        }
        if (in == null || out == null || !connection.claimInterface(candidate, true)) {
            return false;
        }
        usbInterface = candidate;
        inEndpoint = in;
        outEndpoint = out;
        open = true;
        return true;
    }

    public void setBaudRate(int baudRate) {
    }

    public void setDataBits(int dataBits) {
    }

    public void setStopBits(int stopBits) {
    }

    public void setParity(int parity) {
    }

    public void setFlowControl(int flowControl) {
    }

    /**
     * Reads the IN endpoint on a background thread and hands each chunk to the callback until the
     * port is closed; 0 when reading started, -1 when the port is not open.
     */
    public int read(ReadCallback callback) {
        if (!open) {
            return -1;
        }
        UsbRequest reading = new UsbRequest();
        if (!reading.initialize(connection, inEndpoint)) {
            reading.close();
            return -1;
        }
        request = reading;
        int size = inEndpoint.getMaxPacketSize();
        Thread reader = new Thread(() -> {
            ByteBuffer buffer = ByteBuffer.allocate(size);
            while (open && reading.queue(buffer, size) && connection.requestWait() == reading) {
                if (buffer.position() > 0) {
                    callback.onReceivedData(Arrays.copyOf(buffer.array(), buffer.position()));
                }
                buffer.clear();
            }
        }, "serial-read");
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    public void write(byte[] data) {
        for (int sent = 0; open && sent < data.length; ) {
            int n = connection.bulkTransfer(outEndpoint, data, sent, data.length - sent, WRITE_TIMEOUT_MS);
            if (n <= 0) {
                return;
            }
            sent += n;
        }
    }

    public boolean isOpen() {
        return open;
    }

    /** Stops reading, releases the interface and closes the connection. */
    public void close() {
        open = false;
        if (usbInterface != null) {
            connection.releaseInterface(usbInterface);
        }
        connection.close();
        // With the connection closed the request is no longer in flight; closing it ends the read.
        if (request != null) {
            request.close();
        }
    }
}
