/*
 * Wraps a process-wide asynchronous Paho client and routes each async action's outcome to one
 * MqttListener. Every connect, publish, subscribe and disconnect tags its token with an
 * ActionContext, and onSuccess and onFailure branch on that tag to pick the listener method; a
 * successful connect chains into subscribing to the configured topics. All instances built before
 * the client is cleared share one connection, and the latest setCallback receives messages and
 * connection loss.
 */
package com.quaralia.mqttshell;

import android.util.Log;

import com.quaralia.mqttshell.util.FileLogger;

import java.io.FileNotFoundException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class SharedMqttService implements MqttService,IMqttActionListener,MqttCallback {
    MqttConfig config;
    MqttClientPersistence persistence;
    SingletonMqttClient client;
    MqttConnectOptions connectOptions;
    MqttListener listener;

    /**
     * Requires a non-null password, since toCharArray is called on it; the URI and client id only
     * matter when no shared client exists yet.
     */
    public SharedMqttService(MqttConfig config,MqttListener listener) throws MqttException{
        this.config = config;
        this.listener = listener;

        persistence = new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence();
        client = SingletonMqttClient.getInstance(config.getServerUri(),config.getClientId(), persistence);
        client.setCallback(this);

        connectOptions = new MqttConnectOptions();
        connectOptions.setCleanSession(this.config.getCleanSession());
        connectOptions.setUserName(this.config.getUsername());
        connectOptions.setPassword(this.config.getPassword().toCharArray());
        connectOptions.setAutomaticReconnect(this.config.getAutomaticReconnect());
    }

    @Override
    public void start() {
        try {
            log("mqtt启动服务");
            // Returns at once; the result arrives in onSuccess or onFailure through the
            // TYPE_CONNECT context. Only exceptions thrown while starting the connect, such as a
            // client already connected or connecting, are reported here.
            client.connect(connectOptions,new ActionContext(ActionContext.TYPE_CONNECT,null),this);
        } catch (Exception e) {
            log("mqtt服务启动错误");
            e.printStackTrace();
            listener.onConnectFailure(e);
        }
    }

    @Override
    public void close() throws MqttException {
        // Paho refuses to close a connected client, so the forced disconnect must come first;
        // clearing the instance afterwards lets the next getInstance create a new client.
        client.disconnectForcibly();
        client.close();
        client.clearInstance();
    }

    @Override
    public void stop() throws Exception {
        log("mqtt停止服务");
        // Only queues the disconnect; completion reaches onSuccess, which closes and clears the
        // shared client, or onFailure, which leaves it in place.
        client.disconnect(new ActionContext(ActionContext.TYPE_DISCONNECT,null),this);

        log("mqtt停止服务成功");
    }

    @Override
    public boolean isConnected() {
        if(client == null){
            return false;
        }
        return client.isConnected();
    }

    @Override
    public void connectionLost(Throwable throwable) {
        // The listener is told before logging; with automaticReconnect set in the options, Paho
        // may reconnect on its own afterwards.
        listener.onConnectionLost(throwable);
        log("mqtt连接丢失 - " + client.createdTime);
        throwable.printStackTrace();
    }

    @Override
    public void sendMessage(TopicMessage topicMessage)throws MqttException{
        // Text is encoded with the platform default charset; the TopicMessage travels in the
        // context so the listener gets the same object back on success or failure.
        client.publish(topicMessage.getTopic(), topicMessage.getMessage().getBytes(), topicMessage.getQos(), topicMessage.getRetained(), new ActionContext(ActionContext.TYPE_PUBLISH,topicMessage), this);
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        listener.onMessageArrived(topic, mqttMessage);
        log("新消息 - " + topic + " - " +mqttMessage.toString());
    }

    public void subscribe(String[] topics,int[] qoss) throws MqttException {
        client.subscribe(topics, qoss,new ActionContext(ActionContext.TYPE_SUBSCRIBE, null),this);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken deliveryToken) {

    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Object objContext = asyncActionToken.getUserContext();
        if(objContext instanceof ActionContext){
            ActionContext context = (ActionContext)objContext;
            // Subscribing is chained here, after the broker accepts the connection; a synchronous
            // subscribe error is only logged, while an asynchronous one reaches onFailure as
            // TYPE_SUBSCRIBE.
            if(context.type == context.TYPE_CONNECT){

                listener.onConnectSuccess();
                log("mqtt连接成功 - " + client.createdTime);
                log("clientid - " + client.getClientId() + " hostUri - " +client.getCurrentServerURI());

                if(config.subscription != null){
                    try {
                        subscribe(config.getSubscription().topics, config.getSubscription().getQos());
                    } catch (MqttException e) {
                        log("主题订阅错误");
                        e.printStackTrace();
                    }
                }
            }else if (context.type == context.TYPE_PUBLISH) {
                listener.onPublishSuccess(context.message);
                log("消息发送成功");
            }else if(context.type == context.TYPE_DISCONNECT){

                log("mqtt - "+"断开成功");

                listener.onDisconnectSuccess();
                try {
                    client.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }finally{
                    // Runs even if close throws, so the shared slot is released after every
                    // successful disconnect.
                    client.clearInstance();
                }
            }else if(context.type == context.TYPE_SUBSCRIBE){
                listener.onSubscribeSuccess();
            }
        }
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable e) {
        Object objContext = asyncActionToken.getUserContext();
        if(objContext instanceof ActionContext){
            ActionContext context = (ActionContext)objContext;
            if(context.type == ActionContext.TYPE_CONNECT){

                log("mqtt连接失败");

                listener.onConnectFailure(e);
            } else if(context.type == ActionContext.TYPE_PUBLISH){

                log("mqtt消息发送失败");

                listener.onPublishFailure(context.message);
            } else if(context.type == ActionContext.TYPE_SUBSCRIBE){

                log("主题订阅失败");

                listener.onSubscribeFailure();
            }else if(context.type == context.TYPE_DISCONNECT){

                log("客户端断开失败");

                listener.onDisconnectFailure();
            }
        }
        // Printed for every failed token, including ones whose context is not an ActionContext and
        // so reach no listener method.
        e.printStackTrace();
    }

    public MqttConfig getConfig() {
        return config;
    }

    public void setConfig(MqttConfig config) {
        this.config = config;
    }

    public void log(String str){
        // Writes to both Logcat and a file under logDir only while debugging is enabled; if the
        // file cannot be opened its stack trace is printed and the call returns normally.
        if(this.config.getDebugEnabled()) {
            try {
                str = "[epoint-mqtt] - " + str;
                Log.i(this.getClass().getName(), str);
                FileLogger.logToDir(this.config.getLogDir(), str);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getClientId() {
        return client.getClientId();
    }

    @Override
    public String getServerUri() {
        return client.getServerURI();
    }
}
