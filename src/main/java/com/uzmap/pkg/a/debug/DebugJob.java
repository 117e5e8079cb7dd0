/*
 * Keeps one process-wide socket session with the development tool and acts on its commands.
 * connect reads the ws address from DebugPrefs, and the socket listener drives the state. Opening
 * marks the session available and starts a ping every 10 seconds, while an error or close stops
 * it; each change is reported to DebugListener as status 1, 2 or 0. Incoming text is parsed into
 * DebugMessage and dispatched by command: handshake replies, file downloads through
 * FileDownloader, page refreshes and the HTTP port. A busy flag set for a download drops every
 * other message until the download finishes or a status is reported.
 */
package com.uzmap.pkg.a.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzcore.external.JsonBuilder;

import java.net.URI;

public class DebugJob {

    /**
     * Bound to the main looper, so posted tasks, including the ping and the refresh callback, run
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;

    private DebugListener listener;
    private DebugSocketClient socket;
    private DebugPrefs storage;

    private String host;
    /**
     * Set to the app id of the last handshake; it keys the saved sync times and is the id reported
     * in onTotal and onFinish.
     */
    private String address;
    private boolean available;
    private boolean busy;
    private String token;
    private boolean useToken;

    private static DebugJob instance;

    private DebugJob(Context context) {
        this.context = context;
        this.storage = DebugPrefs.getInstance(this.context);
    }

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static DebugJob getInstance(Context context) {
        if (instance == null) {
            instance = new DebugJob(context);
        }

        return instance;
    }

    public void start() {
        if (isAvailable()) {
            return;
        }

        connect();
    }

    public void connect() {
        String address = storage.getTcpAddress();

        if (DebugUtils.isEmpty(address)) {
            return;
        }

        URI uri = URI.create(address);

        // Kept so that a later command 7 can build the HTTP address on the same host.
        host = uri.getHost();

        socket = new DebugSocketClient(uri);
        socket.setListener(socketListener);
        socket.connect();
    }

    public void stop() {
        closeSocket();
    }

    public boolean isAvailable() {
        return available;
    }

    public void setListener(DebugListener l) {
        listener = l;
    }

    public void postTask(Runnable r, long delay) {
        if (delay <= 0) {
            handler.post(r);
        } else {
            handler.postDelayed(r, delay);
        }
    }

    public void removeTask(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void setToken(boolean enable, String token) {
        this.token = token;
        this.useToken = enable;
    }

    public boolean isUseToken() {
        return this.useToken;
    }

    private boolean isAllowed(String appId) {
        if (DebugUtils.isEmpty(appId)) {
            return false;
        }

        if (isUseToken()) {
            // With token checking on, only an id exactly equal to the token passes, and a null
            // token rejects every id.
            return token != null && token.equals(appId);
        }

        return true;
    }

    private void closeSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }

        togglePing(false);
    }

    private void notifyStatus(int status) {
        if (listener != null) {
            listener.onStatus(status);
        }

        // Every status report clears busy, so an error or close during a download lets later
        // messages through again.
        markIdle();
    }

    private synchronized void setAvailable(boolean value) {
        available = value;

        if (available) {
            togglePing(true);
        } else {
            togglePing(false);
        }

        DebugUtils.logDebug("DebugJob :: setAvailable: " + available);
    }

    private void markBusy() {
        busy = true;
    }

    private void markIdle() {
        busy = false;
    }

    private boolean isBusy() {
        return busy;
    }

    private void handleMessage(String jsonMessage) {
        // While a download runs, every message is dropped, including handshakes and refreshes.
        if (isBusy()) {
            return;
        }

        DebugMessage message = new DebugMessage(jsonMessage);

        if (message.isInvalid()) {
            return;
        }

        switch (message.command) {
            case 1:
                String appId = message.getAppId();

                if (!isAllowed(appId)) {
                    return;
                }

                sendHandshake(appId, message.isUpdateAll());
                break;

            case 2:
                break;

            case 3:
                // Without a listener no download starts and busy stays clear.
                if (listener == null) {
                    return;
                }

                markBusy();

                FileDownloader job = new FileDownloader(this);
                job.setBaseUrl(storage.getHttpAddress());
                job.setUrls(message.getFileList());
                job.setElapsed(message.getTimestamp());
                job.setListener(jobListener);
                job.start();
                break;

            case 6:
                if (!isAllowed(message.getAppId())) {
                    return;
                }

                final String path = message.getPath();

                if (DebugUtils.isEmpty(path)) {
                    return;
                }

                final String url = storage.getHttpAddress() + path;

                postTask(new Runnable(){
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRefresh(url);
                        }
                    }
                }, 0);

                break;

            case 7:
                // the server announces the port of its HTTP file service
                String port = message.getPort();
                String address = "http://" + host + ":" + port;
                storage.saveHttpAddress(address);
                break;
        }
    }

    private void sendHandshake(String appId, boolean updateAll) {
        address = appId;

        JsonBuilder json = new JsonBuilder();
        json.putInt("command", 2);
        json.putString("appid", appId);
        long timestamp = storage.getLastTime(address);
        // The timestamp is 0, meaning everything, when updateAll is set or the app's folder under
        // the app root is missing or empty; otherwise it is the last saved time, which itself
        // defaults to 0. For example, with 1500 saved, updateAll false and files present, it sends
        // 1500.
        timestamp = updateAll || !DebugUtils.hasContent(appId) ? 0 : timestamp;
        json.putLong("timestamp", timestamp);

        send(json.toString());
    }

    // sends a heartbeat and schedules the next one after 10 seconds
    private void togglePing(boolean ping) {
        if (!ping) {
            removeTask(pingTask);
            return;
        }

        JsonBuilder json = new JsonBuilder();
        json.putInt("command", 4);
        send(json.toString());
        // pingTask calls back into this method, so each ping schedules the next one until
        // togglePing(false) removes it.
        postTask(pingTask, 10000);

        DebugUtils.logDebug(" DebugJob pongPong .....");
    }

    private void send(String message) {
        try {
            socket.send(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the send is reported as status 2, which also clears busy.
            notifyStatus(2);
        }
    }

    void saveLastTime(long time) {
        // Non-positive times are ignored; the time is stored under the app id from the last
        // handshake.
        if (time > 0) {
            storage.saveLastTime(address, time);
        }
    }

    private FileDownloader.DownloadListener jobListener = new FileDownloader.DownloadListener() {
        @Override
        public void onTotal(int total) {
            if (listener != null) {
                listener.onTotal(address, total);
            }
        }

        @Override
        public void onProgress(String address, int count, int total) {
            if (listener != null) {
                listener.onProgress(address, count, total);
            }
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish(address);
            }

            markIdle();
        }
    };

    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            togglePing(true);
        }
    };

    private DebugSocketClient.DebugSocketListener socketListener = new DebugSocketClient.DebugSocketListener() {
        @Override
        public void onOpen() {
            setAvailable(true);
            notifyStatus(1);
        }

        @Override
        public void onMessage(String message) {
            handleMessage(message);
        }

        @Override
        public void onError(Exception e) {
            setAvailable(false);
            notifyStatus(2);
            DebugUtils.logException(e);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            setAvailable(false);
            notifyStatus(0);
        }
    };

}
