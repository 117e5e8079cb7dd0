/*
 * Holds position, size and color for one on-screen overlay setting.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class OsdSetting implements Serializable {
    public int pos;
    public int size;
    public long color;
}
