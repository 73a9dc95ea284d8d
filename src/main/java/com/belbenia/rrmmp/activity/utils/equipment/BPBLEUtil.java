/*
 * Drives a Bluetooth LE blood-pressure meter from scanning to delivering readings. connect() shows
 * a BluetoothDialog and starts a BLEUtil scan; a device whose address equals the stored mac is
 * connected automatically, or the user picks one through onSelect. After the link comes up,
 * services are discovered, connectSuccess writes to fca2, and the completion of that write in
 * onCharacteristicWrite enables notifications on fca1 and opens the ask dialog, whose negative
 * button writes the measure command to fca0. Readings arrive in onCharacteristicChanged and are
 * passed to OnBPDataListener on the UI thread. The flags isConnect, isNotification, isHasDebug and
 * isMeasureInstruction are shared between GATT callbacks and UI-thread code and decide which step
 * each call takes.
 */
package com.belbenia.rrmmp.activity.utils.equipment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.belbenia.common.util.LogeUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;
import java.util.UUID;

/**
 * BP血压仪bluetooth工具 : com.belbenia.rrmmp.activity.utils.equipment
 */
public class BPBLEUtil implements BLEUtil.OnDeviceFindListener, BLEUtil.OnBLEGattCallbackListener, BluetoothDialog.OnBluetoothSelectListener{

    /**
     * Address to connect to automatically during a scan; when null, only a pick in the dialog
     * connects. It is set from the picked device in onSelect and cleared when the expected service
     * is missing.
     */
    private String mac;
    private Activity activity;
    private BluetoothDialog bluetoothDialog;
    /**
     * Cleared by disConnect, so after a disconnect it must be set again to keep receiving
     * readings.
     */
    private OnBPDataListener onBPDataListener;
    /**BLEUtil工具类对象*/
    private BLEUtil mBLEUtil = new BLEUtil();
    /**连接到的蓝牙设备操作句柄*/
    private BluetoothGatt mBluetoothGatt;

    /**
     * Looked up once per connection in connectSuccess and reset to null on disconnect, so the next
     * connection looks it up again.
     */
    public BluetoothGattService service;
    /**
     * Set on the first connected callback; a repeated connected callback returns early instead of
     * starting a second service discovery.
     */
    private boolean isConnect;
    private AlertDialog askDialog;
    /**
     * Becomes true once the first fca0 write from the ask dialog is accepted; after that the
     * button writes fca0 directly, and onCharacteristicWrite may send a follow-up fca0 write.
     */
    private boolean isHasDebug;
    public BluetoothGattCharacteristic fca0;
    public BluetoothGattCharacteristic fca2;
    public BluetoothGattCharacteristic fca1;
    /**
     * Holds the result of setCharacteristicNotification on fca1; when true, connect() goes
     * straight to the ask dialog and connectSuccess skips the fca2 write.
     */
    private boolean isNotification;
    private String highPressure;
    private String lowPressure;
    /**
     * True once a follow-up fca0 write has been accepted, which stops onCharacteristicWrite from
     * sending it again.
     */
    private boolean isMeasureInstruction;

    public BPBLEUtil(String mac, Activity activity) {
        this.mac = mac;
        this.activity = activity;
        mBLEUtil.setOnDeviceFindListener(this);
        mBLEUtil.setOnBLEGattCallbackListener(this);
    }

    /**
     * 连接蓝牙
     */
    public void connect() {
        // Not connected: scan with the dialog. Connected with notifications on: ask to measure.
        // Connected without notifications: rediscover services to repeat the setup.
        if (!isConnect){
            if (bluetoothDialog == null){
                bluetoothDialog = new BluetoothDialog(activity);
                bluetoothDialog.setOnBluetoothSelectListener(this);
            }else {
                // A reused dialog is emptied so devices from an earlier scan are not listed again.
                bluetoothDialog.clearBluetooth();
            }
            bluetoothDialog.show();
            bluetoothDialog.startScan();
            mBLEUtil.scan();
        }
        else if (isNotification){
            askStartMeasureBP();
        }
        else {
            mBluetoothGatt.discoverServices();
        }
    }

    /**
     * 断开连接
     */
    public void disConnect(){
        mBLEUtil.stopScan();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
        // State flags are not reset here; onConnectionStateChange does that when the disconnected
        // state arrives.
        onBPDataListener = null;
    }

    @Override
    public void onDeviceFind(BluetoothDevice device) {
        // Connects only on an exact address match; every found device is still added to the dialog
        // list.
        if (mac != null && mac.equals(device.getAddress())) {
            mBluetoothGatt = mBLEUtil.connect(device);
            mBLEUtil.stopScan();
        }
        bluetoothDialog.addBluetooth(device);
    }

    @Override
    public void onScanOver() {
        // A connection is already under way, so the dialog is not switched to its scan-finished
        // state.
        if (mBluetoothGatt != null) {
            return;
        }
        bluetoothDialog.scanComplete();
    }

    @Override
    public void onSelect(BluetoothDevice devices) {
        // If connect returns null, mac keeps its previous value.
        mBluetoothGatt = mBLEUtil.connect(devices);
        if (mBluetoothGatt != null) {
            mac = devices.getAddress();
            Log.e("","");
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            //连接成功
            if (isConnect) return;
            isConnect = true;
            //查询服务
            mBluetoothGatt.discoverServices();
        }
        else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            //断开连接
            isConnect = false;
            // Resetting these makes the next connect() scan again and makes connectSuccess look up
            // the service and write fca2 again.
            isNotification = false;
            service = null;
            mBluetoothGatt = null;
            // GATT callbacks do not run on the main thread, so toasts and dialogs are posted to
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogeUtils.e("");
                    ToastUtils.show("");
                }
            });
        }
    }

    /**
     * 当链接上设备或者失败的时候调用，扫描服务的回调
     * @param gatt
     * @param status
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connectSuccess();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("","");
                }
            });
        }
    }

    private void connectSuccess() {
        // The service is cached, so a rediscovery from connect() reuses it.
        if (service == null) {
            service = mBluetoothGatt.getService(UUID.fromString(""));
        }
        if (service == null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    // Clearing mac stops the next scan from reconnecting to the same device
                    // automatically.
                    mac = null;
                    disConnect();
                }
            });
            return;
        }
        // The dialog work is posted, while the fca2 write below runs at once on the callback
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bluetoothDialog.dismiss();
                ToastUtils.show("");
                askStartMeasureBP();
            }
        });
        // Notifications are enabled only after this write completes successfully, in
        // onCharacteristicWrite.
        if (!isNotification) {
            fca2 = service.getCharacteristic(UUID.fromString(""));
            fca2.setValue(new byte[]{});
            mBluetoothGatt.writeCharacteristic(fca2);
        }
    }

    /**
     * 取到通知得到的数据
     * @param gatt
     * @param characteristic
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            // Only packets whose first three bytes match are treated as a reading; bytes 4 and 5
            // hold the high and low values.
            if (data[0] == 0x08 && data[1] == 0x01 && data[2] == (byte)0xB8){
                // Masking with 0xFF gives the unsigned byte, and the hex round trip gives back the
                // same number in decimal: (byte)0x96 is -106, which becomes 150, then "96", then
                // 150.
                highPressure = "" + Integer.valueOf("" + Integer.toHexString(data[4] & 0xFF), 16);
                lowPressure = "" + Integer.valueOf("" + Integer.toHexString(data[5] & 0xFF), 16);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onBPDataListener != null){
                            onBPDataListener.onBPData(highPressure, lowPressure);
                        }
                        LogeUtils.e(highPressure + highPressure + lowPressure + lowPressure);
                    }
                });
            }
    }

    /**
     * 当发送成功的时候调用，状态建议必须等于0
     * @param gatt
     * @param characteristic
     * @param status
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The first branch handles completion of the fca2 write, selected by comparing the
        // characteristic UUID.
        if (status == BluetoothGatt.GATT_SUCCESS && "".equals(characteristic.getUuid().toString())) {
            fca1 = service.getCharacteristic(UUID.fromString(""));
            isNotification = mBluetoothGatt.setCharacteristicNotification(fca1,true);
            List<BluetoothGattDescriptor> descList = fca1.getDescriptors();
            // Every descriptor of fca1 gets ENABLE_NOTIFICATION_VALUE written so the device starts
            // sending notifications.
            for (int i = 0 ;i< descList.size();i++) {
                descList.get(i).setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descList.get(i));
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    askStartMeasureBP();
                }
            });
        }
        else if (isHasDebug && status == BluetoothGatt.GATT_SUCCESS && "".equals(characteristic.getUuid().toString()) && !isMeasureInstruction){
            fca0.setValue(new byte[]{});
            isMeasureInstruction = mBluetoothGatt.writeCharacteristic(fca0);
            if (isMeasureInstruction){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("");
                    }
                });
            }else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("");
                    }
                });
            }
        }
    }

    /**
     * 询问开始测量血压
     */
    private void askStartMeasureBP() {
        // The scan dialog is closed so only the ask dialog stays on screen.
        if (bluetoothDialog != null && bluetoothDialog.isShowing()){
            bluetoothDialog.dismiss();
        }
        // Built once and reused; the positive button only closes it.
        if (askDialog == null) {
            askDialog = new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage("")
                    .setPositiveButton("", null)
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isHasDebug) {
                                fca0.setValue(new byte[]{});
                                isMeasureInstruction = mBluetoothGatt.writeCharacteristic(fca0);
                                if (isMeasureInstruction) {
                                    ToastUtils.show("");
                                } else {
                                    ToastUtils.show("");
                                }
                            }else {
                                // First press: fca0 is looked up lazily, isMeasureInstruction is
                                // reset so onCharacteristicWrite can send the follow-up write, and
                                // if this write is refused the link is dropped.
                                if (fca0 == null) {
                                    fca0 = service.getCharacteristic(UUID.fromString(""));
                                }
                                fca0.setValue(new byte[]{});
                                isMeasureInstruction = false;
                                isHasDebug = mBluetoothGatt.writeCharacteristic(fca0);
                                if (!isHasDebug) {
                                    ToastUtils.show("");
                                    mBluetoothGatt.disconnect();
                                }
                            }
                        }
                    })
                    .create();
        }
        askDialog.show();
    }

    /**
     * No characteristic reads are issued in this class, so there is nothing to handle here.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void setOnBPDataListener(OnBPDataListener onBPDataListener){
        this.onBPDataListener = onBPDataListener;
    }

    /**获取血压的回调*/
    public interface OnBPDataListener{
        /**
         * Both values are decimal strings, each parsed from one unsigned byte, so each lies in the
         * range 0 to 255.
         */
        void onBPData(String highPressure, String lowPressure);
    }
}
