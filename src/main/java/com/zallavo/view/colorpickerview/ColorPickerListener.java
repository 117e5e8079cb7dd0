/*
 * Callback interface with one method that receives a selected color as an int.
 */
package com.zallavo.view.colorpickerview;

public interface ColorPickerListener {
  void onColorSelected(int color);
}
