/*
 * Static helpers for a per-account gesture lock. The on/off flag lives in FrameDataStore, and the
 * pattern is keyed for GestureStore. Both keys are built from the current user's loginid, so the
 * same calls act on another account after a user switch. toBytes turns a drawn pattern into its
 * stored form, and matches compares it with bytes read back.
 */
package com.quaralia.ui.component.lockpattern.util;

import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.component.lockpattern.widget.LockPatternView;

import java.util.Arrays;
import java.util.List;

/**
 * 手势密码：每个账号一个开关（"1" 为开启，存于 FrameDataStore）和一个图案（存于 GestureStore）。
 * 图案按经过的点的序号（行 × 3 + 列）依次存为字节
 */
public class GestureLockUtil {

    private static String loginId() {
        return ConfigManager.getInstance().getUserInfo().optString("loginid");
    }

    /**
     * 当前账号的手势图案在 GestureStore 中的键
     */
    public static String getKey() {
        return loginId() + "_GesturePattern";
    }

    /**
     * 当前账号的手势开关在 FrameDataStore 中的键
     */
    public static String getGestureKey() {
        return loginId() + "_SET_LockPattern";
    }

    public static boolean isGestureLockEnabled() {
        // Only the exact string "1" counts as enabled; "0", a missing value or anything else reads
        // as disabled.
        return "1".equals(FrameDataStore.getEncryptedValue(getGestureKey()));
    }

    public static void enableGestureLock() {
        FrameDataStore.putEncryptedValue(getGestureKey(), "1");
    }

    public static void disableGestureLock() {
        FrameDataStore.putEncryptedValue(getGestureKey(), "0");
    }

    /**
     * 关闭当前账号的手势锁
     */
    public static void clear() {
        // Only the flag is switched off; the pattern stored under getKey() is left in place.
        disableGestureLock();
    }

    public static byte[] toBytes(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Cells map row-major to 0..8 in drawing order, e.g. (1,2) becomes 5 and (2,0) becomes
            // 6, so the same cells drawn in another order give different bytes.
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return bytes;
    }

    /**
     * 图案是否与保存的一致；没有保存的图案时不一致
     */
    public static boolean matches(List<LockPatternView.Cell> pattern, byte[] saved) {
        return saved != null && saved.length > 0 && Arrays.equals(toBytes(pattern), saved);
    }
}
