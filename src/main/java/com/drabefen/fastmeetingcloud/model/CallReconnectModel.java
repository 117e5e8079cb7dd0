/*
 * Pauses meeting audio while a phone call is ringing or active and restores it when the phone goes
 * idle. A bus event of type 106 only triggers the work; the call state is then read from
 * TelephonyManager, so handling reflects the state at that moment. Subscribers receive type 119
 * once audio has been restored, and onDestroy must be called to unregister.
 */
package com.drabefen.fastmeetingcloud.model;

import android.app.Service;
import android.telephony.TelephonyManager;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.presenter.AudioController;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
电话状态变化事件在主线程处理
 */
public class CallReconnectModel {

    private final static String TAG = "CallReconnectModel";

    public CallReconnectModel() {
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneCallStateChangedEvent(BaseDto baseDto) {
        switch (baseDto.getType()) {
            case 106:
                onPhoneStateChanged();
                break;
        }
    }

    private void onPhoneStateChanged() {
        int state = getCallState();
        Logger.info(TAG, "call state : " + state);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                onPhoneCallFinished();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                onPhoneRinging();
                break;
            default:
                break;
        }

    }

    /**
     * If the telephony service is unavailable, this reports idle, which resumes audio rather than
     * leaving it muted.
     */
    private int getCallState() {

        TelephonyManager telephonyManager =
                (TelephonyManager) HstApplication.getContext().getSystemService(Service.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            return telephonyManager.getCallState();
        }

        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Ringing and off-hook both land here, so answering a ringing call just repeats the same mute
     * and stop.
     */
    private void onPhoneRinging() {
        // 停止音频采集和音频播放
        ConfDataContainer.getInstance().setAudioMute(true);
        ConfDataContainer.getInstance().setAudioPlayState(false);
    }

    /**
     * Capture is unmuted before playback and capture restart, and only then is the recovery event
     * posted.
     */
    private void onPhoneCallFinished() {

        ConfDataContainer.getInstance().setAudioMute(false);
        // 恢复音频的采集和播放
        restartAudioPlay();

        EventBus.getDefault().post(new BaseDto(
                119
        ));
    }

    private void restartAudioPlay() {

        // Playback resumes only when AudioController is not muted, while capture always restarts.
        if (!AudioController.isMute()) {
            Logger.info(TAG, "AudioRecover, restart audio play");
            ConfDataContainer.getInstance().setAudioPlayState(true);
        }

        Logger.info(TAG, "AudioRecover, restart audio capture");
        ConfDataContainer.getInstance().startAudioCapture();
    }
}
