/*
 * Carries one EventBus message: a fixed type code plus at most one value, chosen by which
 * constructor is used. Subscribers switch on getType and then read the getter that matches.
 */
package com.drabefen.fastmeetingcloud.EventDto;

/**
 * An EventBus message of the meeting screens: a type code (101 open a document page, 104 network
 * type changed, 108 video enabled, 109 share screen, 213 exit the meeting, ...) and one optional
 * value.
 */
public class BaseDto {
    private final int type;
    private String stringValue;
    /**
     * Boxed so it stays null unless the int constructor was used; unboxing it into an int then
     * throws a NullPointerException.
     */
    private Integer intValue;
    /**
     * False unless the boolean constructor set it.
     */
    private boolean boolValue;

    public BaseDto(int type) {
        this.type = type;
    }

    public BaseDto(int type, String stringValue) {
        this.type = type;
        this.stringValue = stringValue;
    }

    public BaseDto(int type, int intValue) {
        this.type = type;
        this.intValue = intValue;
    }

    public BaseDto(int type, boolean boolValue) {
        this.type = type;
        this.boolValue = boolValue;
    }

    public int getType() {
        return type;
    }

    public String getStringValue() {
        return stringValue;
    }

    /**
     * The only setter, so the string value can be replaced after construction while the type stays
     * fixed.
     */
    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public boolean getBoolValue() {
        return boolValue;
    }
}
