/*
 * Empty class with no fields and no methods.
 */
package com.zallavo.im.model.chatmessage;

public class Placeholder {}
