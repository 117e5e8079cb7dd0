/*
 * Outgoing message of topic, text payload, MQTT QoS and retained flag, passed to sendMessage and
 * handed back as the same object to the listener's publish callbacks.
 */
package com.quaralia.mqttshell;

public class TopicMessage {
    String topic;
    String message;
    int qos;
    boolean retained;

    /**
     * qos is used as given, so it must be 0, 1 or 2 for Paho to accept the publish; message must
     * be non-null because services call getBytes on it.
     */
    public TopicMessage(String topic, String message, int qos, boolean retained) {
        this.topic = topic;
        this.message = message;
        this.qos = qos;
        this.retained = retained;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getQos() {
        return qos;
    }

    public void setQos(int qos) {
        this.qos = qos;
    }

    public boolean getRetained() {
        return retained;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }
}
