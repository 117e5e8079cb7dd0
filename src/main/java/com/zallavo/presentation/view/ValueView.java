/*
 * Generic view that takes one item and returns a label for an int operation code.
 */
package com.zallavo.presentation.view;

public interface ValueView<T> {
    void setItem(T item);
    String getLabel(int operation);
}
