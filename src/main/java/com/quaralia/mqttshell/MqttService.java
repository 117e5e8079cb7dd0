/*
 * Common lifecycle and publish contract over one MQTT client, implemented with an asynchronous
 * Paho client or a blocking one.
 */
package com.quaralia.mqttshell;

import org.eclipse.paho.client.mqttv3.MqttException;

public interface MqttService{
    void start();
    void stop() throws Exception;
    void close() throws Exception;
    boolean isConnected();
    void sendMessage(TopicMessage topicMessage) throws MqttException;
    String getClientId();
    String getServerUri();
}
