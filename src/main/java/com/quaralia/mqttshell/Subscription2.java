/*
 * Topic filters and their QoS levels for subscribing after connect, as parallel arrays where
 * qos[i] applies to topics[i]; Paho rejects arrays of unequal length.
 */
package com.quaralia.mqttshell;

public class Subscription2 {
    String[] topics;
    int[] qos;

    public Subscription2(String[] topics, int[] qos) {
        this.topics = topics;
        this.qos = qos;
    }

    public String[] getTopics() {
        return topics;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    public int[] getQos() {
        return qos;
    }

    public void setQos(int[] qos) {
        this.qos = qos;
    }
}
