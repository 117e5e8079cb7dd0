/*
 * Holds one registration id string, set through the constructor or the public field.
 */
package com.zallavo.im.jsapi;

/**
 * description: APP注册后分配的Id
 */
public class RegisterId {
   public String appBridgeRegisterId;
    public RegisterId(){

    }
    public RegisterId(String id){
        appBridgeRegisterId = id;
    }
}
