/*
 * Minimal read-only view of a chosen item: its id, name and data type.
 */
package com.zallavo.im.util.choose.model;

public interface ChooseItem2 {
    long getId();

    String getName();

    int getDataType();
}
