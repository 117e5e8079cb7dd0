/*
 * Routes call audio to a Bluetooth headset over SCO while one is connected, and reverts to the
 * speakerphone when it disconnects or the adapter turns off. The constructor tries SCO at once,
 * registers two receivers, creates a main-thread handler and subscribes to pen state;
 * unregisterReceiver undoes each of these. One receiver watches headset connection and adapter
 * power; the other waits for the SCO link and then switches the audio mode. The audioManager field
 * is set only once SCO is requested and cleared on stop. hasShowedDisconnectToast is shared by the
 * adapter receiver and the pen callback, so a disconnect toast shows once until the adapter is
 * turned on again.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.pen.RenraDorModel;

import org.greenrobot.eventbus.EventBus;

public class BluetoothHeadsetConnectionManager implements RenraDorModel.PenStateListener {

    private static final String TAG = "BluetoothHeadsetConnectionManager";

    private Context context;

    private BluetoothConnectionReceiver bluetoothConnectionReceiver;

    private BluetoothSCOStateReceiver bluetoothSCOStateReceiver;

    private AudioManager audioManager;

    private Handler handler;

    /**
     * Kept as a field so the same instance that is posted with a delay can be removed in
     * unregisterReceiver.
     */
    private Runnable startBluetoothScoRunnable;

    /**
     * Set when a disconnect toast is shown; reset when the adapter is turning on or is on.
     */
    private boolean hasShowedDisconnectToast = false;

    /**
     * 蓝牙的连接状态变化广播接收器
     */
    private class BluetoothConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // The -1 default, used when the extra is missing, matches no case and is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                Logger.info(TAG, "Bluetooth Connect State： " + state);
                switch (state) {
                    case BluetoothProfile.STATE_CONNECTED:
                        // SCO is started 5000 ms after the headset connects; startBluetoothSco
                        // checks the headset profile again at that time and returns if it is no
                        // longer connected.
                        handler.postDelayed(startBluetoothScoRunnable, 5000);
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                    case BluetoothProfile.STATE_DISCONNECTED:
                        // No effect when audioManager is null, meaning SCO was never requested or
                        // was already stopped.
                        stopBluetoothSco();
                        break;
                }

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Logger.info(TAG, "Bluetooth Turn State： " + state);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙断开事件通知
                        EventBus.getDefault()
                                .post(new BaseDto(115));
                        // With the adapter off, a connected pen is disconnected and listeners are
                        // told, with the address captured before disconnectDevice is called.
                        if (RenraDorModel.getDefaultInstance().getConnectedDevice() != null) {
                            // 通知状态变化
                            String deviceAddress = RenraDorModel.getDefaultInstance().getConnectedDevice().getAddress();
                            RenraDorModel.getDefaultInstance().disconnectDevice();
                            RenraDorModel.getDefaultInstance().notifyPenState(BluetoothProfile.STATE_DISCONNECTED, deviceAddress);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:
                        hasShowedDisconnectToast = false;
                        break;
                    // While the adapter turns off, SCO is stopped and the event posted; a toast
                    // shows only if a pen is still connected and none was shown this cycle.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        stopBluetoothSco();
                        // 蓝牙断开事件通知
                        EventBus.getDefault()
                                .post(new BaseDto(115));
                        if (RenraDorModel.getDefaultInstance().getConnectedDevice() != null) {
                            if(!hasShowedDisconnectToast){
                                hasShowedDisconnectToast = true;
                                // 展示蓝牙断开Toast
                                ToastUtils.shortToast(R.string.bluetooth_disconnect);
                            }
                        }
                        break;
                }
            }
        }

    }

    private class BluetoothSCOStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                        /*
                        耳机蓝牙 连接/断开/未连接 时的状态变化广播
                         */
            //获取最新的连接状态
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            Logger.info(TAG, "Bluetooth STO State： " + state);
            // Only a connected SCO link changes routing: speakerphone off, communication mode,
            // then SCO on. Every other state is ignored.
            switch (state) {
                case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    // Null when startBluetoothSco returned early or stopBluetoothSco has already
                    // run.
                    if (null != audioManager) {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        audioManager.setBluetoothScoOn(true);
                    }
                    break;
                case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                case AudioManager.SCO_AUDIO_STATE_ERROR:
                default:
                    break;
            }
        }
    }

    public BluetoothHeadsetConnectionManager(Context context) {
        this.context = context;

        // Connects SCO for a headset that is already connected; this runs before the handler
        // exists, which startBluetoothSco does not use.
        startBluetoothSco();

        registerBluetoothConnectionReceiver();
        registerBluetoothSCOStateReceiver();

        handler = new Handler(Looper.getMainLooper());

        // One method-reference instance, so postDelayed and removeCallbacks refer to the same
        // Runnable.
        startBluetoothScoRunnable = this::startBluetoothSco;

        RenraDorModel.getDefaultInstance().addPenStateListener(this);
    }

    /**
     * Call once: Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
     * no longer registered.
     */
    public void unregisterReceiver() {
        if (null != bluetoothConnectionReceiver) {
            context.unregisterReceiver(bluetoothConnectionReceiver);
        }
        if (null != bluetoothSCOStateReceiver) {
            context.unregisterReceiver(bluetoothSCOStateReceiver);
        }
        stopBluetoothSco();
        handler.removeCallbacks(startBluetoothScoRunnable);
        RenraDorModel.getDefaultInstance().removePenStateListener(this);
    }

    // 注册蓝牙连接状态变化接收器
    private void registerBluetoothConnectionReceiver() {
        bluetoothConnectionReceiver = new BluetoothConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothConnectionReceiver, filter);
    }

    // 注册蓝牙耳机 连接/断开 状态变化接收器
    private void registerBluetoothSCOStateReceiver() {
        bluetoothSCOStateReceiver = new BluetoothSCOStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        context.registerReceiver(bluetoothSCOStateReceiver, filter);
    }

    public void startBluetoothSco() {
        try {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            // SCO is requested only when the adapter exists, is enabled and has a connected
            // headset profile.
            if(mAdapter == null || !mAdapter.isEnabled()){
                return;
            }
            if(mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)!= BluetoothAdapter.STATE_CONNECTED){
                return;
            }
            // Assigned only after both checks pass; the non-null value tells stopBluetoothSco and
            // the SCO receiver that SCO was requested.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 设置蓝牙SCO (安卓与蓝牙耳机之间的一种通讯协议)通道的连接状态
            if (null != audioManager) {
                // Skips the request when SCO is already on.
                if (!audioManager.isBluetoothScoOn()) {
                    audioManager.startBluetoothSco();
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private void stopBluetoothSco() {
        if (null != audioManager) {
            // Turns SCO off, restores normal mode and the speakerphone, then clears the field so a
            // repeated call does nothing.
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            audioManager = null;
        }
    }
    
    @Override
    public void onPenStateChanged(int penStateInt, String deviceName) {
        // Only a pen disconnect while the adapter is disabled shows the toast, and only once per
        // cycle; a pen dropping while Bluetooth stays on shows nothing here.
        if (BluetoothProfile.STATE_DISCONNECTED == penStateInt && !hasShowedDisconnectToast) {
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            // 仅在蓝牙已关闭时展示断开Toast
            if (null != mAdapter && !mAdapter.isEnabled()) {
                ToastUtils.shortToast(R.string.bluetooth_disconnect);
                hasShowedDisconnectToast = true;
            }
        }
    }
}
