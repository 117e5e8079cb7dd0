/*
 * Receives connection, message, publish, subscribe and disconnect outcomes from either service;
 * calls come from Paho callback threads or service worker threads.
 */
package com.quaralia.mqttshell;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MqttListener {
    void onConnectSuccess();

    void onConnectFailure(Throwable throwable);

    void onMessageArrived(String topic, MqttMessage message);

    void onPublishSuccess(TopicMessage topicMessage);

    void onPublishFailure(TopicMessage topicMessage);

    void onConnectionLost(Throwable throwable);

    void onSubscribeSuccess();

    void onSubscribeFailure();

    void onDisconnectFailure();

    void onDisconnectSuccess();
}
