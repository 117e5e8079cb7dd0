/*
 * Declares an empty public class that has no fields, methods or behaviour.
 */
package com.zallavo.sdk.wrapper.msg.model.element.misc;

public class ElementPlaceholder {
}
