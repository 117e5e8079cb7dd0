/*
 * Runs an echo-delay check that plays a file through the native audio layer and reports the
 * measured delay. The constructor sets the model's base parameters with aec on; detectEcho skips
 * the check when a wired or Bluetooth headset is present, otherwise it saves the music volume,
 * lowers it and calls startDetect. The native layer then reports back through AudioEchoCallBack: a
 * result is uploaded, and the end of the file restores the saved volume and clears the conference
 * mute. A static mute flag, shared by all instances, sets the play volume.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;

import com.drabefen.fastmeetingcloud.domain.AudioEchoInfo;
import com.drabefen.fastmeetingcloud.okhttp.AnalysisRequest;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.interfaces.AudioDevice;
import com.drabefen.nativeapi.interfaces.AudioDeviceNotify;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import java.io.File;

public class AudioController {

    private static final String TAG = "AudioEcho";
    Context context = null;
    AudioEchoCallBack audioEchoCallBack = null;
    int volume = 0;

    private static final String detectFileName = "54.pcm";           //测试回音时播放到文件

    private static final double detectVolume = 0.3;                 //测试回音时播放音量

    /**
     * Static, so one mute state is shared by every AudioController and the static helpers below.
     */
    private static boolean isMute = false;

    AudioModel audioModel;

    public static boolean isMute() {
        return isMute;
    }

    public static void setIsMute(boolean isMute) {
        AudioController.isMute = isMute;
    }

    /**
     * 改变静音状态
     */
    public static void changeMuteState(){
        // The flag is flipped first, so the branches see the new state: muted sends playVolume 0,
        // unmuted sends 50, and aec stays 1 in both.
        isMute = !isMute;
        AudioParam audioParam = new AudioParam();
        if(isMute){
            audioParam.aec = 1;
            audioParam.playVolume = 0;
            AudioModel.getInstance().updateAudioParam(audioParam);
        }else{
            audioParam.aec = 1;
            audioParam.playVolume = 50;
            AudioModel.getInstance().updateAudioParam(audioParam);
        }

    }


    public AudioController(Context context) {
        this.context = context;
        audioModel = AudioModel.getInstance();
        AudioParam audioParam = new AudioParam();
        audioParam.setNullInt();
        // aec is set after setNullInt, so it is the one value set explicitly in the base
        // parameters handed to the model.
        audioParam.aec = 1;
        audioModel.setAudioParam(audioParam);
    }

    /**
     * Lowers the music volume and then starts delay detection. It returns early with no volume
     * change when a wired or Bluetooth headset is present. The volume before the change is saved
     * in volume so the end-of-file callback can restore it.
     */
    public void detectEcho(){
        if (context == null) {
            return;
        }
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager.isWiredHeadsetOn()){
                //有线耳机存在，不检测
                return;
            }
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mAdapter != null && mAdapter.isEnabled() && mAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED){
                //蓝牙存在，不检测
                return;
            }
            // The old volume is kept in the field for the end-of-file callback; the new level is
            // the maximum times detectVolume, truncated, so a maximum of 15 gives (int)4.5 = 4.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            //最大音量X0.3，消除啸叫
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*detectVolume), 0);
            startDetect();
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        }
    }

    private void startDetect(){
        // Created once and then reused by later detections, so its canDestroyObj flag is not reset
        // between runs.
        if(audioEchoCallBack == null){
            audioEchoCallBack = new AudioEchoCallBack();
        }
        // Directory of the echo file on external storage; the file name is passed separately as
        // detectFileName.
        String echoFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ "confclient" + File.separator+ "cache";
        audioModel.startDelayDetect(context,echoFileName, detectFileName, audioEchoCallBack);
    }

    class AudioEchoCallBack implements AudioDeviceNotify {

        /**
         * False until the first callback that calls destroyObj; the next such callback releases
         * the AudioDevice singleton.
         */
        boolean canDestroyObj = false;
        //第二次回调到达后才释放对象
        private void destroyObj(){
            if(canDestroyObj){
                AudioDevice.getInstance().release();
            }else{
                canDestroyObj = true;
            }
        }

        @Override
        public void handleDelayDetectCallBack(int nErrID, int nDelayMs) {
            // Code 0 is a failure, 1 carries a delay in nDelayMs and 2 marks the end of playback;
            // any other code is ignored and does not count toward release.
            switch (nErrID){
                //检测失败
                case 0:
                    Logger.info(TAG,"detect failed");
                    destroyObj();
                    break;
                //得到结果
                case 1:
                    uploadAudioEcho(nDelayMs);
                    Logger.info(TAG,"delay "+nDelayMs+"ms");
                    destroyObj();
                    break;
                //播放文件结束
                case 2:
                    Logger.info(TAG,"detect file end");
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Puts back the volume saved in detectEcho before it was lowered for the
                    // check.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

                    ConfDataContainer.getInstance().setAudioMute(false);
                    destroyObj();
                    break;
            }
        }

    }

    private void  uploadAudioEcho(int nDelayMs){
        AudioEchoInfo audioEchoInfo = new AudioEchoInfo();
        long time = System.currentTimeMillis();
        // The sign is the uppercase MD5 of appkey, appkey, version and time joined; the same time
        // is set as the timestamp below, so the signed and sent values match.
        audioEchoInfo.setSign(Md5Utils.md5(audioEchoInfo.getAppkey()+audioEchoInfo.getAppkey()+audioEchoInfo.getVersion()+time).toUpperCase());
        // The delay is sent as a decimal string, for example 120 becomes "120".
        audioEchoInfo.setEchoDelay(""+nDelayMs);
        audioEchoInfo.setTimestamp(time);
        AnalysisRequest analysisRequest = new AnalysisRequest();
        analysisRequest.uploadAudioEcho(audioEchoInfo);
    }

}
