package com.quaralia.mqttshell;

// User context attached to async MQTT actions to tell their callbacks apart
public class ActionContext {
    /**
     * One of the TYPE constants; other values are ignored by the callbacks.
     */
    public int type;
    public static final int TYPE_CONNECT = 1;
    public static final int TYPE_PUBLISH = 2;
    public static final int TYPE_SUBSCRIBE = 3;
    public static final int TYPE_DISCONNECT = 4;

    /**
     * Set only for publish actions and null for the others.
     */
    public TopicMessage message;

    public ActionContext(int _type,TopicMessage _message){
        this.type = _type;
        this.message = _message;
    }
}
