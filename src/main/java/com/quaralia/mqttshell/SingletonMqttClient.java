/*
 * Keeps one asynchronous Paho client per process and records when it was created in epoch
 * milliseconds. getInstance returns the existing client whatever URI, client id and persistence
 * are passed, until clearInstance empties the slot.
 */
package com.quaralia.mqttshell;

import java.util.Date;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;

public class SingletonMqttClient extends MqttAsyncClient {
    private static SingletonMqttClient instance;
    public long createdTime = new Date().getTime();

    public static synchronized SingletonMqttClient getInstance(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        if (instance == null) {
            instance = new SingletonMqttClient(serverURI, clientId, persistence);
        }

        return instance;
    }

    // Drops the shared instance so the next getInstance call builds a new client
    public void clearInstance(){
        // The field is static, so this empties the shared slot even when called on an older
        // client.
        this.instance = null;
    }

    private SingletonMqttClient(String serverURI, String clientId, MqttClientPersistence persistence)
            throws MqttException {
        super(serverURI, clientId, persistence);
    }
}
