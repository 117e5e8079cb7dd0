/*
 * Drives a native meeting and streaming library from Java through one process-wide singleton. Work
 * runs on two threads: views, LocalVideo and RemoteVideo are handled on the Android main thread,
 * and every native n* call is posted to the serial rtmpQueue. joinMeeting makes two HTTP calls,
 * checkMeeting and then getMeetingConfig; parserMeetingConfig fills the static server addresses,
 * and enterMeeting then starts the native session. The public on* entry points are moved onto the
 * main thread and passed to RtmpClientMgrCbk, while _status and _myPeerID gate which operations
 * take effect. Remote streams borrow channel ids from a fixed pool and give them back when stopped
 * or when the meeting is left.
 */
package info.emm.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtmpClientMgr {

    static {
        // Both libraries load when the class is first used, so every native method below resolves
        // before any instance exists; if a load fails, that first use throws UnsatisfiedLinkError.
        System.loadLibrary("ubiaudio");
        System.loadLibrary("sdkmeeting");
    }

    /**
     * These quality statics are read whenever a LocalVideo is configured. joinMeeting and
     * setCameraParam overwrite them, and exitMeeting restores the resolutions and sets the frame
     * rates to 8 and 10.
     */
    private static String highQualityResolution = "640*480";
    private static String lowQualityResolution = "320*240";
    private static int highQualityFps = 8;
    private static int lowQualityFps = 15;
    protected static String TAG = "emmsdk";
    /**
     * Buffer time used only for broadcast playback; playBroadCasting passes it to both StartWatch
     * and nPlayAV.
     */
    protected static int liveBufferTime = 600;
    private static volatile RtmpClientMgr Instance = null;
    /**
     * Single serial queue for all native calls, so native operations run one at a time in the
     * order they were posted.
     */
    private static volatile DispatchQueue rtmpQueue = new DispatchQueue("rtmpQueue");
    /**
     * Monitor held while posting to applicationHandler in RunOnUIThread.
     */
    private static final Integer lock = 1;
    /**
     * Stays null until init runs; before then RunOnUIThread drops runnables posted from background
     * threads and onWarning/onVideoSizeChanged return early.
     */
    private static volatile Handler applicationHandler = null;
    private static volatile Context applicationContext = null;
    /**
     * Codec ids passed straight to nPublishAudio; publishAudio() with no argument uses 0, the
     * EMM_SPEEX value.
     */
    public static final int EMM_SPEEX = 0;
    public static final int EMM_OPUS_NB = 1;
    public static final int EMM_OPUS_PB = 2;
    private String _liveStream;
    /**
     * Zero means this client is not yet present in the meeting. clientFunc_EnablePresence sets it,
     * exitMeeting clears it, and most publish, broadcast and audio-route methods return early
     * while it is zero.
     */
    private int _myPeerID = 0;
    private int _orientation = 0;
    private boolean _useFront = true;
    /**
     * -1 means no explicit index has been chosen; any value >= 0 takes precedence over _useFront
     * whenever a LocalVideo picks its camera.
     */
    private int _cameraIndex = -1;
    /**
     * Camera facing value for each camera index, filled once in init; getCameraInfo returns this
     * same list.
     */
    private List<Integer> _cams = null;
    private boolean _highQuality = false;
    private String _serverUrl = null;
    /**
     * Replaced on every init call, even when init is already done and returns early.
     */
    private RtmpClientMgrCbk _cbk = null;
    private boolean _inited = false;
    private boolean _hasFront = false;
    private String _clientCode = null;
    /**
     * When true, playAudio asks for this client's own peer id with the server-mix flag instead of
     * the requested peer.
     */
    private boolean _serverMix = false;
    private int _audioType = 0;
    private AudioManager _audioManager = null;
    private boolean _laud = false;
    private boolean _ns = true;
    private boolean _agc = false;
    private boolean _aec = true;
    /**
     * Stream name such as "liveV7-0" mapped to its RemoteVideo; StopWatch, CreateWatchTask and
     * exitMeeting lock on it.
     */
    private Map _tasks = new HashMap();
    /**
     * Channel id mapped to the RemoteVideo holding it; kept in step with _tasks.
     */
    private Map _channeltaskmap = new HashMap();
    /**
     * Pool of unused channel ids 1.._MAX; init fills it and ReleaseChannel returns ids to it.
     */
    private Queue _freeChannels = new LinkedList();
    private LocalVideo _localVideo = null;
    /**
     * Taken from the meeting's chairmancontrol flags in joinMeeting; setCameraParam allows a width
     * or height above 640 only while this is true.
     */
    private boolean _switch_has_HQ = false;
    /**
     * enterMeeting moves 0 to 1, onConnect moves 1 to 2, exitMeeting moves 1 or 2 to 3, and
     * sayDisconnected returns to 0.
     */
    private int _status = 0; //0-un connected,1-connecting,2-connected,3-disconnecting
    /**
     * Set by the last UI step of exitMeeting; sayDisconnected needs this flag and _rtmpCleared
     * both set before it reports a disconnect.
     */
    private boolean _videoCleared = false;
    /**
     * Set after onDisConnect finishes native cleanup; the counterpart of _videoCleared.
     */
    private boolean _rtmpCleared = false;

    /**
     * Upper bound of channel ids, so at most 24 remote streams can be watched at once.
     */
    private static int __MAX_REMOTE_VIDEOS = 24;
    /**
     * Filled by parserMeetingConfig from the getconfig response; the ports are kept as strings and
     * parsed in joinMeeting.
     */
    public static String MEETING_DOC_ADDR = "";
    public static String MEDIA_SERVER_IP = "";
    public static String MEDIA_SERVER_INST_NAME = "";
    public static String MEDIA_SERVER_PORT = "443";
    public static String LIVE_SIGNAL_IP = "";
    public static String LIVE_SIGNAL_PORT = "443";
    public static String LIVE_MEDIA_IP = "";
    public static String LIVE_MEDIA_PORT = "443";
    public static String LIVE_INST_NAME="live";

    /**
     * Orientation codes; setOrientation stores the value as given without checking it against
     * these.
     */
    public static final int OrientationPortrait = 0x01;
    public static final int OrientationPortraitUpsideDown = 0x02;
    public static final int OrientationLandscapeRight = 0x03;
    public static final int OrientationLandscapeLeft = 0x04;

    /**
     * JSON key that PublishMessage and PublishMessageBinaryBody use to carry a non-zero refID.
     */
    public static final String ASSOCAITEUSERID = "associatedUserID";
    public static final String ASSOCAITEMSGID = "assocaitedMsgID";

    /**
     * One HTTP client shared by every request; a cookie store installed by checkMeeting stays on
     * it for later calls.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Base URL of the web API, set by setWebHttpServerAddress; the webFun_* URLs below are built
     * from it and stay empty until joinMeeting runs.
     */
    private String MEETING_PHP_SERVER = "";
    public String webFunBase = "/ClientAPI/";

    public String webFun_getconfig = "";
    public String webFun_checkmeeting = "";
    public String webFun_getmeeting = "";
    public String webFun_requestchairman = "";
    public String webFun_delmeetingfile = "";
    public String webFun_getmeetingfile = "";

    /**
     * Returns null until init has created the handler.
     */
    public static Handler getApplicationHandler(){
        return applicationHandler;
    }

    /**
     * Double-checked lazy creation: the volatile field is read once into a local, and only if it
     * is null is the class lock taken and the field checked again, so exactly one instance is
     * built.
     */
    public static RtmpClientMgr getInstance() {
        RtmpClientMgr localInstance = Instance;
        if (localInstance == null) {
            synchronized (RtmpClientMgr.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new RtmpClientMgr();
                }
            }
        }
        return localInstance;
    }

    private RtmpClientMgr() {

    }

    /**
     * Runs the task at once when already on the main thread, so it can run before tasks posted
     * earlier; otherwise it posts to the main handler, or drops the task if init has not run.
     */
    public static void RunOnUIThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            synchronized (lock) {
                if (applicationHandler != null) {
                    applicationHandler.post(runnable);
                }
            }
        }
    }

    /**
     * Runs inline when already on the queue thread, so a task on rtmpQueue can run more queue work
     * without placing it behind later posts.
     */
    public static void RunInRTMPQ(Runnable runnable) {
        if (Thread.currentThread() == rtmpQueue) {
            runnable.run();
        } else {
            rtmpQueue.postRunnable(runnable);
        }
    }

    /**
     * Returns whether a front camera exists. A repeated call only swaps the callback and returns
     * the cached answer. A rejected client code returns false without setting _inited, so init can
     * be retried. Only a successful first call fills the channel pool, lists cameras, sets the
     * audio mode and registers the headset receiver.
     */
    public boolean init(RtmpClientMgrCbk cbk, Context context, String clientCode, String serial, boolean bLogOn) {
        _cbk = cbk;
        if (_inited) {
            return _hasFront;
        }
        // Handler bound to the main looper, which RunOnUIThread and the native callbacks use to
        // reach the UI thread.
        applicationHandler = new Handler(context.getMainLooper());
        applicationContext = context;
        EmmLog.init(bLogOn, context, applicationHandler);
        EmmLog.d(TAG, "1.2.7- 20160225 16:24");
        EmmLog.d(TAG, "OS:" + Build.VERSION.RELEASE + " HW:" + Build.MANUFACTURER + " " + Build.MODEL);
        boolean hasFront = false;

        try {
            // The client code and serial are checked by the native library; the catch below cannot
            // run, because every Java platform supports UTF-8.
            if (!nCheckClientCode(clientCode.getBytes("UTF-8"),serial.getBytes("UTF-8"))) {
                Log.e("sdk", "Wrong code or serial!");

                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        _clientCode = clientCode;

        // Ids start at 1 because GetRreeChannel uses 0 to mean that no channel is free.
        for (int i = 1; i <= __MAX_REMOTE_VIDEOS; i++) {
            _freeChannels.offer(new Integer(i));
        }
        _cams = new ArrayList<Integer>();
        // getNumberOfCameras exists only from API 9. Earlier devices try to open the default
        // camera and record it as back-facing, so hasFront stays false there.
        if (Build.VERSION.SDK_INT >= 9) {
            int cameraCount = android.hardware.Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; i++) {
                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(i, info);
                // The list index matches the camera id; a back camera at id 0 and a front camera
                // at id 1 give the list [BACK, FRONT] and hasFront true.
                _cams.add(info.facing);
                if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    hasFront = true;
                }
            }
        } else {
            try {
                android.hardware.Camera cam = android.hardware.Camera.open();
                if (cam != null) {
                    _cams.add(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
                    cam.release();
                }
            } catch (Exception e) {
            }
        }

        // The audio mode is set up once per process; MODE_IN_COMMUNICATION exists only from API
        // 11, so older devices fall back to MODE_IN_CALL.
        if (_audioManager == null) {
            _audioManager = ((AudioManager) context.getSystemService(
                    context.AUDIO_SERVICE));
            if (Build.VERSION.SDK_INT >= 11) {
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                _audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            // Speaker output is on by default; refreshAudioRoute later resets it from _laud and
            // the headset state.
            _audioManager.setSpeakerphoneOn(true);
        }

        //when the headset plug in and plug out
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.content.Intent.ACTION_HEADSET_PLUG);
        // The same static receiver handles wired and Bluetooth events; every event refreshes the
        // audio route on rtmpQueue.
        context.registerReceiver(mHeadSetReceiver, intentFilter);

        //when the bluetooth headset connect to android and disconnect
        if (Build.VERSION.SDK_INT >= 11) {
            IntentFilter intentFilter2 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(mHeadSetReceiver, intentFilter2);
        }

        // Set only after every setup step above has finished, so the early return at the top of
        // init really means all setup is done.
        _inited = true;
        _hasFront = hasFront;
        _useFront = hasFront;
        return hasFront;
    }

    public void enterMeeting(final String ip, final int port, final String nickname, final String meeting_id, final int user_id,
                             final boolean serverMix, final int  user_type, final boolean hide_self, boolean useVideoView, final JSONObject user_properties) {
        EmmLog.d(TAG, "enterMeeting " + ip + " " + meeting_id);
        // Ignored unless init succeeded and no meeting is active or pending; setting _status to 1
        // right away makes a second call before connection a no-op.
        if (!_inited || _status != 0 || ip == null || meeting_id == null) {
            return;
        }
        // Static renderer switch that applies to every renderer created after this point.
        ViESurfaceRenderer.useVideoView = useVideoView;
        _status = 1;
        _serverMix = serverMix;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Passes false so the route is applied even though _myPeerID is still 0 at this
                // point.
                refreshAudioRoute(false);

                nInit(applicationContext);
                String _mid = meeting_id;
                String _nickname = nickname;
                // A null nickname becomes one space, so getBytes is never called on null.
                if (_nickname == null) _nickname = " ";
                EmmLog.d(TAG, "SetVoice ns=" + _ns + ", agc=" + _agc + ", ec=" + _aec);
                // Applies the current noise-suppression, gain and echo settings before entering;
                // every nSetVoice call here uses the same three trailing arguments.
                nSetVoice(_ns, _agc, _aec, 9, 18, 1);
                try {
                    nEnterMeeting(ip.getBytes("UTF-8"), port, _nickname.getBytes("UTF-8"), _mid.getBytes("UTF-8"), user_id, user_type, hide_self, (user_properties!=null)?user_properties.toString().getBytes("UTF-8"):null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                _serverUrl = "rtmp://" + ip + ":" + port + "/conference/" + _mid;
            }
        });
    }

    /**
     * Full join flow: the web address comes from ServerAddress and port, the checkmeeting result
     * picks the role and servers, getconfig fills the server statics, and enterMeeting starts the
     * native session. The properties map may hold hideself, cookie and noenter; noenter counts if
     * it is present with any value, and then only onGotMeetingProperty is delivered. Errors from
     * either HTTP step reach callback.onError.
     */
    public void joinMeeting(String ServerAddress, final int port, final String name, String mid, final String password,
                            int thirduid, int usertype, Map<String, Object> properties, JSONObject userproperty, final joinMeetingCallBack callback) {

        setWebHttpServerAddress("http://" + ServerAddress + ":" + port);
        Object hideself = null;
        Object cookie = null;
        Object noenter = null;
        if (properties != null) {
            hideself = properties.get("hideself");
            cookie = properties.get("cookie");
            noenter = properties.get("noenter");
        }
        final Object _hideself = hideself;
        final Object _cookie = cookie;
        final Object _noenter = noenter;

        checkMeeting(mid, password, _cookie, new CheckMeetingCallBack() {
            @Override
            public void onSuccess(String mid, String meetingPwd, int membertype, int channgeflag, JSONObject meetingobj) {
                EmmLog.d(TAG, "check meeting success and startMeeting mid = " + mid + " type = " + channgeflag);

                boolean _video_hq = false;
                boolean _main_video = false;
                // chairmancontrol is read as a flag string: a '1' at index 10 turns on high
                // quality and a '1' at index 29 turns on video view. A string shorter than 11
                // characters leaves both off.
                if(!meetingobj.isNull("meeting")) {
                        try {
                            JSONObject meeting_obj = meetingobj.getJSONObject("meeting");
                            if (!meeting_obj.isNull("chairmancontrol")) {
                                String chairmancontrol = meeting_obj.getString("chairmancontrol");
                                if (chairmancontrol != null) {
                                    _video_hq = (chairmancontrol.length() > 10 && chairmancontrol.charAt(10) == '1');
                                    _main_video = (chairmancontrol.length() > 29 && chairmancontrol.charAt(29) == '1');
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                // channgeflag is the meetingtype from checkmeeting. At 10 or above, the caller's
                // usertype replaces the server's meetingrole, and the live signal server and
                // higher frame rates are used below.
                int user_type = membertype;
                if(channgeflag >= 10){
                    user_type = usertype;
                }
                final boolean _video_has_HQ = _video_hq;
                final boolean main_video = _main_video;
                final int _user_type = user_type;
                // Stored before getconfig returns, so setCameraParam applies the HQ limit as soon
                // as checkmeeting succeeds.
                _switch_has_HQ = _video_has_HQ;
                final boolean no_enter = _noenter != null ? true : false;
                getMeetingConfig(mid, new getMeetingConfigCallBack() {

                    @Override
                    public void onSuccess() {

                        // Written before entering the meeting so that any LocalVideo created later
                        // picks up these frame rates: 12/15 for live meetings, 8/10 otherwise.
                        if(channgeflag >= 10) {
                            highQualityFps = 12;
                            lowQualityFps = 15;
                        }
                        else{
                            highQualityFps = 8;
                            lowQualityFps = 10;
                        }

                        String par_addr;
                        int media_port = 0;
                        if(channgeflag >= 10){
                            par_addr = LIVE_SIGNAL_IP;
                            // The port strings come from parserMeetingConfig or the "443" default;
                            // a non-numeric value throws NumberFormatException here on the main
                            // thread.
                            media_port = Integer.parseInt(LIVE_SIGNAL_PORT);

                        }else {
                            par_addr = MEDIA_SERVER_IP;
                            media_port = Integer.parseInt(MEDIA_SERVER_PORT);
                        }
                        boolean hide_self = false;
                        // hideself counts only when it is a Boolean; the toString and parse round
                        // trip gives back the same value.
                        if (_hideself != null && _hideself instanceof Boolean) {
                            hide_self = Boolean.parseBoolean(_hideself.toString());
                        }
                        // The meeting object is delivered before entering, including when noenter
                        // stops the enter step.
                        callback.onGotMeetingProperty(meetingobj);
                        if (!no_enter)
                            enterMeeting(par_addr, media_port, name, mid, thirduid, false, _user_type, hide_self, main_video, userproperty);

                    }

                    @Override
                    public void onError(int result) {

                        callback.onError(result);
                    }
                });

            }

            @Override
            public void onError(int result) {
                EmmLog.d(TAG, "check meeting failed and result=" + result);
                callback.onError(result);
            }
        });

    }

    /**
     * Public exit uses reason 0, which sayDisconnected later passes on to onDisconnect.
     */
    public void exitMeeting() {
        exitMeeting(0);
    }

    /**
     * Runs only while connecting or connected. The peer id is cleared and the status set to 3 at
     * once, so calls that need a peer stop at once. Teardown then chains threads: on the UI
     * thread, quality resets and local video cleanup; on the queue, nExitMeeting; back on the UI
     * thread, remote videos and channels are released. onDisconnect fires from whichever of this
     * chain or onDisConnect finishes second.
     */
    private void exitMeeting(final int reason) {
        EmmLog.d(TAG, "exitMeeting " + reason);
        if (_status != 1 && _status != 2) {
            return;
        }
        _myPeerID = 0;
        _status = 3;

        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Restores the quality defaults for the next meeting; joinMeeting changes the
                // frame rates again before entering.
                highQualityResolution = "640*480";
                lowQualityResolution = "320*240";
                highQualityFps = 8;
                lowQualityFps = 10;
                _switch_has_HQ = false;
                if (_localVideo != null) {
                    _localVideo.cleanup();
                    _localVideo = null;
                }
                rtmpQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        EmmLog.d(TAG, "leaving " + reason);
                        // Runs after local video cleanup, because this task is posted only from
                        // inside that UI step.
                        nExitMeeting(reason);
                        RunOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every watched stream is stopped and its channel returned. The
                                // maps are cleared in one step after the loop, so the loop does
                                // not remove entries from the map it is walking.
                                synchronized (_tasks) {
                                    if (_tasks != null && !_tasks.isEmpty()) {
                                        Set<String> keys = _tasks.keySet();
                                        for (String key : keys) {
                                            RemoteVideo _remoteVideo = (RemoteVideo) _tasks.get(key);
                                            if (_remoteVideo == null) continue;
                                            _remoteVideo.Stop();
                                            _remoteVideo.stopRender();
                                            int channleID = _remoteVideo._channelid;
                                            ReleaseChannel(channleID);
                                        }
                                        _tasks.clear();
                                        _channeltaskmap.clear();
                                    }
                                }
                                // Only after this point is the video half of teardown marked done,
                                // which lets sayDisconnected finish once native cleanup has also
                                // reported.
                                VideoTask.cleanUp();
                                _videoCleared = true;
                                sayDisconnected(reason);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The settings are stored on the queue thread. They reach the native layer right away only
     * while present in a meeting; otherwise the next enterMeeting applies them. refreshAudioRoute
     * may still override gain and echo for the current route.
     */
    public void SetVoice(final boolean ns, final boolean agc, final boolean ec) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                EmmLog.d(TAG, "SetVoice ns=" + ns + ", agc=" + agc + ", ec=" + ec);
                _ns = ns;
                _agc = agc;
                _aec = ec;
                if (_myPeerID == 0) return;
                nSetVoice(_ns, _agc, _aec, 9, 18, 1);
            }
        });
    }

    /**
     * The flag is set at once, but the route refresh posted next does nothing until _myPeerID is
     * non-zero; enterMeeting applies the flag when it refreshes the route.
     */
    public void setLoudSpeaker(boolean laud) {
        _laud = laud;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                refreshAudioRoute(true);
            }
        });
    }

    public void publishAudio() {
        publishAudio(0);
    }

    /**
     * The peer check runs on the calling thread; the posted task reads _myPeerID again when it
     * runs, so an exit in between sends the cleared id.
     */
    public void publishAudio(final int audioType) {
        if (_myPeerID == 0) return;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                nPublishAudio(_myPeerID, audioType);
            }
        });
    }

    public void unpublishAudio() {
        if (_myPeerID == 0) return;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                nUnpublishAudio(_myPeerID);
            }
        });
    }

    public void playAudio() {
        playAudio(0);
    }

    /**
     * With server mixing on, peerID is ignored and this client's own id is sent; playAudio() with
     * no argument asks for peer 0.
     */
    public void playAudio(final int peerID) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                nPlayAudio(_serverMix ? _myPeerID : peerID, _serverMix);
            }
        });
    }

    public void unplayAudio(final int peerID) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                nUnplayAudio(peerID);
            }
        });
    }

    /**
     * Publishes the main camera stream under "liveV<peer>-0"; for peer 7 the target is _serverUrl
     * + "/liveV7-0". The URL is built on the UI thread from the current peer id.
     */
    public void publishVideo() {
        EmmLog.d(TAG, "publishVideo");
        if (_myPeerID == 0) return;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                publishVideo(_serverUrl + "/liveV" + _myPeerID + "-0");
            }
        });
    }

    /**
     * Creates the local video on first use, choosing a camera (an explicit index beats the
     * front/back flag) and the current quality parameters, then starts publishing. Unless
     * LocalVideo.useMiniRtmp is set, the native layer is also told; that task checks the peer id
     * again because an exit may have cleared it in the meantime.
     */
    public void publishVideo(final String publishSt) {
        EmmLog.d(TAG, "publishVideo " + publishSt);
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo == null) {
                    _localVideo = new LocalVideo(applicationContext, _cbk);
                    if (_cameraIndex >= 0) {
                        _localVideo.ChangeCameraByIndex(_cameraIndex);
                    } else {
                        _localVideo.ChangeCamera(_useFront);
                    }
                    _localVideo.setVideoParam(_highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps);
                }
                _localVideo.publishVideo(publishSt, false);
                if (!LocalVideo.useMiniRtmp)
                    rtmpQueue.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (_myPeerID == 0) return;
                            nPublishVideo(_myPeerID);
                        }
                    });
            }
        });
    }

    /**
     * Mirror of publishVideo: local capture stops on the UI thread, then the native side is told
     * unless mini RTMP is in use.
     */
    public void unpublishVideo() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo != null) {
                    _localVideo.unpublishVideo();
                }
                if (!LocalVideo.useMiniRtmp)
                    rtmpQueue.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (_myPeerID == 0) return;
                            nUnpublishVideo(_myPeerID);
                        }
                    });
            }
        });
    }

    /**
     * Both pause and resume do nothing when no local video exists yet.
     */
    public void pauseLocalVideo() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo != null) {
                    _localVideo.pauseCamera();
                }
            }
        });
    }

    public void resumeLocalVideo() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo != null) {
                    _localVideo.resumeCamera();
                }
            }
        });
    }


    /**
     * Peer 0 means local preview: the LocalVideo is created if needed and its camera choice
     * applied again on every call. Any other peer is watched as "liveV<peer>-<vIndex>". StartWatch
     * returns the context that nPlayVideo receives when the native path is used, or 0 when no
     * channel could be taken.
     */
    public void playVideo(final int peerID, final SurfaceView view, final float x, final float y, final float width, final float height, final int zorder, final boolean overlay, final int renderType, final int vIndex, final String videoName) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (peerID == 0) {
                    if (_localVideo == null) {
                        _localVideo = new LocalVideo(applicationContext, _cbk);
                        _localVideo.setVideoParam(_highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps);
                    }
                    if (_cameraIndex >= 0) {
                        _localVideo.ChangeCameraByIndex(_cameraIndex);
                    } else {
                        _localVideo.ChangeCamera(_useFront);
                    }
                    _localVideo.startWatchMyself(view, x, y, width, height, zorder, overlay, renderType, videoName);
                } else {
                    final long videoCtx = StartWatch("liveV" + peerID + "-" + vIndex, view, x, y, width, height, zorder, overlay, renderType, 0, videoName);
                    if (!RemoteVideo.useMiniRtmp)
                        rtmpQueue.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                nPlayVideo(peerID, vIndex, videoCtx);
                            }
                        });
                }
            }
        });
    }

    /**
     * There are three paths. Local preview stops on the UI thread and reports onWatchStopped only
     * if a local video existed. The mini RTMP path stops the watch with no callback. The native
     * path stops playback on the queue first, then releases the watch and its channel on the UI
     * thread and reports.
     */
    public void unplayVideo(final int peerID, final int vIndex) {
        if (peerID == 0) {
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (_localVideo != null) {
                        _localVideo.stopWatchMyself();

                        if (_cbk != null) _cbk.onWatchStopped(peerID, vIndex);
                    }
                }
            });
        } else if (RemoteVideo.useMiniRtmp) {
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    StopWatch("liveV" + peerID + "-" + vIndex);
                }
            });
        } else {
            rtmpQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    nUnPlayVideo(peerID, vIndex);
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            StopWatch("liveV" + peerID + "-" + vIndex);
                            if (_cbk != null)
                                _cbk.onWatchStopped(peerID, vIndex);
                        }
                    });
                }
            });
        }
    }

    /**
     * Screen share uses fixed video index 5000, giving the stream name "liveV<peer>-5000"; peer 0
     * is ignored because there is no local screen stream.
     */
    public void playScreen(final int peerID, final SurfaceView view, final float x, final float y, final float width, final float height, final int zorder) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (peerID == 0) return;
                long videoCtx = StartWatch("liveV" + peerID + "-5000", view, x, y, width, height, zorder, false, 0, 0, null);
                if (!RemoteVideo.useMiniRtmp)
                    rtmpQueue.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            nPlayVideo(peerID, 5000, videoCtx);
                        }
                    });
            }
        });
    }

    /**
     * Tears down the same "-5000" stream as playScreen, stopping native playback first when the
     * native path is used.
     */
    public void unplayScreen(final int peerID) {
        if (peerID == 0) return;
        if (RemoteVideo.useMiniRtmp) {
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    StopWatch("liveV" + peerID + "-5000");
                }
            });
        } else {
            rtmpQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    nUnPlayVideo(peerID, 5000);
                    RunOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            StopWatch("liveV" + peerID + "-5000");
                        }
                    });
                }
            });
        }
    }

    /**
     * Works only on the main thread and returns null otherwise. It looks up the main "-0" or
     * screen "-5000" watch of that peer and returns null when that stream is not being watched.
     */
    public Bitmap cutPicture(int peerID, boolean isMain) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return null;
        }
        RemoteVideo rview = (RemoteVideo) _tasks.get("liveV" + peerID + (isMain ? "-0" : "-5000"));
        if (rview == null) return null;
        return rview.cutPicture();
    }

    /**
     * The value is stored at once on the calling thread; the LocalVideo is told about the change
     * later, on the UI thread.
     */
    public void setOrientation(int orientation) {
        _orientation = orientation;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo != null) {
                    _localVideo.onOrientationChanged();
                }
            }
        });
    }

    /**
     * Does not reset _cameraIndex, so after changeCameraByIndex any newly created LocalVideo still
     * uses the stored index instead of this front/back choice.
     */
    public void changeCamera(final boolean front) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                _useFront = front;
                if (_localVideo != null) {
                    _localVideo.ChangeCamera(front);
                }
            }
        });
    }

    public void changeCameraByIndex(final int cameraIndex) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                _cameraIndex = cameraIndex;
                if (_localVideo != null) {
                    _localVideo.ChangeCameraByIndex(cameraIndex);
                }
            }
        });
    }

    /**
     * Accepts "W*H" with both values from 0 to 2000, for example "640*480". "1280*720" is refused
     * unless the meeting allows high quality. A part that is not a number throws
     * NumberFormatException. The true result comes back before the UI thread applies the change.
     */
    public boolean setCameraParam(final String resolution, final int fps) {
        if (!resolution.contains("*")) {
            return false;
        }
        String[] wh = resolution.split("\\*");
        if (wh.length != 2) {
            return false;
        }
        int width = Integer.parseInt(wh[0]);
        int height = Integer.parseInt(wh[1]);
        if (width > 2000 || width < 0 || height > 2000 || height < 0) {
            return false;
        }
        if(!_switch_has_HQ
                && (
                    width > 640
                    || height > 640
                )
        ){
            return false;
        }

        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                // High and low quality both get the same values, so setCameraQuality changes
                // nothing until exitMeeting restores the defaults.
                highQualityResolution = resolution;
                lowQualityResolution = resolution;
                highQualityFps = fps;
                lowQualityFps = fps;
                if (_localVideo != null) {
                    _localVideo.setVideoParam(highQualityResolution, highQualityFps);
                }
            }
        });
        return true;
    }

    /**
     * A no-op when the quality already matches; otherwise the current LocalVideo is reconfigured
     * with the matching resolution and fps.
     */
    public void setCameraQuality(final boolean high) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_highQuality == high) return;
                _highQuality = high;
                if (_localVideo != null) {
                    _localVideo.setVideoParam(_highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps);
                }
            }
        });
    }

    /**
     * Reads the flag without switching threads, so an update from setCameraQuality still queued
     * for the UI thread is not reflected yet.
     */
    public boolean isCameraQuality() {
        return _highQuality;
    }

    /**
     * Only the current LocalVideo is changed; the rate is not stored, so a LocalVideo created
     * later uses the static fps values again.
     */
    public void setCameraFPS(final int fps) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo != null) {
                    _localVideo.setVideoParam(_highQuality ? highQualityResolution : lowQualityResolution, fps);
                }
            }
        });
    }

    /**
     * Only String and Integer values are sent; any other type is dropped without notice.
     */
    public void setClientProperty(final String key, final Object value, final int toWhom) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (value instanceof String) {
                    try {
                        nSetClientPropertyStr(key.getBytes("UTF-8"), ((String) value).getBytes("UTF-8"), toWhom);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (value instanceof Integer) {
                    try {
                        nSetClientPropertyInt(key.getBytes("UTF-8"), ((Integer) value).intValue(), toWhom);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * parameters is sent as its toString text, which for a JSONObject is its JSON; a null name or
     * parameters throws on the queue thread.
     */
    public void callClientFunction(final int toWhom, final String functionName, final Object parameters) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    nCallClientFunction(toWhom, functionName.getBytes("UTF-8"), parameters.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void remoteMsg(final boolean toUser, final Object parameters, final byte[] body) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    nRemoteMsg(toUser, parameters.toString().getBytes("UTF-8"), body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void callServerFunction(final String functionName, final Object parameters) {
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    nCallServerFunction(functionName.getBytes("UTF-8"), parameters.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Returns null off the main thread or before any LocalVideo exists.
     */
    public List<android.hardware.Camera.Size> getCurrentCameraResolutions(){
        if(Looper.myLooper() != Looper.getMainLooper()) return null;
        if(_localVideo == null) return null;

        return _localVideo.getCurrentCameraResolutions();
    }
    /**
     * A failure while taking the photo is logged and otherwise ignored.
     */
    public void takePhoto(final int type, final int qua){
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(_localVideo != null)
                {
                    try{
                        _localVideo.takePhoto(type,qua);
                    }catch (Exception e){
                        EmmLog.d(TAG,"Error take photo: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * A non-zero type publishes local video to url, creating the LocalVideo if needed, and sends
     * the value publishVideo returns to the native layer; type 0 sends 0 and leaves the camera
     * alone. The URL is then split on the queue thread into host, port, app and stream for
     * nPublishAV.
     */
    public void startBroadCasting(final String url, final int type) {
        EmmLog.d(TAG, "startBroadCasting " + url);
        if (_myPeerID == 0) return;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                final int br;

                if (type != 0) {
                    if (_localVideo == null) {
                        _localVideo = new LocalVideo(applicationContext, _cbk);
                        if (_cameraIndex >= 0) {
                            _localVideo.ChangeCameraByIndex(_cameraIndex);
                        } else {
                            _localVideo.ChangeCamera(_useFront);
                        }
                        _localVideo.setVideoParam(_highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps);
                    }
                    br = _localVideo.publishVideo(url, true);
                } else {
                    br = 0;
                }

                rtmpQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        int port = 443;
                        String ip = null;
                        String app = null;
                        String stream = null;
                        try {
                            String left = new String(url);
                            // Everything before "://" is dropped, so URLs with or without a scheme
                            // parse the same way.
                            int schemeEnd = left.indexOf("://");
                            if (schemeEnd != -1) {
                                left = left.substring(schemeEnd + 3);
                            }
                            int ipEnd = left.indexOf("/");
                            // Returns when there is no '/' at all (-1) or the host is empty (0).
                            if (ipEnd <= 0) return;
                            int streamStart = left.lastIndexOf("/");
                            // With only one '/', the last slash equals the first, so an address
                            // like "h/s" has no app part and nothing is published.
                            if (streamStart <= ipEnd) return;
                            String hostport = left.substring(0, ipEnd);
                            app = left.substring(ipEnd + 1, streamStart);
                            stream = left.substring(streamStart + 1);

                            String[] hosts = hostport.split(":");
                            if (hosts.length <= 0) return;
                            ip = hosts[0];
                            if (hosts.length > 1) {
                                // The port comes from the last ':' piece and defaults to 443 when
                                // none is given.
                                port = Integer.parseInt(hosts[hosts.length - 1]);
                            }

                            EmmLog.d(TAG, ip + ":" + port + ", app=" + app + ", stream=" + stream);
                            nPublishAV(ip.getBytes("UTF-8"), port, app.getBytes("UTF-8"), stream.getBytes("UTF-8"), br);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

    }

    /**
     * Local publishing stops on the UI thread before nUnPublishAV is posted, so the native stop
     * comes after it.
     */
    public void stopBroadCasting() {
        if (_myPeerID == 0) return;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_localVideo != null) {
                    _localVideo.unpublishVideo();
                }
                rtmpQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        nUnPublishAV();
                    }
                });
            }
        });
    }

    /**
     * Splits url the same way as startBroadCasting, but on the UI thread. When a view is given,
     * the stream is rendered full-view with liveBufferTime and its name is kept for
     * unplayBroadCasting. Without a view, context 0 is sent to nPlayAV.
     */
    public void playBroadCasting(final String url, final SurfaceView view, final int renderType) {
        if (_myPeerID == 0) return;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {

                String left = new String(url);
                int schemeEnd = left.indexOf("://");
                if (schemeEnd != -1) {
                    left = left.substring(schemeEnd + 3);
                }
                int ipEnd = left.indexOf("/");
                if (ipEnd <= 0) return;
                int streamStart = left.lastIndexOf("/");
                if (streamStart <= ipEnd) return;
                String hostport = left.substring(0, ipEnd);
                final String liveApp = left.substring(ipEnd + 1, streamStart);
                final String liveStream = left.substring(streamStart + 1);

                String[] hosts = hostport.split(":");
                if (hosts.length <= 0) return;
                final String liveIp = hosts[0];
                int livePort = 443;
                if (hosts.length > 1) {
                    livePort = Integer.parseInt(hosts[hosts.length - 1]);
                }

                EmmLog.d(TAG, liveIp + ":" + livePort + ", app=" + liveApp + ", stream=" + liveStream);
                long liveVideoCtx = 0;

                if (view != null) {
                    _liveStream = liveStream;
                    final int bufferTime = liveBufferTime;
                    // This static switch affects every later call that checks
                    // RemoteVideo.useMiniRtmp, so after this, unplayVideo and unplayScreen take
                    // the native path.
                    RemoteVideo.useMiniRtmp = false;
                    liveVideoCtx = StartWatch(liveStream, view, 0.0f, 0.0f, 1.0f, 1.0f, 0, false, renderType, bufferTime, null);
                }
                final long _liveVideoCtx = liveVideoCtx;
                final int port = livePort;
                rtmpQueue.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            nPlayAV(liveIp.getBytes("UTF-8"), port, liveApp.getBytes("UTF-8"), liveStream.getBytes("UTF-8"), _liveVideoCtx, liveBufferTime);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Native playback stops first, then the last stream saved by playBroadCasting is released;
     * _liveStream keeps its value afterwards.
     */
    public void unplayBroadCasting() {
        if (_myPeerID == 0) return;
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                nUnPlayAV();
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_liveStream != null)
                            StopWatch(_liveStream);
                    }
                });
            }
        });
    }

    public void onNativeCrashed() {
        EmmLog.d(TAG, "handle");

    }

    /**
     * A zero result marks the session connected and is passed on. Any other code becomes the
     * reason for exitMeeting, which acts only while _status is still 1 or 2.
     */
    public void onConnect(final int rc, final int id) {
        EmmLog.d(TAG, "onConnect " + rc);
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (rc == 0) {
                    _status = 2;
                    _cbk.onConnect(rc, id);
                } else {
                    exitMeeting(rc);
                }
            }
        });
    }

    /**
     * Runs native cleanup and resets the audio mode on the queue, then marks the native half of
     * teardown done on the UI thread, so onDisconnect fires only once the video teardown has also
     * finished.
     */
    public void onDisConnect(final int rc) {
        EmmLog.d(TAG, "onDisConnect " + rc);
        rtmpQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                nCleanup();
                if (_audioManager != null) {
                    _audioManager.setMode(AudioManager.MODE_NORMAL);
                }
                RunOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        _rtmpCleared = true;
                        sayDisconnected(rc);
                    }
                });
            }
        });
    }

    /**
     * Static, so one receiver serves the whole process and reaches the manager through
     * getInstance. The Bluetooth state is kept only for logging; every event of either kind
     * schedules a route refresh, which refreshAudioRoute ignores while not in a meeting.
     */
    private static BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {
        private int mBluetoothHeadsetState = 0;
        private Context mContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            mContext = context;
            EmmLog.d(TAG, "BT connect changed!");
            if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                mBluetoothHeadsetState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                updateBluetoothIndication();
            } else if (intent.getAction().equals(android.content.Intent.ACTION_HEADSET_PLUG)) {
                EmmLog.d(TAG, "headset pluginout");
            }

            rtmpQueue.postRunnable(new Runnable() {
                @Override
                public void run() {
                    getInstance().refreshAudioRoute(true);
                }
            });
        }

        public void updateBluetoothIndication() {
            if (mBluetoothHeadsetState == BluetoothHeadset.STATE_CONNECTED) {
                EmmLog.d(TAG, "BluetoothProfile.STATE_CONNECTED");
            } else if (mBluetoothHeadsetState == BluetoothHeadset.STATE_DISCONNECTING) {
                EmmLog.d(TAG, "BluetoothProfile.STATE_DISCONNECTING");
            } else {
                EmmLog.d(TAG, "BluetoothProfile.OTHER");
            }
        }
    };

    /**
     * Completes teardown only after both the video flag and the native flag are set, then clears
     * them and returns to idle so that onDisconnect fires exactly once. When already idle, it
     * returns without touching the flags.
     */
    private void sayDisconnected(int reason) {
        EmmLog.d(TAG, "sayDisconnected " + _videoCleared + ", " + _rtmpCleared);
        if (_status == 0) return;
        if (!_videoCleared || !_rtmpCleared) return;
        _videoCleared = false;
        _rtmpCleared = false;
        _status = 0;
        _cbk.onDisconnect(reason);
    }

    /**
     * Ignored while idle or disconnecting. The message is JSON with invoke.functionName and
     * invoke.parameters. The five built-in functions receive only the "__index__value__1" value;
     * any other name gets the whole parameters object. Returns true once dispatched and false on
     * missing keys or bad JSON.
     */
    public Object onGenericServerACK(Object ack) {
        if (_status == 0 || _status == 3) return false;
        if (ack instanceof String) {
            try {
                Object parameters = null;
                Log.i(TAG, "onGenericServerACK " + ack);
                ack = new JSONObject((String) ack);
                JSONObject _invoke = (JSONObject) ((JSONObject) ack).get("invoke");
                String _functionName = (String) _invoke.get("functionName");
                JSONObject _parameters = (JSONObject) _invoke.get("parameters");
                if (_parameters != null) {
                    parameters = _parameters.get("__index__value__1");
                }
                if (_functionName.equals("ClientFunc_EnablePresence")) {
                    clientFunc_EnablePresence(parameters);
                } else if (_functionName.equals("ClientFunc_UserInList")) {
                    clientFunc_UserInList(parameters);
                } else if (_functionName.equals("ClientFunc_UserIn")) {
                    clientFunc_UserIn(parameters);
                } else if (_functionName.equals("ClientFunc_UserOut")) {
                    clientFunc_UserOut(parameters);
                } else if (_functionName.equals("ClientFunc_ClientProperty")) {
                    ClientFunc_ClientProperty(parameters);
                } else {
                    ClientFunc_Call(_functionName, _parameters);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The parameters text is parsed on the UI thread; text that is not valid JSON is logged and
     * the message dropped without reaching the callback.
     */
    public void onRemoteMsg(final boolean toUser, final String parameters, final byte[] body) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                EmmLog.v(TAG, "onRemoteMsg " + toUser + " " + parameters + " bodysize=" + body.length);
                JSONObject _parameters = null;
                try {
                    _parameters = new JSONObject(parameters);
                    _cbk.Remote_Msg(toUser, _parameters, body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Presence is the point where this client gets its peer id; it expects m_MeetBuddyID to be a
     * Double, and every operation gated on _myPeerID starts working from here on.
     */
    public void clientFunc_EnablePresence(Object params) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject _params = (JSONObject) params;
                    _myPeerID = ((Double) _params.get("m_MeetBuddyID")).intValue();
                    _cbk.ClientFunc_EnablePresence(_params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void clientFunc_UserInList(Object params) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: ====" + params);
                _cbk.ClientFunc_UserInList((JSONArray) params);
            }
        });
    }

    public void clientFunc_UserIn(Object params) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                _cbk.ClientFunc_UserIn((JSONObject) params);
            }
        });
    }

    public void clientFunc_UserOut(Object params) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The parameter is the departing peer id, expected as a Double.
                _cbk.ClientFunc_UserOut(((Double) params).intValue());
            }
        });
    }

    public void ClientFunc_ClientProperty(Object params) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                _cbk.ClientFunc_ClientProperty((JSONObject) params);
            }
        });
    }

    /**
     * Turns the indexed map into an array. A numeric first value becomes rMethodIndex and is left
     * out of the array. For example
     * {"__index__value__1":3,"__index__value__2":"a","__index__value__3":true} gives index 3 and
     * ["a",true], while a string first value gives index 0 and keeps that value in the array. A
     * null params returns without a callback.
     */
    public void ClientFunc_Call(final String functionName, final JSONObject params) {
        if (!(params instanceof JSONObject)) return;
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                JSONArray _params = new JSONArray();
                Object first = null;
                int i = 1;
                int rMethodIndex = 0;
                try {
                    if (params.has("__index__value__1")) {
                        first = params.get("__index__value__1");
                    }
                    if (first != null && first instanceof Number) {
                        rMethodIndex = ((Number) first).intValue();
                        i = 2;
                    }
                    while (i <= params.length()) {
                        String index = "__index__value__" + i;
                        if (params.has(index)) {
                            _params.put(params.get(index));
                        }
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                _cbk.ClientFunc_Call(functionName, rMethodIndex, _params);
            }
        });
    }

    public void onPresentComplete() {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                _cbk.onPresentComplete();
            }
        });
    }

    public int getOrientation() {
        return _orientation;
    }

    public List<Integer> getCameraInfo() {
        return _cams;
    }

    /**
     * Posts to the handler directly, so the callback always runs on the main looper, even when the
     * caller is already on it; dropped before init.
     */
    public void onWarning(final int warning) {
        EmmLog.d(TAG, "onWarning " + warning);
        if (applicationHandler == null) return;
        applicationHandler.post(new Runnable() {
            @Override
            public void run() {
                _cbk.onWarning(warning);
            }
        });
    }

    /**
     * "liveV12-5000" gives peer 12 and index 5000. A name without the "liveV" prefix or a dash
     * reports peer -1 and index 0, and a trailing dash keeps index 0. A part that is not a number
     * throws NumberFormatException.
     */
    public void onVideoSizeChanged(String videoName, final int width, final int height) {
        EmmLog.d(TAG, "onVideoSizeChanged " + videoName + ":" + width + "," + height);
        if (applicationHandler == null) return;
        // stream names look like liveV<peerID>-<videoIndex>
        int dash = videoName.indexOf('-');
        int peer = -1;
        int index = 0;
        if (videoName.startsWith("liveV") && dash >= 0) {
            peer = Integer.valueOf(videoName.substring(5, dash));
            if (dash + 1 < videoName.length()) {
                index = Integer.valueOf(videoName.substring(dash + 1));
            }
        }
        final int peerID = peer;
        final int videoIdx = index;
        applicationHandler.post(new Runnable() {
            @Override
            public void run() {
                _cbk.onVideoSizeChanged(peerID, videoIdx, width, height);
            }
        });
    }

    /**
     * Called on the UI thread. An existing task for the name is reused with its channel; otherwise
     * a free channel is taken, and 0 is returned when the pool is empty or no task can be made.
     * The view must not be null. The result is the value returned by RemoteVideo.Start for
     * _serverUrl + "/" + videoName.
     */
    private long StartWatch(String videoName, final SurfaceView view, float x, float y, float width, float height, int zorder, boolean overlay, int renderType, int bufferTime, String videoNick) {
        EmmLog.d(TAG, "StartWatch" + " " + videoName);
        RemoteVideo _remoteVideo = (RemoteVideo) _tasks.get(videoName);
        int _channelID;
        if (_remoteVideo == null) {
            _channelID = GetRreeChannel();
            if (_channelID == 0) return 0;
            _remoteVideo = CreateWatchTask(videoName, _channelID);
            if (_remoteVideo == null) {
                ReleaseChannel(_channelID);
                return 0;
            }
        } else {
            _channelID = _remoteVideo._channelid;
        }
        EmmLog.d(TAG, "view========" + view.getWidth());
        EmmLog.d(TAG, "view========" + view.getHeight());
        _remoteVideo.startRender(view, x, y, width, height, zorder, overlay, renderType, videoNick);
        return _remoteVideo.Start(_serverUrl + "/" + videoName, _channelID, bufferTime, videoName);
    }

    /**
     * Under the _tasks lock, stops the task, removes it from both maps and returns its channel to
     * the pool; returns the freed channel id, or 0 when nothing was watched under that name.
     */
    private int StopWatch(String videoName) {
        EmmLog.d(TAG, "StopWatch " + videoName);
        int _channelID = 0;
        synchronized (_tasks) {
            RemoteVideo _remoteVideo = (RemoteVideo) _tasks.get(videoName);
            if (_remoteVideo == null) return 0;
            _remoteVideo.Stop();
            _remoteVideo.stopRender();
            _channelID = _remoteVideo._channelid;
            _tasks.remove(videoName);
            _channeltaskmap.remove(_channelID);
            ReleaseChannel(_channelID);
        }
        return _channelID;
    }

    /**
     * Reuses an existing task with the same name, keeping that task's original channel id, and
     * still maps the given channel to it.
     */
    private RemoteVideo CreateWatchTask(String videoName, int channelID) {
        synchronized (_tasks) {
            RemoteVideo _remoteVideo = (RemoteVideo) _tasks.get(videoName);
            if (_remoteVideo == null) {
                _remoteVideo = new RemoteVideo();
                _remoteVideo._channelid = channelID;
                _tasks.put(videoName, _remoteVideo);
            }
            _channeltaskmap.put(channelID, _remoteVideo);
            return _remoteVideo;
        }
    }

    /**
     * Takes the oldest released id; once 24 streams are active the pool is empty and 0 comes back.
     */
    private int GetRreeChannel() {
        if (_freeChannels.isEmpty()) return 0;
        return (int) _freeChannels.poll();
    }

    private void ReleaseChannel(int channelID) {
        // Ids outside 1.._MAX, including the 0 returned for an empty pool, are ignored so they
        // never enter the pool.
        if (channelID <= 0 || channelID > __MAX_REMOTE_VIDEOS) return;
        _freeChannels.offer(new Integer(channelID));
    }

    /**
     * Called on rtmpQueue. With ignoreInit set, it waits until this client has a peer id. A
     * connected Bluetooth headset gets call mode, SCO audio and gain control off; otherwise SCO is
     * off, the speaker follows _laud and the wired headset, and the audio mode is picked by device
     * brand or manufacturer. Any exception is printed and the route left as it was.
     */
    private void refreshAudioRoute(boolean ignoreInit) {
        if (_audioManager == null) return;
        if (ignoreInit && 0 == _myPeerID) return;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled() &&
                    BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                EmmLog.d(TAG, "Bluetooth on mode=" + _audioManager.getMode());
                if (_audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    _audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                _audioManager.setBluetoothScoOn(true);
                _audioManager.startBluetoothSco();
                // Only for one listed manufacturer does echo cancellation stay on over Bluetooth;
                // every other device turns it off.
                if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    nSetVoice(_ns, false, true, 9, 18, 1);
                } else {
                    nSetVoice(_ns, false, false, 9, 18, 1);
                }
                Log.e(TAG, "refreshAudioRoute: startBluetoothSco");
                EmmLog.d(TAG, "startBluetoothSco ok");
            } else {
                EmmLog.d(TAG, "Bluetooth off mode=" + _audioManager.getMode());
                _audioManager.setBluetoothScoOn(false);
                // The speaker is on only when loudspeaker was asked for and no wired headset is
                // plugged in; with _laud true and a wired headset, the speaker stays off and gain
                // and echo control are turned off.
                _audioManager.setSpeakerphoneOn(!_audioManager.isWiredHeadsetOn() && _laud);
                if(_audioManager.isWiredHeadsetOn() || !_laud) {
                    nSetVoice(_ns, false, false, 9, 18, 1);
                } else {
                    nSetVoice(_ns, _agc, _aec, 9, 18, 1);
                }
                // The mode is chosen in order: three listed brands or manufacturers use call mode
                // when not on loudspeaker, one manufacturer always uses call mode, three listed
                // brands use normal mode, and every other device uses communication mode. setMode
                // is called only when the mode actually changes.
                if ((Build.BRAND.equalsIgnoreCase("google") || Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("samsung")) && !_laud) {
                    if (_audioManager.getMode() != AudioManager.MODE_IN_CALL)
                        _audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    if (_audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                        _audioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                } else if (Build.BRAND.equalsIgnoreCase("meeting") || Build.BRAND.equalsIgnoreCase("lxtc") || Build.BRAND.equalsIgnoreCase("android")) {
                    if (_audioManager.getMode() != AudioManager.MODE_NORMAL)
                        _audioManager.setMode(AudioManager.MODE_NORMAL);
                } else {
                    if (_audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION)
                        _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                Log.e(TAG, "_audioManager.isMicrophoneMute():" + _audioManager.isMicrophoneMute());
                Log.e(TAG, "_audioManager.isSpeakerphoneOn():" + _audioManager.isSpeakerphoneOn());
                Log.e(TAG, "_audioManager.getMode():" + _audioManager.getMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a user-to-user message from this client's peer id. refID is added only when non-zero.
     * An empty msgID falls back to serviceName as the id. replyMsgID is added when non-empty.
     * msgID and replyMsgID must not be null. The message goes out through remoteMsg with an empty
     * binary body.
     */
    public void PublishMessage(String serviceName, int userID, int refID, Object body, String msgID, String replyMsgID) {
        JSONObject _parameters = new JSONObject();

        try {
            _parameters.put("senderID", _myPeerID);
            _parameters.put("toID", userID);
            _parameters.put("name", serviceName);
            if (body != null) _parameters.put("body", body);
            if (refID != 0) _parameters.put(ASSOCAITEUSERID, refID);
            if (!msgID.isEmpty()) {
                _parameters.put("id", msgID);
            }
            else {
            _parameters.put("id", serviceName);
            }
            if (!replyMsgID.isEmpty()) _parameters.put("associatedMsgID", replyMsgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtmpClientMgr.getInstance().remoteMsg(true, _parameters, new byte[]{});


    }

    /**
     * Same fields as PublishMessage, but the payload travels as the raw body bytes instead of a
     * JSON "body" field.
     */
    public void PublishMessageBinaryBody(String serviceName, int userID, int refID, final byte[] body, String msgID, String replyMsgID) {
        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("senderID", _myPeerID);
            _parameters.put("toID", userID);
            _parameters.put("name", serviceName);
            if (refID != 0) _parameters.put(ASSOCAITEUSERID, refID);
            if (!msgID.isEmpty()) {
                _parameters.put("id", msgID);
            }
            else
                _parameters.put("id", serviceName);

            if (!replyMsgID.isEmpty()) _parameters.put("associatedMsgID", replyMsgID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtmpClientMgr.getInstance().remoteMsg(true, _parameters, body);
    }

    private void setWebHttpServerAddress(String apiaddr) {
        EmmLog.d(TAG, "meetingmgr setWebHttpServerAddress=" + apiaddr);
        if (apiaddr.startsWith("http://"))
            MEETING_PHP_SERVER = apiaddr;
        else
            MEETING_PHP_SERVER = "http://" + apiaddr;

        webFun_checkmeeting = MEETING_PHP_SERVER + webFunBase + "checkmeeting";
        webFun_getconfig = MEETING_PHP_SERVER + webFunBase + "getconfig";
        EmmLog.d(TAG, "setWebHttpServerAddress webconfig=" + webFun_getconfig);
        webFun_getmeeting = MEETING_PHP_SERVER + webFunBase + "getmeeting";
        webFun_requestchairman = MEETING_PHP_SERVER + webFunBase + "requestchairman";
        webFun_delmeetingfile = MEETING_PHP_SERVER + webFunBase + "delmeetingfile";
        webFun_getmeetingfile = MEETING_PHP_SERVER + webFunBase + "getmeetingfile";
    }

    private String getWebHttpServerAddress() {
        return MEETING_PHP_SERVER;
    }

    /**
     * Runs on Utitlties.stageQueue and installs the cookie on the shared client when it is a
     * CookieStore. instflag is 1 for serials starting with 'u' or 'g'; an empty serial throws at
     * charAt. result 0 passes the meeting serial, an empty password, role, type and the full
     * response to onSuccess on the UI thread. A non-zero result is passed to onError, and bad JSON
     * or a failed request gives -1.
     */
    private void checkMeeting(final String serial, final String strPassword, final Object cookie, final CheckMeetingCallBack callback) {
        Utitlties.stageQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (cookie != null && cookie instanceof CookieStore)
                    client.setCookieStore((CookieStore) cookie);
                String apiaddr = webFun_checkmeeting;
                RequestParams params = new RequestParams();
                params.put("serial", serial);
                if (strPassword != null) {
                    params.put("password", strPassword);
                }
                char ch = serial.charAt(0);
                int flag = (ch == 'u' || ch == 'g') ? 1 : 0;
                params.put("instflag", "" + flag);
                params.toString();
                Log.d(TAG, "param serial=" + serial);
                EmmLog.d(TAG, "checkmeeting url=" + apiaddr);
                client.post(apiaddr, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String strMeetingID = "";
                            JSONObject meetingobj = new JSONObject(response);
                            final int nRet = meetingobj.getInt("result");
                            final int meetingrole = meetingobj.optInt("meetingrole");
                            final int meetingtype;
                            if(nRet == 0) {
                                // A success reply without a "meeting" object throws here and ends
                                // in the -1 error path.
                                JSONObject meeting_obj = meetingobj.getJSONObject("meeting");
                                strMeetingID = meeting_obj.optString("serial");
                                meetingtype = meeting_obj.optInt("meetingtype");
                            }
                            else{
                                meetingtype = 0;
                            }
                            final String meetingID = strMeetingID;

                            Utitlties.RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (nRet == 0) {
                                        EmmLog.d(TAG, "checkmeeting complete success**************");
                                        callback.onSuccess(meetingID, "", meetingrole, meetingtype, meetingobj);
                                    } else {
                                        EmmLog.d(TAG, "checkmeeting complete errorcode=" + nRet);
                                        callback.onError(nRet);
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utitlties.RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    EmmLog.d(TAG, "checkmeeting complete exception***");
                                    callback.onError(-1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        Utitlties.RunOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                EmmLog.d(TAG, "checkmeeting complete falied***");
                                callback.onError(-1);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Overload that signs in with an account. The password is sent as MD5(MD5(userpwd) +
     * MD5(lower-case account)). Unlike the serial-only version, it returns the meeting password
     * from confuserpwd and passes the inner "meeting" object, or null on error, as the last
     * argument.
     */
    private void checkMeeting(final String domain,final String account,final int userid,final String userpwd, final String mid, final String meetingPwd, final CheckMeetingCallBack callback) {
        Utitlties.stageQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                String apiaddr = webFun_checkmeeting;
                RequestParams params = new RequestParams();
                params.put("domain", domain);
                params.put("userid",""+userid);
                params.put("userpwd",Utitlties.MD5(Utitlties.MD5(userpwd)+Utitlties.MD5(account.toLowerCase())));
                params.put("serial", mid);
                if (meetingPwd != null) {
                    params.put("password", meetingPwd);
                }
                char ch = mid.charAt(0);
                int flag = (ch == 'u' || ch == 'g') ? 1 : 0;
                params.put("instflag", "" + flag);
                params.toString();
                Log.d(TAG, "param serial=" + mid);
                EmmLog.d(TAG, "checkmeeting url=" + apiaddr);
                client.post(apiaddr, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String strMeetingID = "";
                            String strPwd = "";
                            JSONObject _obj = new JSONObject(response);
                            final int nRet = _obj.getInt("result");
                            final int meetingrole = _obj.optInt("meetingrole");
                            final JSONObject meeting_obj;
                            final int meetingtype;
                            if(nRet == 0) {
                                meeting_obj = _obj.getJSONObject("meeting");
                                if (!meeting_obj.isNull("confuserpwd"))
                                    strPwd = meeting_obj.getString("confuserpwd");
                                if (!meeting_obj.isNull("serial"))
                                    strMeetingID = meeting_obj.getString("serial");

                                meetingtype = meeting_obj.optInt("meetingtype");
                            }
                            else{
                                meetingtype = 0;
                                meeting_obj = null;
                            }
                            final String meetingPwd = strPwd;
                            final String meetingID = strMeetingID;

                            Utitlties.RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (nRet == 0) {
                                        EmmLog.d(TAG, "checkmeeting complete success**************");
                                        callback.onSuccess(meetingID, meetingPwd, meetingrole, meetingtype,meeting_obj);
                                    } else {
                                        EmmLog.d(TAG, "checkmeeting complete errorcode=" + nRet);
                                        callback.onError(nRet);
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utitlties.RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    EmmLog.d(TAG, "checkmeeting complete exception***");
                                    callback.onError(-1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        Utitlties.RunOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                EmmLog.d(TAG, "checkmeeting complete falied***");
                                callback.onError(-1);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * On a successful reply, the config is parsed and onSuccess called on the UI thread, whatever
     * parserMeetingConfig returns. A failed request calls onError(4104) directly from the response
     * handler, without the UI-thread switch the success path uses.
     */
    private void getMeetingConfig(final String mid, final getMeetingConfigCallBack callback) {
        Utitlties.stageQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                String apiaddr = webFun_getconfig;
                EmmLog.d(TAG, "getmeetingconfig url=" + apiaddr);

                RequestParams params = new RequestParams();
                params.put("serial", mid);

                client.post(apiaddr, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(final String response) {
                        EmmLog.d(TAG, "getmeetingconfig end1**********************");
                        try {
                            Utitlties.RunOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    parserMeetingConfig(response);
                                    callback.onSuccess();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            EmmLog.d(TAG, "getmeetingconfig end2**********************");
                            callback.onError(4104);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        EmmLog.d(TAG, "getmeetingconfig end3*************************");
                        callback.onError(4104);
                    }
                });
            }
        });
    }

    private boolean parserMeetingConfig(String config) {
        boolean bRet = false;
        try {
            JSONObject configobj = new JSONObject(config);
            String strDocServer = configobj.optString("DocConvertServerAddr");
            String strMediaServer = configobj.optString("MediaServerIP");
            String strMediaInstName = configobj.optString("MediaServerInstName");
            String nMediaServerPort = configobj.optString("MediaServerPort");
            String signalserverip = configobj.optString("signalserver");
            String signalserverport = configobj.optString("signalserverport");
            String livemediaserver = configobj.optString("livemediaserver");
            String livemediaport = configobj.optString("livemediaport");

            if (strDocServer != null && !strDocServer.isEmpty())
                MEETING_DOC_ADDR = strDocServer;
            else
                MEETING_DOC_ADDR = getWebHttpServerAddress();
            String meetingwebserver = getWebHttpServerAddress();
            String strMediaServerIP = meetingwebserver;
            if (strMediaServerIP.startsWith("http://"))
                strMediaServerIP = strMediaServerIP.toString().substring(7);
            else
                strMediaServerIP = strMediaServerIP.toString();
            // Cuts at the first ':', so only the host remains for use as a fallback server IP.
            if (strMediaServerIP.contains(":"))
                strMediaServerIP = strMediaServerIP.substring(0, strMediaServerIP.indexOf(":"));

            if (strMediaInstName != null && !strMediaInstName.isEmpty()) {
                MEDIA_SERVER_INST_NAME = strMediaInstName;
            }
            if (strMediaServer != null && !strMediaServer.isEmpty()) {
                MEDIA_SERVER_IP = strMediaServer;
            } else {
                MEDIA_SERVER_IP = strMediaServerIP;
            }
            if (nMediaServerPort != null && !nMediaServerPort.isEmpty()) {
                MEDIA_SERVER_PORT = nMediaServerPort.trim();
            }

            if (signalserverip != null && !signalserverip.isEmpty()){
                LIVE_SIGNAL_IP = signalserverip;
            } else {
                LIVE_SIGNAL_IP = strMediaServerIP;
            }
            if (signalserverport != null && !signalserverport.isEmpty()) {
                LIVE_SIGNAL_PORT = signalserverport.trim();
            }

            if (livemediaserver != null && !livemediaserver.isEmpty())
            {
                LIVE_MEDIA_IP = livemediaserver;
            } else {
                LIVE_MEDIA_IP = strMediaServerIP;
            }
            if (livemediaport != null && !livemediaport.isEmpty())
            {
               LIVE_MEDIA_PORT = livemediaport.trim();
            }

            bRet = true;

            Log.d(TAG, "strDocServer=" + MEETING_DOC_ADDR);
            Log.d(TAG, "strMediaServer=" + MEDIA_SERVER_IP);
            Log.d(TAG, "strMediaInstName=" + strMediaInstName);
            Log.d(TAG, "strMediaServerPort=" + this.MEDIA_SERVER_PORT);
            Log.d(TAG, "getWebHttpServerAddress=" + getWebHttpServerAddress());

            Log.d(TAG, "LIVE_SIGNAL_IP=" + LIVE_SIGNAL_IP);
            Log.d(TAG, "LIVE_SIGNAL_PORT=" + LIVE_SIGNAL_PORT);
            Log.d(TAG, "LIVE_MEDIA_IP=" + LIVE_MEDIA_IP);
            Log.d(TAG, "LIVE_MEDIA_PORT=" + LIVE_MEDIA_PORT);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bRet;
    }

    private native boolean nInit(Object object);

    /**
     * meetBuddyId and meetBuddyType come from enterMeeting's user_id and user_type, and
     * userproperties is the UTF-8 JSON of user_properties or null.
     */
    private native void nEnterMeeting(byte[] ip, int port, byte[] nickname, byte[] meetingId, int meetBuddyId, int meetBuddyType, boolean isHide, byte[] userproperties);

    private native void nExitMeeting(int reason);

    private native void nCleanup();

    /**
     * Every call in this class passes the same three trailing arguments; only the three switches
     * change.
     */
    private native void nSetVoice(boolean ns, boolean agc, boolean ec, int mode, int noiseLevel, int activemode);

    private native void nPublishVideo(int peerId);

    private native void nUnpublishVideo(int peerId);

    private native void nPublishAudio(int peerId, int AudioCodecType);

    private native void nUnpublishAudio(int peerId);

    /**
     * videoCtx is the value StartWatch returned for the matching RemoteVideo.
     */
    private native void nPlayVideo(int peerId, int vIndex, long videoCtx);

    private native void nUnPlayVideo(int peerId, int vIndex);

    private native void nPlayAudio(int peerId, boolean serverMix);

    private native void nUnplayAudio(int peerId);

    /**
     * bufferTime is always liveBufferTime, and videoCtx is 0 when playBroadCasting had no view.
     */
    private native void nPlayAV(byte[] ip, int port, byte[] app, byte[] stream, long videoCtx, int bufferTime);

    private native void nUnPlayAV();

    private native void nPublishAV(byte[] ip,int port, byte[] app, byte[] stream,int br);

    private native void nUnPublishAV();

    private native void nSetClientPropertyStr(byte[] strName, byte[] strValue, int toWhom);

    private native void nSetClientPropertyInt(byte[] strName, int value, int toWhom);

    private native void nCallClientFunction(int toWhom, byte[] functionName, byte[] parameters);

    private native void nRemoteMsg(boolean toUser, byte[] parameters, byte[] body);

    private native void nCallServerFunction(byte[] functionName, byte[] parameters);

    /**
     * Called once by init; a false result makes init fail without marking the manager as set up.
     */
    private native boolean nCheckClientCode(byte[] clientCode, byte[] serialNumber);
}
