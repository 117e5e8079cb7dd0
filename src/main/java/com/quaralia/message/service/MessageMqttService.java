/*
 * Runs an Android started service that keeps one MQTT client alive and turns arriving messages
 * into in-app events and, optionally, system notifications. onStartCommand creates and starts a
 * client from the config in MessageConfigManager whenever none is connected, and onDestroy tears
 * the client down on a background thread. The static helpers start the service, or clear that
 * config and stop it, so a later start command finds no config and creates no client until the
 * config is set again. The connection, subscription and publish callbacks have empty bodies, so
 * only arriving messages have any effect.
 */
package com.quaralia.message.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.notification.NotificationBuilder;
import com.quaralia.message.config.MessageConfigManager;
import com.quaralia.mqttshell.MqttConfig;
import com.quaralia.mqttshell.MqttListener;
import com.quaralia.mqttshell.MqttService;
import com.quaralia.mqttshell.SharedMqttService;
import com.quaralia.mqttshell.TopicMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MessageMqttService extends Service implements MqttListener {

    /**
     * Replaced by each onStartCommand that finds it null or disconnected, and reset to null by the
     * teardown thread in onDestroy.
     */
    MqttService mqttClient;

    /**
     * Id of the next notification; it starts from the clock so that a restarted service does not
     * replace the notifications that an earlier one left on screen.
     */
    private int notificationId = (int) System.currentTimeMillis();

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFailure(Throwable exception) {

    }

    @Override
    public void onConnectionLost(Throwable exception) {
    }

    @Override
    public void onSubscribeSuccess() {

    }

    @Override
    public void onSubscribeFailure() {

    }

    @Override
    public void onDisconnectSuccess() {

    }

    @Override
    public void onDisconnectFailure() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null means clients cannot bind to
        // it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs on its own thread so onDestroy returns without waiting; a connected client
        // is stopped, an unconnected one is closed, and the field is cleared only if that step
        // throws nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mqttClient != null) {
                    try {
                        if (mqttClient.isConnected()) {
                            mqttClient.stop();
                        } else {
                            mqttClient.close();
                        }
                        mqttClient = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A client that is still connected is kept, so repeated start commands do not open a
        // second connection.
        if (mqttClient == null || !mqttClient.isConnected()) {
            try {
                MqttConfig clientConfig = MessageConfigManager.getInstance().getMqttClient();
                // When no config is stored, for example after stopMqttService cleared it, no
                // client is created, but the service still asks to be kept sticky.
                if (clientConfig != null) {
                    mqttClient = new SharedMqttService(clientConfig, this);
                    if (!mqttClient.isConnected()) {
                        mqttClient.start();
                    }
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        // START_STICKY asks Android to recreate the service after it is killed, which brings it
        // back through onStartCommand.
        return START_STICKY;
    }


    @Override
    public void onMessageArrived(String topic, MqttMessage message) {
        // A message is handled only if its topic has this prefix and the client belongs to the
        // user who is logged in now; everything else is dropped without a trace.
        if (topic.startsWith("topic-common-message-") && isCurrentUserClient()) {
            try {
                Map<String, Object> param = new HashMap<>();
                param.put("topic", topic);
                param.put("message", message.toString());
                MessageEvent event = new MessageEvent(4099, param);
                // The event, carrying the topic and the raw message text, is posted before any
                // notification is built, so it is still delivered if the payload cannot be parsed
                // below.
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                // A notification is shown only when isCacheEnabled returns true.
                if (ConfigManager.getInstance().isCacheEnabled()) {
                    NotificationBuilder builder = new NotificationBuilder(this);
                    // The payload must be a JSON object with "title" and "typename" strings; a
                    // parse error or missing field is caught below and only logged.
                    JsonObject payload = new JsonParser().parse(message.toString()).getAsJsonObject();
                    String text = payload.get("title").getAsString();
                    builder.setTitle(payload.get("typename").getAsString());
                    builder.setText(text);
                    // Each message gets its own notification id: the MQTT message id is 0 at QoS 0
                    // and is reused by the broker, so it would replace earlier notifications.
                    builder.show(notificationId++, FrameDataStore.getEncryptedValue(AppConfigKeys.getNotificationSettingKey()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPublishSuccess(TopicMessage message) {

    }

    @Override
    public void onPublishFailure(TopicMessage message) {

    }


    /**
     * 当前是否是本账户登录成功后的mqtt服务
     */
    public boolean isCurrentUserClient() {
        // A substring test: a client id "android-abc123" matches the userguid "abc123", so the id
        // is expected to contain the guid of the user it was made for.
        return mqttClient.getClientId().contains(ConfigManager.getInstance().getUserInfo().optString("userguid"));
    }

    public static void startMqttService(Context context) {
        // Each call sends a new start command; onStartCommand then decides whether a new client is
        // needed.
        Intent intent = new Intent(context, MessageMqttService.class);
        context.startService(intent);
    }

    public static void stopMqttService(Context context) {
        // The config is cleared before the stop, so any later start command, including a sticky
        // restart, creates no client until the config is set again.
        MessageConfigManager.getInstance().setMqttClient(null);
        Intent intent = new Intent(context, MessageMqttService.class);
        context.stopService(intent);
    }
}
