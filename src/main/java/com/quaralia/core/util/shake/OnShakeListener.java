/*
 * Callback that ShakeManager invokes once for each shake it detects.
 */
package com.quaralia.core.util.shake;

/**
 * 检测到摇一摇
 */
public interface OnShakeListener {
    void onShake();
}
