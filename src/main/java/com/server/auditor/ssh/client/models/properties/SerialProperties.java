/*
 * Holds the USB device and line settings of a serial session, all final and fixed once built, and
 * passes them through a Parcel after the shared terminal settings. Connection picks the serial
 * type when these settings are present. When the host is null, it builds its serial URI from this
 * device's name.
 */
package com.server.auditor.ssh.client.models.properties;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;

/** Settings of a serial session over a USB device: the device and the line settings. */
public class SerialProperties extends ConnectionProperties {
    public static final Parcelable.Creator<SerialProperties> CREATOR = new Parcelable.Creator<SerialProperties>() {
        @Override
        public SerialProperties createFromParcel(Parcel parcel) {
            return new SerialProperties(parcel);
        }

        @Override
        public SerialProperties[] newArray(int i) {
            return new SerialProperties[i];
        }
    };

    private final UsbDevice usbDevice;
    private final int baudRate;
    private final int dataBits;
    private final int parity;
    private final int stopBits;
    private final int flowControl;

    /**
     * Runs the parent's empty constructor, so the shared settings stay null and needShowTerminal
     * stays true.
     */
    public SerialProperties(UsbDevice usbDevice, int baudRate, int dataBits, int parity, int stopBits, int flowControl) {
        this.usbDevice = usbDevice;
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.parity = parity;
        this.stopBits = stopBits;
        this.flowControl = flowControl;
    }

    protected SerialProperties(Parcel in) {
        super(in);
        // The parent's fields are read first, then the device and the five ints, in the exact
        // order writeToParcel writes them.
        usbDevice = in.readParcelable(UsbDevice.class.getClassLoader());
        baudRate = in.readInt();
        dataBits = in.readInt();
        parity = in.readInt();
        stopBits = in.readInt();
        flowControl = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(usbDevice, flags);
        // No range is checked, so any int passes through unchanged.
        dest.writeInt(baudRate);
        dest.writeInt(dataBits);
        dest.writeInt(parity);
        dest.writeInt(stopBits);
        dest.writeInt(flowControl);
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public int getParity() {
        return parity;
    }

    public int getStopBits() {
        return stopBits;
    }

    public int getFlowControl() {
        return flowControl;
    }
}
