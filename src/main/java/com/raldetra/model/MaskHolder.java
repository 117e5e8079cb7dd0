/*
 * Holds an int of flags that starts at 0: addMask merges a flag in through BitUtils, and
 * hasValidMask asks BitUtils whether it is set. The class offers no way to clear a flag.
 */
package com.raldetra.model;

import com.zallavo.libs.utils.BitUtils;

/**
 * A set of bit flags: which parts of an update are present.
 */
public class MaskHolder {
    private int mask;

    public void addMask(int flag) {
        mask = BitUtils.bitwiseOr(mask, flag);
    }

    public boolean hasValidMask(int flag) {
        return BitUtils.testBit(mask, flag);
    }
}
