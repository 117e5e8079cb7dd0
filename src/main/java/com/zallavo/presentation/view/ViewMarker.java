/*
 * Empty marker interface that declares nothing and only tags the types that implement it.
 */
package com.zallavo.presentation.view;

public interface ViewMarker {
}
