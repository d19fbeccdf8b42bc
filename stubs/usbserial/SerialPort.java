// Stand-in for the USB-serial driver library (felHR85 UsbSerial, served only from JitPack) that the
// serial terminal transport uses. No driver is available here: create() answers null, as the
// library does for a device it has no driver for, so a serial connect opens nothing.
package usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public abstract class SerialPort {

    public static SerialPort create(UsbDevice device, UsbDeviceConnection connection) {
        return null;
    }

    public abstract boolean open();

    public abstract void setBaudRate(int baudRate);

    public abstract void setDataBits(int dataBits);

    public abstract void setStopBits(int stopBits);

    public abstract void setParity(int parity);

    public abstract void setFlowControl(int flowControl);

    public abstract int read(ReadCallback callback);

    public abstract void write(byte[] data);

    public abstract boolean isOpen();

    public abstract void close();
}
