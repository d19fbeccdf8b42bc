/*
 * Connects the terminal to a USB serial device. connect opens the device, wraps it in a
 * SerialPort, applies whichever line settings were given and starts reading. The read callback
 * copies incoming bytes to the stream given by setOutputStream, and write sends terminal bytes to
 * the port. Port and stream calls are launched in one scope and then moved onto the single-thread
 * dispatcher, so they never overlap. A detach receiver, registered at construction and removed by
 * disconnect, disconnects when this device is unplugged; dispose then cancels pending work and
 * drops the port reference without closing it.
 */
package com.valmenex.terminal.transport.serial

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.valmenex.terminal.transport.common.base.TerminalTransport
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger
import com.server.auditor.ssh.client.app.TermiusApplication
import java.io.OutputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import types.OSType
import types.TerminalSessionType
import types.TransportType
import usbserial.ReadCallback
import usbserial.SerialPort

class SerialSessionTransport(
    private val usbDevice: UsbDevice,
    private val baudRate: Int?,
    private val dataBits: Int?,
    private val stopBits: Int?,
    private val parity: Int?,
    private val flowControl: Int?
) :
    TerminalTransport(TransportType.Serial) {
    /**
     * Stays null until the first dispatcher step of connect returns, and is null again after
     * dispose; isConnected and write depend on it.
     */
    private var session: SerialPort? = null
    /**
     * Stays null until setOutputStream is called, and again after disconnect; bytes read while it
     * is null are dropped.
     */
    private var outputStream: OutputStream? = null
    // All port and output stream I/O runs on one background thread.
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Cancelling this job in dispose cancels every pending read forward, write and connect
     * launched from the scope.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.IO)
    private val logger: ConnectionLogger = ConnectionLogger()
    private var usbManager: UsbManager =
        TermiusApplication.getAppContext().getSystemService("usb") as UsbManager
    /**
     * One callback instance is kept so that read gets the same handler each time.
     */
    private val readCallback = ReadCallback { bytes: ByteArray -> handleRead(bytes) }

    // Disconnects when this transport's USB device is unplugged.
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (UsbManager.ACTION_USB_DEVICE_DETACHED == intent.action) {
                val device = intent.getParcelableExtra<UsbDevice?>("device")
                if (device != null) {
                    // Another serial device being unplugged leaves this session open.
                    if (usbDevice == device) {
                        disconnect()
                    }
                }
            }
        }
    }

    init {
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED)
        TermiusApplication.getAppContext().registerReceiver(usbReceiver, filter)
    }

    /**
     * launch returns at once, so the port's read callback never waits for the stream write.
     */
    private fun handleRead(bytes: ByteArray) {
        scope.launch {
            withContext(dispatcher) {
                outputStream?.write(bytes)
                outputStream?.flush()
            }
        }
    }

    override fun connect() {
        // A device that throws while it is opened or set up, for example without USB permission,
        // is reported as a failure; a cancellation from dispose is not.
        scope.launch(CoroutineExceptionHandler { _, e -> notifyOnFail(0, 0, e.message) }) {
            session = withContext(dispatcher) {
                val usbConnection = usbManager.openDevice(usbDevice)
                SerialPort.create(usbDevice, usbConnection)
            }
            withContext(dispatcher) {
                session?.apply {
                    open()
                    // A null setting is skipped, leaving that parameter as open() left it.
                    baudRate?.let { setBaudRate(it) }
                    dataBits?.let { setDataBits(it) }
                    stopBits?.let { setStopBits(it) }
                    parity?.let { setParity(it) }
                    flowControl?.let { setFlowControl(it) }
                    read(readCallback)
                }
            }
            // Connection is reported only after the port is open, configured and reading; a
            // device with no driver, or one that does not open, is reported as a failure.
            if (!isConnected()) {
                // For example, if SerialPort.create gives null, session stays null, isConnected is
                // false and this failure is sent instead of onConnected.
                notifyOnFail(0, 0, "The serial device could not be opened")
                return@launch
            }
            notifyOnConnected()
            notifyOnMetadata()
        }
    }

    override fun getHistoryCommands(): List<String?> {
        return ArrayList()
    }

    override fun getLogger(): ConnectionLogger {
        return logger
    }

    /**
     * Runs on the caller's thread rather than the dispatcher, and may be called both from the
     * receiver and by the owner.
     */
    override fun disconnect() {
        session?.close()
        outputStream?.close()
        outputStream = null
        try {
            TermiusApplication.getAppContext().unregisterReceiver(usbReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver was already unregistered by an earlier disconnect.
        }
        // Sent on every call, even when connect never succeeded.
        notifyOnDisconnected()
    }

    /**
     * Cancelling the scope first stops queued launches before the dispatcher's thread is shut
     * down.
     */
    override fun dispose() {
        scope.cancel()
        dispatcher.close()
        session = null
    }

    override fun getOSType(): OSType {
        return OSType.Unknown
    }

    /**
     * A serial line has no window size to send, so resizing is always refused.
     */
    override fun resizeImpl(columns: Int, rows: Int, cellWidth: Int, cellHeight: Int): Boolean {
        return false
    }

    override fun onTerminalSessionTypeUpdate(sessionType: TerminalSessionType) {
    }

    override fun isConnected(): Boolean {
        // Stays false until connect has opened the port, and after dispose.
        return session?.isOpen() ?: false
    }

    override fun setOutputStream(outputStream: OutputStream?) {
        this.outputStream = outputStream
    }

    /**
     * Bytes written before connect sets the session, or after dispose, are dropped.
     */
    override fun write(bytes: ByteArray) {
        scope.launch {
            withContext(dispatcher) {
                session?.write(bytes)
            }
        }
    }
}
