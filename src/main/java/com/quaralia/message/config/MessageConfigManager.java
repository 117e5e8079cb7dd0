/*
 * Holds the messaging configuration as a lazily created, process-wide singleton and builds MQTT
 * client settings from it. The constructor fills the config through loadDefaults, so getConfig and
 * getMqttClient work from first access. The REST request classes read their base URL and channel
 * id from the same config. getMqttClient caches the MqttConfig it builds and derives both the
 * client id and the topic from the logged-in user's userguid, so it returns null until that value
 * is present.
 */
package com.quaralia.message.config;

import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.FormatUtil;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.message.bean.MessageConfigBean;
import com.quaralia.mqttshell.MqttConfig;
import com.quaralia.mqttshell.Subscription2;

import java.util.UUID;

public class MessageConfigManager {

    private static MessageConfigManager instance;
    public static final String topicPrefix = "topic-common-message-";
    private MqttConfig mqttClient;
    private MessageConfigBean config;

    /**
     * The double null check creates the instance once under the class lock; later calls return the
     * cached object without taking the lock.
     */
    public static MessageConfigManager getInstance() {
        if (instance == null) {
            synchronized (MessageConfigManager.class) {
                if (instance == null) {
                    instance = new MessageConfigManager();
                }
            }
        }
        return instance;
    }

    private MessageConfigManager() {
        loadDefaults();
    }

    /**
     * 默认读取本地配置
     */
    public void loadDefaults() {
        // Builds a fresh bean and replaces the current config as a whole: the account name and
        // password are fixed here, and the other three values are read from FrameDataStore under
        // their keys.
        MessageConfigBean bean = new MessageConfigBean();
        bean.username = "mqttuser";
        bean.password = "YOUR_MQTT_PASSWORD";
        bean.channelid = FrameDataStore.getEncryptedValue("message-channel-id");
        bean.messageresturl = FrameDataStore.getEncryptedValue("message-rest-url");
        bean.mqttserveruri = FrameDataStore.getEncryptedValue("message-mqtt-uri");
        setConfig(bean);
    }

    public MqttConfig getMqttClient() {
        // Rebuilds whenever nothing is cached or the user is not logged in; once a client has been
        // built while logged in, the same object is returned until setMqttClient replaces it.
        if (mqttClient == null || !ConfigManager.getInstance().isLogin()) {
            if (config == null) {
                return null;
            }
            // Each failed check below returns null but leaves any earlier cached client in the
            // field.
            String clientId = getClientId();
            if (TextUtils.isEmpty(clientId)) {
                return null;
            }
            String mqttServerURI = config.mqttserveruri;
            if (!FormatUtil.isUrl(mqttServerURI)) {
                return null;
            }
            String loginName = ConfigManager.getInstance().getUserInfo().optString("userguid");
            if (TextUtils.isEmpty(loginName)) {
                return null;
            }
            String username = config.username;
            String password = config.password;
            // Subscribes to a single per-user topic at QoS 1, e.g. userguid u1 gives
            // topic-common-message-u1.
            String[] topics = new String[]{topicPrefix + loginName};
            int[] qos = new int[]{1};
            mqttClient = new MqttConfig(mqttServerURI, clientId, username, password);
            mqttClient.setLogDir(CacheUtil.getStoragePath() + "mqtt/");
            mqttClient.setDebugEnabled(true);
            mqttClient.setSubscription(new Subscription2(topics, qos));
        }
        return mqttClient;
    }

    public void setMqttClient(MqttConfig mqttClient) {
        this.mqttClient = mqttClient;
    }

    public void setConfig(MessageConfigBean config) {
        this.config = config;
    }

    public MessageConfigBean getConfig() {
        // Never returns null: a missing config is replaced by one with every field set to an empty
        // string.
        if (this.config == null) {
            this.config = new MessageConfigBean();
            this.config.channelid = "";
            this.config.messageresturl = "";
            this.config.mqttserveruri = "";
            this.config.password = "";
            this.config.username = "";
        }
        return config;
    }

    private String getClientId() {
        String loginName = ConfigManager.getInstance().getUserInfo().optString("userguid");
        if (TextUtils.isEmpty(loginName)) {
            return null;
        }
        String deviceId = DeviceUtils.getDeviceId(AppContext.getAppInstance());
        // Example: userguid u1 and device id d9 give u1_d9; with no device id a new random UUID is
        // used, so the id differs on each rebuild.
        return loginName + "_" + (TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId);
    }

}
