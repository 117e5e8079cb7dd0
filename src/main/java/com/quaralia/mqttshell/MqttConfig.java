/*
 * Holds the connection settings a service reads when it builds its Paho client and connect
 * options: broker URI, client id, credentials, session and reconnect flags, debug logging target
 * and an optional subscription applied after connecting. Fields are package-private, so services
 * in this package may read them directly as well as through the getters.
 */
package com.quaralia.mqttshell;

import android.os.Environment;

public class MqttConfig {
    String serverUri;
    String clientId;
    String username;
    String password;
    boolean cleanSession;
    /**
     * Defaults to true, unlike cleanSession and debugEnabled, which start false; only
     * SharedMqttService passes it on to the connect options.
     */
    boolean automaticReconnect = true;
    /**
     * Evaluated once per instance at construction, joining the external storage root with a fixed
     * subfolder; log output goes here only when debugEnabled is set.
     */
    String logDir = Environment.getExternalStorageDirectory().getPath() + "/epoint/mqtt";
    boolean debugEnabled;
    Subscription2 subscription;

    /**
     * Leaves subscription null, so no topics are subscribed after connecting.
     */
    public MqttConfig(String serverUri, String clientId, String username, String password) {
        this.serverUri = serverUri;
        this.clientId = clientId;
        this.username = username;
        this.password = password;
    }

    /**
     * Delegates to the four-argument constructor, then overrides the flag defaults.
     */
    public MqttConfig(String serverUri, String clientId, String username, String password, boolean cleanSession, boolean automaticReconnect, Subscription2 subscription) {
        this(serverUri, clientId, username, password);

        this.cleanSession = cleanSession;
        this.automaticReconnect = automaticReconnect;
        this.subscription = subscription;
    }

    public String getServerUri() {
        return serverUri;
    }

    public void setServerUri(String serverUri) {
        this.serverUri = serverUri;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getCleanSession() {
        return cleanSession;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public boolean getAutomaticReconnect() {
        return automaticReconnect;
    }

    public void setAutomaticReconnect(boolean automaticReconnect) {
        this.automaticReconnect = automaticReconnect;
    }

    public String getLogDir() {
        return logDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public boolean getDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public Subscription2 getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription2 subscription) {
        this.subscription = subscription;
    }
}
