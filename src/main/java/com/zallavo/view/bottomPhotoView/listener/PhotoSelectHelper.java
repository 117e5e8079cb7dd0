/*
 * An empty class with no fields or methods.
 */
package com.zallavo.view.bottomPhotoView.listener;

public class PhotoSelectHelper {
}
