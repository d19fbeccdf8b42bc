// Stand-in for the USB-serial driver library's read callback (felHR85 UsbSerial's UsbReadCallback,
// served only from JitPack); see SerialPort.java in this folder.
package usbserial;

public interface ReadCallback {
    void onReceivedData(byte[] data);
}
