/*
 * Plain public fields with no logic; whatever fills the bean sets them directly.
 */
package com.quaralia.message.bean;

/**
 * 消息中心连接配置：REST 地址与 MQTT 服务
 */
public class MessageConfigBean {
    public String channelid;
    public String messageresturl;
    public String mqttserveruri;
    public String username;
    public String password;
}
