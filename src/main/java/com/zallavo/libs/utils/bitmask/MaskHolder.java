/*
 * Merges flags into updateMask through BitUtils.bitwiseOr and tests them with BitUtils.testBit;
 * the mask starts at zero and is only ever added to.
 */
package com.zallavo.libs.utils.bitmask;

import com.zallavo.libs.utils.BitUtils;

public class MaskHolder {
    /**
     * Accumulated bit flags.
     */
    protected int updateMask;

    public void addMask(int mask) {
        updateMask = BitUtils.bitwiseOr(updateMask, mask);
    }

    public boolean hasValidMask(int mask) {
        return BitUtils.testBit(updateMask, mask);
    }
}
