/*
 * Empty public class that declares a type with no fields or methods.
 */
package com.zallavo.view.colorpickerview;

public class ColorPickerBase {
}
