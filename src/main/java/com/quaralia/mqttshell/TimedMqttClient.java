/*
 * Blocking Paho client that stamps its creation time in epoch milliseconds; ThreadedMqttService
 * builds one per service instance.
 */
package com.quaralia.mqttshell;

import java.util.Date;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;

public class TimedMqttClient extends MqttClient {
    public long createdTime = new Date().getTime();

    public TimedMqttClient(String serverURI, String clientId, MqttClientPersistence persistence)
            throws MqttException {
        super(serverURI, clientId, persistence);
    }
}
