/*
 * Shows a pick list of BLE devices while a scan runs; addBluetooth fills it and scanComplete marks
 * the end of the scan. Each found device is kept in devices, with its text label in the adapter at
 * the same index, so a tapped row's position finds its device. A tap only switches the dialog to a
 * connecting state and passes the device on; the owner dismisses the dialog once connected, and
 * Cancel just closes it.
 */
package com.belbenia.rrmmp.activity.utils.equipment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbenia.rrmmp.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the BLE devices a scan finds (each address once) and reports the one the user taps.
 */
public class BluetoothDialog extends Dialog {

    /**
     * Runs parallel to the adapter's labels; every add and clear touches both lists so positions
     * match.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private OnBluetoothSelectListener onBluetoothSelectListener;

    public BluetoothDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bluetooth_dialog);
        Window window = getWindow();
        if (window != null) {
            // Full width, with the height wrapping the list.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                titleView.setText("正在连接...");
                progressBar.setVisibility(View.VISIBLE);
                if (onBluetoothSelectListener != null) {
                    // The dialog stays open here, showing the connecting title until the owner
                    // dismisses it.
                    onBluetoothSelectListener.onSelect(devices.get(position));
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnBluetoothSelectListener(OnBluetoothSelectListener onBluetoothSelectListener) {
        this.onBluetoothSelectListener = onBluetoothSelectListener;
    }

    /** Empties the list before a new scan. */
    public void clearBluetooth() {
        // Both lists are cleared together to keep their indices aligned.
        devices.clear();
        adapter.clear();
    }

    /** Shows the searching state. */
    public void startScan() {
        titleView.setText("正在搜索设备...");
        progressBar.setVisibility(View.VISIBLE);
    }

    /** Adds a found device unless its address is listed already. */
    public void addBluetooth(BluetoothDevice device) {
        // Linear search by address; a device reported again in the same scan is ignored.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        adapter.add(label(device));
    }

    /** Shows the end of the scan. */
    public void scanComplete() {
        progressBar.setVisibility(View.GONE);
        // An empty list after the scan shows the not-found text; otherwise the title prompts the
        // user to pick.
        titleView.setText(devices.isEmpty() ? "未发现设备" : "请选择设备");
    }

    private static String label(BluetoothDevice device) {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException ignored) {
            // no BLUETOOTH_CONNECT permission: the address alone is shown
        }
        // A named device shows as its name above its address on two rows; a nameless device shows
        // its address only.
        return name == null || name.isEmpty() ? device.getAddress() : name + "\n" + device.getAddress();
    }

    public interface OnBluetoothSelectListener {
        void onSelect(BluetoothDevice device);
    }
}
