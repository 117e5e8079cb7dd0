/*
 * Connects this device to a terminal online server through native singletons and relays their
 * callbacks. The constructor registers an empty connect info and makes this object the server's
 * notify target. connect reads the server address and port from an XML asset when no address is
 * set, then starts the connection. When the connection succeeds (error 0), the device info is
 * pushed as the terminal state. Bind query results are posted to the main thread for a
 * QueryBindListener. A closed session clears the login flag and disconnects.
 */
package com.drabefen.manager.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.adaptor.TerminalDeviceInfo;
import com.drabefen.nativeapi.interfaces.TerminalOnlineDataContainer;
import com.drabefen.nativeapi.interfaces.TerminalOnlineServer;
import com.drabefen.nativeapi.interfaces.TerminalOnlineServerNotify;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TerminalConnector implements TerminalOnlineServerNotify {

    private static final String TAG = "PCConnectA2";

    /**
     * Becomes true on a connect callback with error 0 and false when the session closes.
     */
    private boolean loggedIn = false;

    private TerminalOnlineServer terminalOnlineServer = null;

    /**
     * Public and mutable. getInstance is not synchronized.
     */
    public static TerminalConnector instance;

    private TerminalOnlineDataContainer dataContainer = null;

    /**
     * Once non-empty, later connect calls reuse this address without reparsing, so serverPort
     * keeps its value as well.
     */
    private String serverAddress;

    private int serverPort;

    /**
     * 解析xml配置
     *
     * @param context
     * @param name
     */
    private void parseConfig(Context context, String name) {
        try {
            XmlPullParser pullParser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            InputStream is = context.getAssets().open(name);
            pullParser.setInput(is, "utf-8");
            int nextEvent = pullParser.getEventType();
            while (nextEvent != XmlPullParser.END_DOCUMENT) {
                switch (nextEvent) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        String tagName = pullParser.getName();
                        if (tagName.equals("terminalServer")) {
                            // nextText moves the parser to the end tag, so the next() below steps
                            // past that element.
                            serverAddress = pullParser.nextText();
                            break;
                        }
                        if (tagName.equals("terminalPort")) {
                            serverPort = Integer.parseInt(pullParser
                                    .nextText());
                            break;
                        }
                        break;
                }
                nextEvent = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The data container is initialised before the server gets this notify target.
     */
    private TerminalConnector() {
        dataContainer = TerminalOnlineDataContainer.getInstance();

        TerminalConnectInfo tConnectInfo = new TerminalConnectInfo();
        dataContainer.init(tConnectInfo);

        terminalOnlineServer = TerminalOnlineServer.getInstance();
        terminalOnlineServer.initServer(this);
    }

    public static TerminalConnector getInstance() {
        if (instance == null) {
            instance = new TerminalConnector();
        }
        return instance;
    }

    public void setTerminalDeviceInfo(TerminalDeviceInfo deviceInfo) {
        dataContainer.setTerminalDeviceInfo(deviceInfo);
    }

    /**
     * Never returns null. When nothing has been set, a new default TerminalDeviceInfo is returned
     * and not stored.
     */
    public TerminalDeviceInfo getTerminalDeviceInfo() {
        TerminalDeviceInfo deviceInfo = dataContainer.getTerminalDeviceInfo();
        if (deviceInfo == null) {
            deviceInfo = new TerminalDeviceInfo();
        }
        return deviceInfo;
    }

    /**
     * 从Assets的路径中加载配置
     *
     * @param context
     * @param path
     */
    public void connect(Context context, String path) {

        // 服务器地址为空时从配置文件读取
        if (TextUtils.isEmpty(serverAddress)) {
            parseConfig(context, path);
        }
        // 连接信息
        TerminalConnectInfo cinfo = new TerminalConnectInfo();

        cinfo.serverAddress = this.serverAddress;
        cinfo.serverPort = this.serverPort;
        dataContainer.setTerminalConnectInfo(cinfo);

        terminalOnlineServer.connectToTerminalServer();
    }

    public void disconnect() {
        terminalOnlineServer.disConnectToTerminalServer();
    }

    /**
     * 更新状态
     *
     * @param state
     * @param roomId
     * @param userId
     */
    public void updateTerminalState(String state, long roomId, long userId) {
        terminalOnlineServer.updateTerminalState(state, roomId, userId);
    }

    @Override
    public void onConnectToTerminalServer(int errorCode) {
        Log.i(TAG, "OnConnectToTerminalServer : " + errorCode);

        if (errorCode == 0) {
            loggedIn = true;
            TerminalDeviceInfo configInfo = getTerminalDeviceInfo();
            // 连接成功后用设备信息更新终端状态
            updateTerminalState(configInfo.terminalName, configInfo.roomID,
                    configInfo.userID);
        }
    }

    @Override
    public void onUpdateTerminalState(int errorCode) {
        Log.i(TAG, "OnUpdateTerminalState");
    }

    @Override
    public void onQueryBind(final String bindState, final String bindInfo) {
        Log.i(TAG, "OnQueryBind");
        if (listener != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.onBindInfo(bindState, bindInfo);
                }
            });
        }

    }

    /**
     * 查询配对状态
     *
     * @param state
     * @param deviceName
     */
    public void queryBind(boolean state, String deviceName) {
        terminalOnlineServer.operateQueryBind(state, deviceName);
    }

    private QueryBindListener listener;

    public interface QueryBindListener {
        public void onBindInfo(String bindState, String bindInfo);
    }

    public void setListener(QueryBindListener listener) {
        this.listener = listener;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * Builds a Handler on the main Looper for each call, so the Runnable runs on the main thread.
     */
    private void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void onSessionCreateFailed() {
        Log.i(TAG, "OnSessionCreateFailed");
    }

    @Override
    public void onSessionClosed() {
        Log.i(TAG, "OnSessionClosed");
        loggedIn = false;
        disconnect();
    }
}
