/*
 * Drives an RTMP meeting. The join methods turn an address, intent link or ids into JoinParams,
 * reset Session and register this object as the client's callback. The client's events then update
 * Session (users, own peer id, in-meeting flag) and the status code in AppState. They are
 * forwarded to whatever MeetingCallback MeetingFacade holds at that moment, and user list changes
 * also go to the UserListCallback. The key, secret, role and viewer setters must run before a join
 * to affect it; ensureInit sets up AppState on the first join if init was not called.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import info.emm.meeting.MeetingUser;
import info.emm.meeting.Session;
import info.emm.sdk.RtmpClientMgr;
import info.emm.sdk.RtmpClientMgrCbk;
import info.emm.sdk.VideoView;
import info.emm.sdk.ViESurfaceRenderer;
import info.emm.sdk.joinMeetingCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins and leaves RTMP meetings through RtmpClientMgr, keeps the meeting's state in Session and
 * AppState, and reports the client's events to the listener set on MeetingFacade.
 */
public class MeetingManager implements RtmpClientMgrCbk {
    /** Connection status codes, as RtmpClientMgr counts them. */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;

    /**
     * Used when neither the address nor the server names a port.
     */
    private static final int DEFAULT_PORT = 80;
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile MeetingManager instance;

    private String appKey;
    private String appSecret;
    /**
     * Passed unchanged to the client's joinMeeting.
     */
    private int role;
    /**
     * A viewer joins with the hideself property, and refreshState never publishes its audio.
     */
    private boolean viewer;
    /** When set, the meeting page (the intent given to setIntent) opens once the server accepts a join. */
    private boolean enabled = true;
    /**
     * Set true only by refreshState's publish; cleared by StopSpeaking, onDisconnect and
     * resetSession.
     */
    private boolean speaking;
    /**
     * Replaced by joinMeeting and startMeetingWithCredentials; joins through the other methods
     * keep the previous one.
     */
    private UserListCallback userListCallback;

    public static MeetingManager getInstance() {
        if (instance == null) {
            synchronized (MeetingManager.class) {
                if (instance == null) {
                    instance = new MeetingManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, Handler handler) {
        AppState.init(context, handler);
    }

    public Context getApplicationContext() {
        return AppState.getApplicationContext();
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setViewer(boolean viewer) {
        this.viewer = viewer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setServerAddress(String serverAddress) {
        AppState.getInstance().setWebHttpServerAddress2(serverAddress);
    }

    public void setDisplayMode(int displayMode) {
        AppState.getInstance().setModeCode(displayMode);
    }

    public void setIntent(Intent intent) {
        AppState.getInstance().setIntent(intent);
    }

    /**
     * Does nothing when no intent has been set.
     */
    public void openMeetingPage(Activity activity) {
        Intent intent = AppState.getInstance().getIntent();
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public boolean isInMeeting() {
        return AppState.isInMeeting();
    }

    public void exitMeeting() {
        AppState.getInstance().exitMeeting();
    }

    /**
     * Clears Session and reports STATUS_IDLE to the listener without telling the RTMP client
     * anything.
     */
    public void resetSession() {
        Session.getInstance().reset();
        speaking = false;
        setStatus(STATUS_IDLE);
    }

    public ConcurrentHashMap<Integer, MeetingUser> getMeetingUsers() {
        return Session.getInstance().getUsers();
    }

    /**
     * Joins the meeting that the address names: either a meeting id alone, on the server set by
     * setServerAddress, or "host[:port]&port=..&meetingid=..&thirduid=..&nickname=..&password=..".
     */
    public void joinMeeting(Activity activity, String address, UserListCallback userListCallback) {
        this.userListCallback = userListCallback;
        // A plain id such as "123" joins on the stored server; an address with keys carries its
        // own host and port.
        JoinParams params = JoinParams.parse(address, Session.getInstance().getWebHttpServerAddress());
        join(activity, params);
    }

    /** Joins the meeting that the intent's link names (its query, as in joinMeeting), on the given server. */
    public void joinMeetingFromIntent(Activity activity, Intent intent, String serverAddress) {
        Uri data = intent == null ? null : intent.getData();
        // The encoded query keeps %26 and %3D intact, so parse splits on the real separators
        // before values are decoded. For example nickname=A%26B becomes "A&B" rather than two
        // tokens.
        String query = data == null ? null : data.getEncodedQuery();
        JoinParams params = JoinParams.parse(query, serverAddress);
        params.host = Uri.decode(params.host);
        params.meetingId = Uri.decode(params.meetingId);
        params.nickname = Uri.decode(params.nickname);
        params.password = Uri.decode(params.password);
        join(activity, params);
    }

    /** Sets the meeting server and opens the meeting page. */
    public void startMeeting(Activity activity, String apiServer) {
        setServerAddress(apiServer);
        openMeetingPage(activity);
    }

    /** Joins meeting meetingID as user ownerID; the token is the meeting's password. */
    public void startMeetingWithIds(Activity activity, int meetingID, int ownerID, String displayName, String token) {
        // An id has no '=', so parse takes the stored server and port; the caller's values then
        // overwrite thirdUid, nickname and password.
        JoinParams params = JoinParams.parse(String.valueOf(meetingID), Session.getInstance().getWebHttpServerAddress());
        params.thirdUid = ownerID;
        params.nickname = displayName;
        params.password = token;
        join(activity, params);
    }

    /**
     * Asks the meeting web server to create a meeting; the response goes to the given handler, which
     * joins it with the id that it gets.
     */
    public void startMeetingWithCredentials(Activity activity, String meetingTopic, String meetingPwd, String email,
                                            int mode, int liveType, UserListCallback userListCallback,
                                            AsyncHttpResponseHandler listener) {
        // Called first, so a call from an activity before any join still sets up AppState with the
        // application context.
        ensureInit(activity);
        this.userListCallback = userListCallback;
        String address = Session.getInstance().getWebHttpServerAddress();
        JoinParams server = JoinParams.parse(null, address);
        boolean https = address != null && address.regionMatches(true, 0, "https://", 0, 8);
        boolean noPort = https && address.substring(8).replaceFirst("/.*$", "").indexOf(':') < 0;
        String base = (https ? "https://" : "http://") + server.host + (noPort ? "" : ":" + server.port);
        RequestParams params = new RequestParams();
        // A missing key is sent as an empty string, as in join.
        params.put("key", appKey == null ? "" : appKey);
        params.put("meetingname", meetingTopic);
        params.put("password", meetingPwd);
        params.put("email", email);
        params.put("meetingtype", String.valueOf(mode));
        params.put("livetype", String.valueOf(liveType));
        // Only posts the request; joining the created meeting is left to listener.
        new AsyncHttpClient().post(base + "/ClientAPI/createmeeting", params, listener);
    }

    public void setLoudSpeaker(boolean open) {
        RtmpClientMgr.getInstance().setLoudSpeaker(open);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** Stops sending this client's audio. */
    public void StopSpeaking() {
        // Guarded by speaking, so unpublishAudio runs at most once after each publish.
        if (speaking) {
            RtmpClientMgr.getInstance().unpublishAudio();
            speaking = false;
        }
    }

    /** Sends this client's audio again (a viewer sends none). */
    public void refreshState() {
        // The in-meeting flag is set by onConnect. Calling this while already speaking publishes
        // again, because speaking is not checked here.
        if (!viewer && Session.getInstance().isM_bInmeeting()) {
            RtmpClientMgr.getInstance().publishAudio();
            speaking = true;
        }
    }

    /** Shows the part (left, top, right, bottom as fractions of the view) of the video in the view. */
    public void setVideoViewport(VideoView view, float left, float top, float right, float bottom, int zorder) {
        // A null view, or a view without a renderer, is ignored.
        ViESurfaceRenderer renderer = view == null ? null : view.getRenderer();
        if (renderer != null) {
            renderer.setViewport(left, top, right, bottom, zorder);
        }
    }

    private void ensureInit(Context context) {
        // Only the first call initialises, with a handler on the main looper; later calls keep
        // what AppState already has.
        if (AppState.getApplicationContext() == null) {
            init(context.getApplicationContext(), new Handler(Looper.getMainLooper()));
        }
    }

    private void join(final Activity activity, JoinParams params) {
        ensureInit(activity);
        final Context context = AppState.getApplicationContext();
        // Reset comes first so users and flags of an earlier meeting do not carry over, and only
        // then is the new id stored.
        Session.getInstance().reset();
        Session.getInstance().setMeetingId(params.meetingId);
        MeetingCallback listener = listener();
        if (listener != null) {
            // The listener hears of the join before the status moves to connecting.
            listener.joinRoom(context, params.meetingId);
        }
        setStatus(STATUS_CONNECTING);
        final RtmpClientMgr client;
        try {
            // Getting the client can throw a LinkageError such as UnsatisfiedLinkError when its
            // native code cannot load. The catch turns that into an ordinary failed join through
            // joinFailed.
            client = RtmpClientMgr.getInstance();
        } catch (LinkageError e) {
            // the meeting stops here: the RTMP client's native libraries are not in the tree
            android.util.Log.e("MeetingManager", "meeting " + params.meetingId + " not joined: the RTMP client's native libraries (libubiaudio, libsdkmeeting) are not in the tree, so it has no audio or video", e);
            joinFailed();
            return;
        }
        // Registers this object as the client's callback, so the on* and ClientFunc_ methods below
        // receive its events. A null key or secret is sent as an empty string.
        client.init(this, context, appKey == null ? "" : appKey, appSecret == null ? "" : appSecret, false);
        Map<String, Object> properties = new HashMap<String, Object>();
        // Only viewers send hideself; everyone else sends an empty property map.
        if (viewer) {
            properties.put("hideself", Boolean.TRUE);
        }
        client.joinMeeting(params.host, params.port, params.nickname, params.meetingId, params.password,
                params.thirdUid, role, properties, null, new joinMeetingCallBack() {
                    @Override
                    public void onGotMeetingProperty(JSONObject meetingProperty) {
                        // Opens the page only when enabled and an intent was set, using the
                        // activity given to the join.
                        if (enabled && AppState.getInstance().getIntent() != null) {
                            openMeetingPage(activity);
                        }
                    }

                    @Override
                    public void onError(int error) {
                        // Every error code takes the same path.
                        joinFailed();
                    }
                });
    }

    /**
     * Same reset as a disconnect, but always reported as disConnect, never as onMeetingEnd.
     */
    private void joinFailed() {
        Session.getInstance().reset();
        setStatus(STATUS_IDLE);
        MeetingCallback listener = listener();
        if (listener != null) {
            listener.disConnect();
        }
    }

    private MeetingCallback listener() {
        // Looked up on every event, so a listener set or cleared on MeetingFacade takes effect at
        // once. Callers must allow null.
        return MeetingFacade.getInstance().getListener();
    }

    private void setStatus(int status) {
        // AppState is updated before the listener hears, so a listener that reads the status there
        // sees the new code.
        AppState.getInstance().setStatusCode(status);
        MeetingCallback listener = listener();
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private void userIn(MeetingUser user) {
        // The server lists this client too; only the others are users of the meeting.
        if (user.getPeerID() == Session.getInstance().getMyPeerID()) {
            return;
        }
        Session.getInstance().addUser(user);
        // Each other user's audio starts playing on arrival, and ClientFunc_UserOut stops it. The
        // list callback is not called here, so a whole list causes a single call.
        RtmpClientMgr.getInstance().playAudio(user.getPeerID());
        MeetingCallback listener = listener();
        if (listener != null) {
            listener.onUserJoined(user);
        }
    }

    private void usersChanged() {
        if (userListCallback != null) {
            // values() of the ConcurrentHashMap is a live view, so a callback that keeps it sees
            // later joins and leaves.
            userListCallback.onUserListChanged(Session.getInstance().getUsers().values());
        }
    }

    @Override
    public void onConnect(int conId, int mcuId) {
        // refreshState checks this flag before publishing audio.
        Session.getInstance().setM_bInmeeting(true);
        setStatus(STATUS_CONNECTED);
        MeetingCallback listener = listener();
        if (listener != null) {
            listener.onMeetingStart();
        }
    }

    /** Reasons 0 (ended there), 2 (hung up here) and 10 (ended by the server) end the meeting normally. */
    @Override
    public void onDisconnect(int reason) {
        // State is cleared even when no listener is set. For example, reason 2 reports
        // onMeetingEnd, while reason 1 reports disConnect.
        Session.getInstance().reset();
        speaking = false;
        setStatus(STATUS_IDLE);
        MeetingCallback listener = listener();
        if (listener == null) {
            return;
        }
        if (reason == 0 || reason == 2 || reason == 10) {
            listener.onMeetingEnd();
        } else {
            listener.disConnect();
        }
    }

    /** Warnings 0 (dropped, can resume) and 4 (dropped connection) mean the client reconnects. */
    @Override
    public void onWarning(int warningCode) {
        MeetingCallback listener = listener();
        // Any other warning code is dropped.
        if (listener != null && (warningCode == 0 || warningCode == 4)) {
            listener.onReconnecting();
        }
    }

    @Override
    public void ClientFunc_EnablePresence(JSONObject jsoncontent) {
        // optInt gives 0 when the field is absent, so the own peer id then becomes 0.
        Session.getInstance().setMyPeerID(jsoncontent.optInt("m_MeetBuddyID"));
    }

    @Override
    public void ClientFunc_UserIn(JSONObject userjson) {
        // A single arrival notifies the list callback at once.
        userIn(new MeetingUser(userjson));
        usersChanged();
    }

    @Override
    public void ClientFunc_UserInList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject userjson = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped. The list callback runs once after the
            // whole array, even when the array is empty.
            if (userjson != null) {
                userIn(new MeetingUser(userjson));
            }
        }
        usersChanged();
    }

    @Override
    public void ClientFunc_UserOut(int uid) {
        MeetingUser user = Session.getInstance().removeUser(uid);
        // An unknown uid, including the own one (never added), changes nothing and notifies no
        // one.
        if (user == null) {
            return;
        }
        RtmpClientMgr.getInstance().unplayAudio(uid);
        MeetingCallback listener = listener();
        if (listener != null) {
            listener.onUserLeft(user);
        }
        usersChanged();
    }

    @Override
    public void onWatchStopped(int mcuid, int reason) {
    }

    @Override
    public void onVideoSizeChanged(int orientation, int width, int height, int callerCameraOrientation) {
    }

    @Override
    public void ClientFunc_Call(String sCaller, int flag, Object cb) {
    }

    @Override
    public void Remote_Msg(boolean bsucc, JSONObject jsnMExtend, byte[] content) {
    }

    @Override
    public void ClientFunc_ClientProperty(JSONObject property) {
    }

    @Override
    public void onPresentComplete() {
    }

    @Override
    public void onCameraWillClose(Camera camera) {
    }

    @Override
    public void onCameraDidOpen(Camera camera, boolean mirror, int orient) {
    }

    @Override
    public void onPhotoTaken(boolean result, byte[] data) {
    }

    /** Where and as whom to join: parsed from a meeting address. */
    static class JoinParams {
        String host;
        /**
         * Stays 80 unless the address or the server names a port.
         */
        int port = DEFAULT_PORT;
        String meetingId;
        String password;
        String nickname;
        int thirdUid;

        /**
         * "host[:port]&key=value&..." (keys port, meetingid, thirduid, nickname, password), or, with
         * no key in it, a meeting id alone on defaultServer ("[http://]host[:port]"). A port key
         * wins over the host's port, which wins over port 80.
         */
        static JoinParams parse(String address, String defaultServer) {
            JoinParams params = new JoinParams();
            String server = defaultServer;
            String port = null;
            // No '=' anywhere means the whole address is a meeting id: " 123 " gives meetingId
            // "123" on defaultServer.
            if (address != null && address.indexOf('=') < 0) {
                params.meetingId = address.trim();
            } else if (address != null) {
                // Splits on both & and ?, so a query with a leading ? also works. For example
                // "h:1935&meetingid=42&port=8080" gives server "h:1935", meetingId "42" and port
                // "8080". A repeated key keeps its last value.
                for (String token : address.split("[&?]")) {
                    int eq = token.indexOf('=');
                    // Keys ignore case; values keep theirs. For a token without '=', eq is -1 and
                    // value is the whole token. An empty token has key "" and matches nothing.
                    String key = eq < 0 ? "" : token.substring(0, eq).toLowerCase();
                    String value = token.substring(eq + 1);
                    if (eq < 0 && !token.isEmpty()) {
                        // A token without '=' names the server; if there are several, the last one
                        // wins.
                        server = token;
                    } else if (key.equals("meetingid")) {
                        params.meetingId = value;
                    } else if (key.equals("port")) {
                        port = value;
                    } else if (key.equals("thirduid")) {
                        // A non-numeric thirduid throws NumberFormatException out of parse, and so
                        // does a non-numeric port below.
                        params.thirdUid = Integer.parseInt(value);
                    } else if (key.equals("nickname")) {
                        params.nickname = value;
                    } else if (key.equals("password")) {
                        params.password = value;
                    }
                }
            }
            if (server != null) {
                server = server.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "");
                int colon = server.indexOf(':');
                if (colon >= 0) {
                    // A port key keeps priority: in the example above host becomes "h" and port
                    // stays "8080", while "h:81" alone would give 81.
                    port = port != null ? port : server.substring(colon + 1);
                    server = server.substring(0, colon);
                }
            }
            params.host = server;
            // With no port anywhere the field keeps 80. A null address with a null server leaves
            // host null.
            if (port != null) {
                params.port = Integer.parseInt(port);
            }
            return params;
        }
    }
}
