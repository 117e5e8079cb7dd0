/*
 * Runs a blocking Paho client and moves each blocking call onto a new thread so callers are not
 * held up. start connects and then subscribes in sequence on one thread, each publish gets its own
 * thread, and a lost connection triggers a reconnect on another thread. Results reach the
 * MqttListener directly from those threads once the blocking call returns or throws.
 */
package com.quaralia.mqttshell;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ThreadedMqttService implements MqttService, MqttCallback {
    MqttConfig config;
    MqttClientPersistence persistence;
    TimedMqttClient client;
    MqttConnectOptions connectOptions;
    MqttListener listener;

    public ThreadedMqttService(MqttConfig config, MqttListener listener) throws MqttException {
        this.config = config;
        this.listener = listener;

        persistence = new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence();
        // A new client per service instance, unlike SharedMqttService; the automaticReconnect,
        // debug and log directory settings are not applied here.
        client = new TimedMqttClient(config.getServerUri(), config.getClientId(), persistence);
        client.setCallback(this);

        connectOptions = new MqttConnectOptions();
        connectOptions.setCleanSession(this.config.getCleanSession());
        connectOptions.setUserName(this.config.getUsername());
        // Needs a non-null password, because toCharArray is called on it.
        connectOptions.setPassword(this.config.getPassword().toCharArray());
    }

    @Override
    public void stop() throws Exception {
        // Disconnect must precede close, since Paho does not close a connected client.
        client.disconnect();
        client.close();
    }

    @Override
    public void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
                // Runs after connect returns whether or not it succeeded, and only when a
                // subscription is configured.
                subscribe();
            }
        });
        thread.start();
    }

    private void subscribe() {
        if (config.subscription != null) {
            try {
                client.subscribe(config.getSubscription().topics, config.getSubscription().getQos());

                // The blocking subscribe has returned, so reaching here means the broker
                // acknowledged the subscription.
                listener.onSubscribeSuccess();
            } catch (MqttException e) {
                e.printStackTrace();

                listener.onSubscribeFailure();
            }
        }
    }

    private void connect() {
        try {
            client.connect(connectOptions);
            listener.onConnectSuccess();
        } catch (MqttException e) {
            e.printStackTrace();
            listener.onConnectFailure(e);
        }
    }

    @Override
    public void sendMessage(final TopicMessage topicMessage) {
        // One thread per message, so messages sent close together may be published in any order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client.publish(topicMessage.getTopic(), topicMessage.getMessage().getBytes(), topicMessage.getQos(), topicMessage.getRetained());
                    // Reached after the blocking publish completes, which for QoS 1 and 2 means
                    // the broker acknowledged it.
                    listener.onPublishSuccess(topicMessage);
                } catch (MqttException e) {
                    e.printStackTrace();
                    listener.onPublishFailure(topicMessage);
                }
            }
        });
        thread.start();
    }

    public void reconnect() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    client.reconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                    // A failed reconnect is reported as a connect failure; a successful one calls
                    // no listener method.
                    listener.onConnectFailure(e);
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public void connectionLost(Throwable throwable) {
        // The listener's onConnectionLost is not called; the service tries to reconnect instead.
        reconnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        listener.onMessageArrived(topic, mqttMessage);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
    }

    @Override
    public String getClientId() {
        return client.getClientId();
    }

    @Override
    public String getServerUri() {
        return client.getServerURI();
    }
    
    @Override
    public void close() throws Exception {

    }

}
