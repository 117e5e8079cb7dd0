/*
 * Declares an empty public class with no fields or methods.
 */
package com.zallavo.libs.utils.bus;

public class BusEvent {
}
