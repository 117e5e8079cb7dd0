/*
 * Contract for deciding whether a data key of a given type is accepted.
 */
package com.zallavo.im.ui.cacheView;

public interface DataFilter {
    boolean accept(Object key, DataType type);
}
