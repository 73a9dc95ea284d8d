/*
 * Wraps one BLE scan at a time, plus the GATT connections it opens, and hands results to two
 * listeners set by the owner. scan() starts the system scanner and arms a timeout on a main-looper
 * Handler. The timeout, a scan failure or an explicit call all end in stopScan(), which clears the
 * flag, cancels the timeout and posts onScanOver. The scanning flag is the only shared scan state:
 * scan() ignores calls while it is set and stopScan() ignores calls while it is clear, so each
 * started scan reports onScanOver once. connect() ties every connection to the same gattCallback.
 */
package com.belbenia.rrmmp.activity.utils.equipment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.belbenia.common.core.WDApplication;
import com.belbenia.common.util.LogeUtils;
import com.hjq.toast.ToastUtils;

/**
 * BLE scan and GATT connection on Android's own Bluetooth API. A scan runs for 10 seconds; found
 * devices and the end of the scan are reported on the main thread. GATT events are passed on as
 * they come (on a Bluetooth binder thread), so listeners switch to the UI thread themselves.
 */
public class BLEUtil {

    /** Length of one scan. */
    private static final long SCAN_PERIOD = 10000;

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread whichever thread
     * calls in: found devices, onScanOver, the timeout, and stopScan after a failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDeviceFindListener onDeviceFindListener;
    private OnBLEGattCallbackListener onBLEGattCallbackListener;
    /**
     * Kept from scan() so stopScan() stops the same scanner the callback was registered with.
     */
    private BluetoothLeScanner scanner;
    /**
     * True only while a scan runs; it also filters out results already queued on the handler when
     * the scan stops.
     */
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the posted runnable runs, not when the result arrives, so
                    // results queued before stopScan are dropped instead of reaching the listener
                    // after onScanOver.
                    if (scanning && onDeviceFindListener != null) {
                        onDeviceFindListener.onDeviceFind(result.getDevice());
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogeUtils.e("BLE scan failed: " + errorCode);
            // scanning is still true here, so the posted stopScan goes through and the owner gets
            // onScanOver.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            });
        }
    };

    /**
     * Posted for SCAN_PERIOD by scan() and removed by stopScan(), so a stale timeout cannot end a
     * later scan.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * The listener field is read on each event, so replacing the listener redirects events of
     * connections that are already open.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (onBLEGattCallbackListener != null) {
                onBLEGattCallbackListener.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (onBLEGattCallbackListener != null) {
                onBLEGattCallbackListener.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (onBLEGattCallbackListener != null) {
                onBLEGattCallbackListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (onBLEGattCallbackListener != null) {
                onBLEGattCallbackListener.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (onBLEGattCallbackListener != null) {
                onBLEGattCallbackListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (onBLEGattCallbackListener != null) {
                onBLEGattCallbackListener.onDescriptorWrite(gatt, descriptor, status);
            }
        }
    };

    /**
     * Starts a 10 s scan. With Bluetooth missing, off or not permitted, the scan ends at once
     * (onScanOver) after a hint.
     */
    public void scan() {
        // A second call during a scan does nothing, not even onScanOver; only the running scan's
        // own end is reported.
        if (scanning) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            ToastUtils.show("请先打开蓝牙");
            // scanning is still false on these paths, so finishScan is called directly rather than
            // through stopScan, which would return early.
            finishScan();
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            ToastUtils.show("请先打开蓝牙");
            finishScan();
            return;
        }
        try {
            // Set before startScan so results delivered at once pass the check in onScanResult; it
            // is reset if the call throws.
            scanning = true;
            scanner.startScan(scanCallback);
            handler.postDelayed(scanTimeout, SCAN_PERIOD);
        } catch (SecurityException e) {
            scanning = false;
            ToastUtils.show("没有蓝牙权限");
            finishScan();
        }
    }

    /** Stops a running scan and reports onScanOver; does nothing when no scan runs. */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(scanTimeout);
        try {
            if (scanner != null) {
                // stopScan can throw when Bluetooth is switched off or permission is withdrawn
                // during the scan; the error is logged and onScanOver still follows.
                scanner.stopScan(scanCallback);
            }
        } catch (SecurityException | IllegalStateException e) {
            LogeUtils.e("BLE stopScan: " + e.getMessage());
        }
        finishScan();
    }

    private void finishScan() {
        // Posted rather than called directly, so the listener always hears onScanOver on the main
        // thread and only after scan() or stopScan() has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onDeviceFindListener != null) {
                    onDeviceFindListener.onScanOver();
                }
            }
        });
    }

    /** Opens a GATT connection to device; null when it cannot be started. */
    public BluetoothGatt connect(BluetoothDevice device) {
        if (device == null) {
            return null;
        }
        try {
            // autoConnect false asks for a direct connection attempt, and the application context
            // is used rather than a caller's.
            return device.connectGatt(WDApplication.getContext(), false, gattCallback);
        } catch (SecurityException e) {
            ToastUtils.show("没有蓝牙权限");
            return null;
        }
    }

    public void setOnDeviceFindListener(OnDeviceFindListener onDeviceFindListener) {
        this.onDeviceFindListener = onDeviceFindListener;
    }

    public void setOnBLEGattCallbackListener(OnBLEGattCallbackListener onBLEGattCallbackListener) {
        this.onBLEGattCallbackListener = onBLEGattCallbackListener;
    }

    /**
     * Called on the main thread. onDeviceFind can name the same device more than once in a scan,
     * because each advertisement produces its own result.
     */
    public interface OnDeviceFindListener {
        void onDeviceFind(BluetoothDevice device);

        void onScanOver();
    }

    /**
     * onDescriptorWrite has an empty default, so only listeners that write descriptors need to
     * implement it.
     */
    public interface OnBLEGattCallbackListener {
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

        void onServicesDiscovered(BluetoothGatt gatt, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        /** A descriptor write finished (e.g. enabling notifications); the blood-sugar meter waits for it. */
        default void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }
    }
}
