/*
 * Holds one shared string constant, "jsapi", under the name NAME.
 */
package com.zallavo.im.jsapi;

public class JsApiUtil {
    public static final String NAME="jsapi";
}
