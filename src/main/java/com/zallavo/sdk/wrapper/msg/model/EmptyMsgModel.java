/*
 * Declares a class with no fields or methods, holding no data.
 */
package com.zallavo.sdk.wrapper.msg.model;

public class EmptyMsgModel {
}
