/*
 * Filter that also receives data-change callbacks and exposes its target id, type and key.
 */
package com.zallavo.im.ui.cacheView;

public interface DataView extends DataFilter {
    void dataChange(Object key, DataType type);

    void showDefult(DataType type);

    long getTargetId();

    DataType getType();

    String getKey();
}
