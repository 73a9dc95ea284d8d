/*
 * Connects to one glucose meter and turns its readings into strings for an OnBSDataListener.
 * BLEUtil feeds it scan results and GATT events, BluetoothDialog lists the found devices, and a
 * known mac connects without asking. Once connected, the steps run as a fixed chain, each started
 * from the previous step's callback: service discovery, then connectSuccess checking the three
 * characteristics, then the measurement descriptor write, the RACP descriptor write and finally
 * the record request. isConnect and isNotification record how far the chain got, and connect()
 * resumes from there. A disconnect resets both, so the next connect() scans again.
 */
package com.belbenia.rrmmp.activity.utils.equipment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.belbenia.common.util.LogeUtils;
import com.hjq.toast.ToastUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * BS血糖仪bluetooth工具: glucose meter over the Bluetooth SIG Glucose Profile. After the
 * connection it enables the Glucose Measurement notifications and the Record Access Control
 * Point indications, then asks the meter for its last stored record; the reading is passed on in
 * mmol/L with two decimals (e.g. "5.60"), the form BloodSugarActivity reads. Same scan / pick /
 * connect flow as {@link BPBLEUtil}.
 */
public class BSBLEUtil implements BLEUtil.OnDeviceFindListener, BLEUtil.OnBLEGattCallbackListener, BluetoothDialog.OnBluetoothSelectListener {

    /**
     * 16-bit Bluetooth SIG numbers placed on the Bluetooth base UUID; the last one is the Client
     * Characteristic Configuration descriptor written in enable().
     */
    private static final UUID GLUCOSE_SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    private static final UUID GLUCOSE_MEASUREMENT = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    private static final UUID RECORD_ACCESS_CONTROL_POINT = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** RACP "report stored records", operator "last record". */
    private static final byte[] REPORT_LAST_RECORD = {0x01, 0x06};
    /**
     * The two constants are compared at different places in an RACP indication: the first with the
     * op code in byte 0, the second with the response value in byte 3.
     */
    private static final int RACP_RESPONSE = 0x06;
    private static final int RACP_NO_RECORDS = 0x06;

    /**
     * Address that is connected to as soon as a scan finds it; it is replaced by a picked device's
     * address and cleared when the device lacks the glucose service.
     */
    private String mac;
    private final Activity activity;
    private BluetoothDialog bluetoothDialog;
    private OnBSDataListener onBSDataListener;
    private final BLEUtil mBLEUtil = new BLEUtil();
    /**
     * Set once a connection attempt has started and cleared on disconnect; onScanOver uses it to
     * tell a scan stopped for connecting from one that simply ran out.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic measurement;
    private BluetoothGattCharacteristic racp;
    /**
     * Guards onConnectionStateChange, so a repeated connected event does not start service
     * discovery twice.
     */
    private boolean isConnect;
    /** Both notifications are on, so records can be asked for. */
    private boolean isNotification;

    /**
     * With a null mac nothing connects by itself, and the user must pick a device from the dialog.
     */
    public BSBLEUtil(String mac, Activity activity) {
        this.mac = mac;
        this.activity = activity;
        mBLEUtil.setOnDeviceFindListener(this);
        mBLEUtil.setOnBLEGattCallbackListener(this);
    }

    /**
     * 连接蓝牙: scans and lets the user pick a meter; when already connected it asks for the
     * last reading again.
     */
    public void connect() {
        if (!isConnect) {
            // The dialog is created once and reused; later scans only clear its list.
            if (bluetoothDialog == null) {
                bluetoothDialog = new BluetoothDialog(activity);
                bluetoothDialog.setOnBluetoothSelectListener(this);
            } else {
                bluetoothDialog.clearBluetooth();
            }
            bluetoothDialog.show();
            bluetoothDialog.startScan();
            // If Bluetooth is off, BLEUtil still posts onScanOver, so the dialog shown here moves
            // from searching to its finished text.
            mBLEUtil.scan();
        } else if (isNotification) {
            requestLastRecord();
        } else {
            // Connected, but the chain stopped before both descriptors were written; discovering
            // again re-runs connectSuccess and the whole chain.
            mBluetoothGatt.discoverServices();
        }
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        mBLEUtil.stopScan();
        if (mBluetoothGatt != null) {
            // The resulting disconnected event closes the connection and resets the state in
            // onConnectionStateChange.
            mBluetoothGatt.disconnect();
        }
        // Cleared so that readings still in flight after disconnecting are not delivered.
        onBSDataListener = null;
    }

    @Override
    public void onDeviceFind(BluetoothDevice device) {
        // A match connects and then stops the scan, and stopScan's onScanOver returns early
        // because mBluetoothGatt is set; if connect returned null, onScanOver goes on to
        // scanComplete instead.
        if (mac != null && mac.equals(device.getAddress())) {
            mBluetoothGatt = mBLEUtil.connect(device);
            mBLEUtil.stopScan();
        }
        bluetoothDialog.addBluetooth(device);
    }

    @Override
    public void onScanOver() {
        if (mBluetoothGatt != null) {
            return;
        }
        bluetoothDialog.scanComplete();
    }

    @Override
    public void onSelect(BluetoothDevice device) {
        // The scan is stopped before connecting, and onSelect runs on the main thread, so the
        // posted onScanOver already sees mBluetoothGatt set.
        mBLEUtil.stopScan();
        mBluetoothGatt = mBLEUtil.connect(device);
        if (mBluetoothGatt != null) {
            // Remembering the address makes the next scan connect to this meter without a tap.
            mac = device.getAddress();
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Runs on the GATT callback thread, hence runOnUiThread for the toast.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (isConnect) return;
            isConnect = true;
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            isConnect = false;
            isNotification = false;
            service = null;
            mBluetoothGatt = null;
            // close releases this connection's client, so a later connect() has to go through a
            // new scan.
            gatt.close();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("血糖仪已断开连接");
                }
            });
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // On failure there is only a log line; isConnect stays true, so the next connect() call
        // retries discovery.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connectSuccess(gatt);
        } else {
            LogeUtils.e("glucose meter: service discovery failed " + status);
        }
    }

    private void connectSuccess(BluetoothGatt gatt) {
        service = gatt.getService(GLUCOSE_SERVICE);
        if (service != null) {
            measurement = service.getCharacteristic(GLUCOSE_MEASUREMENT);
            racp = service.getCharacteristic(RECORD_ACCESS_CONTROL_POINT);
        }
        // A device without the service or either characteristic is turned away; its address is
        // forgotten so the next scan does not reconnect to it.
        if (service == null || measurement == null || racp == null) {
            service = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("该设备不是血糖仪");
                    mac = null;
                    // disConnect clears the data listener, so it is saved and put back; the caller
                    // then keeps receiving readings from a meter connected later.
                    OnBSDataListener listener = onBSDataListener;
                    disConnect();
                    onBSDataListener = listener;
                }
            });
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
                ToastUtils.show("连接成功");
            }
        });
        // measurement notifications first; the RACP indications follow in onDescriptorWrite
        enable(gatt, measurement, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /**
     * Two steps are needed: setCharacteristicNotification makes Android pass the values on, and
     * the descriptor write makes the meter send them. With no descriptor, no write is made, no
     * onDescriptorWrite follows, and the chain stops with isNotification false.
     */
    private void enable(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (cccd != null) {
            cccd.setValue(value);
            gatt.writeDescriptor(cccd);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // A failed write ends the chain here; isNotification stays false, so connect() goes back
        // to service discovery.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            LogeUtils.e("glucose meter: descriptor write failed " + status);
            return;
        }
        UUID owner = descriptor.getCharacteristic().getUuid();
        // Android runs one GATT operation at a time, so the RACP descriptor write waits for this
        // callback instead of following the measurement write directly.
        if (GLUCOSE_MEASUREMENT.equals(owner)) {
            enable(gatt, racp, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else if (RECORD_ACCESS_CONTROL_POINT.equals(owner)) {
            isNotification = true;
            requestLastRecord();
        }
    }

    /** Asks the meter for its newest stored reading. */
    private void requestLastRecord() {
        // Only reached with isNotification true, when racp and mBluetoothGatt are set. The meter
        // answers with a Glucose Measurement notification and then an RACP indication carrying the
        // response code.
        racp.setValue(REPORT_LAST_RECORD);
        mBluetoothGatt.writeCharacteristic(racp);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Read on the callback thread; the parsed string is captured before posting to the UI
        // thread.
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) {
            return;
        }
        if (GLUCOSE_MEASUREMENT.equals(characteristic.getUuid())) {
            final String value = parseMmolPerLitre(data);
            if (value == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onBSDataListener != null) {
                        onBSDataListener.onBSData(value);
                    }
                    LogeUtils.e("血糖: " + value);
                }
            });
        } else if (RECORD_ACCESS_CONTROL_POINT.equals(characteristic.getUuid())) {
            // data.length is checked before byte 3 is read; every other response, success
            // included, is ignored.
            if ((data[0] & 0xFF) == RACP_RESPONSE && data.length >= 4 && (data[3] & 0xFF) == RACP_NO_RECORDS) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("血糖仪中没有测量记录");
                    }
                });
            }
        }
    }

    /**
     * Reads the concentration of a Glucose Measurement record as mmol/L with two decimals, or null
     * when the record carries none. Layout: flags, sequence number (2), base time (7), time offset
     * (2, if flag bit 0), concentration SFLOAT (2) and type/location (1) if flag bit 1; bit 2 set
     * means mol/L, else kg/L.
     */
    static String parseMmolPerLitre(byte[] data) {
        // Example: flags 0x03 put the time offset at bytes 10-11 and the concentration at bytes
        // 12-13, so such a record needs 14 bytes.
        int flags = data[0] & 0xFF;
        int offset = 1 + 2 + 7;
        if ((flags & 0x01) != 0) {
            offset += 2;
        }
        // A record without the concentration flag, or one too short to hold it, yields null and is
        // ignored by the caller.
        if ((flags & 0x02) == 0 || data.length < offset + 2) {
            return null;
        }
        double concentration = sfloat(data[offset] & 0xFF, data[offset + 1] & 0xFF);
        double mmol;
        if ((flags & 0x04) != 0) {
            // Example: an SFLOAT of 56e-4 mol/L gives 5.6, shown as "5.60".
            mmol = concentration * 1000;            // mol/L -> mmol/L
        } else {
            // Example: 0.00101 kg/L gives 0.00101 * 100000 / 18.0 = 5.611..., shown as "5.61".
            mmol = concentration * 100000 / 18.0;   // kg/L -> mg/dL -> mmol/L
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.2f", mmol);
    }

    /** IEEE-11073 16-bit SFLOAT (little endian): 4-bit exponent, 12-bit mantissa, both signed. */
    private static double sfloat(int low, int high) {
        // Example: bytes 0x65, 0xB0 give raw 0xB065; the mantissa is 0x065 = 101 and the exponent
        // is 0xB = 11, which becomes -5, so the value is 101e-5 = 0.00101.
        int raw = (high << 8) | low;
        int mantissa = raw & 0x0FFF;
        int exponent = raw >> 12;
        // 12-bit two's complement: 0xFFF becomes -1, 0x7FF stays 2047.
        if (mantissa >= 0x0800) {
            mantissa = mantissa - 0x1000;
        }
        if (exponent >= 0x08) {
            exponent = exponent - 0x10;
        }
        return mantissa * Math.pow(10, exponent);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // This covers the RACP request; a failed write is only logged, with no retry.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            LogeUtils.e("glucose meter: write failed " + status);
        }
    }

    /**
     * Left empty because no characteristic reads are issued.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void setOnBSDataListener(OnBSDataListener onBSDataListener) {
        this.onBSDataListener = onBSDataListener;
    }

    /**获取血糖的回调*/
    public interface OnBSDataListener {
        /**
         * Called on the UI thread once per parsed measurement notification.
         */
        void onBSData(String value);
    }
}
