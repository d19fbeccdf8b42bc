/*
 * Builds the connection form from stored values and lists the attached USB devices. The list of
 * devices and the spinner's names are filled in the same order, so a spinner position indexes the
 * list. On connect, the form is saved to the key-value repository first. The session then starts
 * at once if USB permission is held; otherwise a one-time broadcast receiver waits for the
 * permission reply. startSession reads the settings back from the repository, so a session started
 * later from the receiver still uses the saved values.
 */
package com.server.auditor.ssh.client.fragments.serial;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;

import java.util.ArrayList;
import java.util.List;

import titles.TitleProvider;

/**
 * Serial connection screen: pick an attached USB device and the line settings (baud rate, data
 * bits, parity, stop bits, flow control). The settings are kept under the "serial_last_used_*"
 * keys, which the main screen also uses when a device is attached. Connect asks for USB
 * permission when needed and starts a serial terminal session once it is granted.
 */
public class SerialConnectParameters extends Fragment implements TitleProvider {

    /**
     * The action that both the receiver's filter and the permission PendingIntent use; they must
     * match for the reply to arrive.
     */
    private static final String USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Kept in step with the spinner's names: the spinner item at position i is devices.get(i).
     */
    private final List<UsbDevice> devices = new ArrayList<>();
    private KeyValueRepository keyValueRepository;
    private Spinner deviceSpinner;
    private EditText baudRateInput;
    private EditText dataBitsInput;
    private EditText stopBitsInput;
    private Spinner paritySpinner;
    private Spinner flowControlSpinner;
    /**
     * The receiver of the pending permission request, or null when no request is pending; connect
     * unregisters any older one first, so at most one is registered.
     */
    private BroadcastReceiver permissionReceiver;

    @Override
    public int getTitleRes() {
        return R.string.serial_connect_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.serial_connect_parameters, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keyValueRepository = AppStorage.getInstance().getKeyValueRepository();
        deviceSpinner = view.findViewById(R.id.serial_device);
        baudRateInput = view.findViewById(R.id.serial_baud_rate);
        dataBitsInput = view.findViewById(R.id.serial_data_bits);
        stopBitsInput = view.findViewById(R.id.serial_stop_bits);
        paritySpinner = view.findViewById(R.id.serial_parity);
        flowControlSpinner = view.findViewById(R.id.serial_flow_control);

        // The same defaults as the main screen: 9600 baud, 8 data bits, no parity, 1 stop bit,
        // no flow control.
        baudRateInput.setText(String.valueOf(keyValueRepository.getInt("serial_last_used_baud_rate", 9600)));
        dataBitsInput.setText(String.valueOf(keyValueRepository.getInt("serial_last_used_data_bits", 8)));
        stopBitsInput.setText(String.valueOf(keyValueRepository.getInt("serial_last_used_stop_bits", 1)));
        paritySpinner.setAdapter(ArrayAdapter.createFromResource(requireContext(),
                R.array.serial_connect_parity_values, android.R.layout.simple_spinner_dropdown_item));
        // Parity and flow control are stored as spinner positions into their string arrays, so
        // reordering those arrays changes what stored values mean.
        paritySpinner.setSelection(keyValueRepository.getInt("serial_last_used_parity", 0));
        flowControlSpinner.setAdapter(ArrayAdapter.createFromResource(requireContext(),
                R.array.serial_connect_flow_control_values, android.R.layout.simple_spinner_dropdown_item));
        flowControlSpinner.setSelection(keyValueRepository.getInt("serial_last_used_flow_control", 0));

        UsbManager usbManager = (UsbManager) requireContext().getSystemService(Context.USB_SERVICE);
        List<String> names = new ArrayList<>();
        // Cleared so that a recreated view does not append the same devices again.
        devices.clear();
        // With no UsbManager the list stays empty, so the no-devices text shows and connect is
        // disabled.
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                devices.add(device);
                String name = device.getProductName();
                // The product name can be null; the system device name is then shown instead.
                names.add(name != null ? name : device.getDeviceName());
            }
        }
        deviceSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, names));
        view.findViewById(R.id.serial_no_devices).setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        View connectButton = view.findViewById(R.id.serial_connect_button);
        connectButton.setEnabled(!devices.isEmpty());
        connectButton.setOnClickListener(v -> connect());
    }

    @Override
    public void onDestroyView() {
        // Unregisters a pending permission receiver so that it does not outlive the view.
        unregisterPermissionReceiver();
        super.onDestroyView();
    }

    private void connect() {
        int position = deviceSpinner.getSelectedItemPosition();
        // Guards against no selection (the spinner reports -1) or a position past the list.
        if (position < 0 || position >= devices.size()) {
            return;
        }
        UsbDevice device = devices.get(position);
        // Saved before the permission step because startSession reads these keys, possibly later
        // from the receiver. Each text field falls back through readInt, so a baud field of "abc"
        // stores 9600. The spinner positions are clamped so that -1 (no selection) stores 0.
        keyValueRepository.edit()
                .putInt("serial_last_used_baud_rate", readInt(baudRateInput, 9600))
                .putInt("serial_last_used_data_bits", readInt(dataBitsInput, 8))
                .putInt("serial_last_used_stop_bits", readInt(stopBitsInput, 1))
                .putInt("serial_last_used_parity", Math.max(paritySpinner.getSelectedItemPosition(), 0))
                .putInt("serial_last_used_flow_control", Math.max(flowControlSpinner.getSelectedItemPosition(), 0))
                .apply();

        UsbManager usbManager = (UsbManager) requireContext().getSystemService(Context.USB_SERVICE);
        // With permission already held, the session starts now and no receiver is registered.
        if (usbManager.hasPermission(device)) {
            startSession(device);
            return;
        }
        // Drops any receiver left from an earlier tap so that two taps do not register two
        // receivers.
        unregisterPermissionReceiver();
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UsbDevice granted = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Only a grant that carries the device starts a session; a denial just
                // unregisters.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && granted != null) {
                    startSession(granted);
                }
                unregisterPermissionReceiver();
            }
        };
        // Not exported, so only broadcasts from this app reach the receiver; the intent below is
        // limited to this app's package to match.
        ContextCompat.registerReceiver(requireContext(), permissionReceiver, new IntentFilter(USB_PERMISSION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent permissionIntent = new Intent(USB_PERMISSION).setPackage(requireContext().getPackageName());
        // The PendingIntent is mutable so that the system can add the device and grant extras that
        // the receiver reads.
        usbManager.requestPermission(device, PendingIntent.getBroadcast(requireContext(), 0, permissionIntent,
                PendingIntent.FLAG_MUTABLE));
    }

    private void startSession(UsbDevice device) {
        // The host is named after the device's manufacturer name, and the line settings are read
        // from the repository, not from the input views.
        Host host = new Host(device.getManufacturerName(), new SerialProperties(
                device,
                keyValueRepository.getInt("serial_last_used_baud_rate", 9600),
                keyValueRepository.getInt("serial_last_used_data_bits", 8),
                keyValueRepository.getInt("serial_last_used_parity", 0),
                keyValueRepository.getInt("serial_last_used_stop_bits", 1),
                keyValueRepository.getInt("serial_last_used_flow_control", 0)
        ));
        // Pops the back stack only while still attached, because popBackStack needs an attached
        // fragment.
        TerminalConnectionManager.enqueueStartTerminalSession(host);
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    private void unregisterPermissionReceiver() {
        // When detached there is no context to unregister from; the field is cleared either way.
        if (permissionReceiver != null && getContext() != null) {
            requireContext().unregisterReceiver(permissionReceiver);
        }
        permissionReceiver = null;
    }

    /**
     * Parses trimmed text. For example, " 115200 " gives 115200, while "" or "99999999999" (beyond
     * int range) throws NumberFormatException and returns the fallback. Any int that parses, 0 and
     * negatives included, is returned as it is.
     */
    private static int readInt(EditText input, int fallback) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
