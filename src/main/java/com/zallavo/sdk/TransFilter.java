package com.zallavo.sdk;

/**
 * 消息过滤器
 */
public interface TransFilter {

    /**
     * 消息接受过滤
     */
    boolean accept(MsgResponse response);

    /**
     * 获取事务guid
     */
    String getGuid();

}
