/*
 * ConfigChannel asks it for property values while matching local feature conditions.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * Answers the native config layer's questions about this client: the value of a named device
 * property, or null when unknown.
 */
public interface GetClientProperty {
    String getPropertyValue(String key);
}
