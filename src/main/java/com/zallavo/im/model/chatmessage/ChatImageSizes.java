/*
 * Holds the pixel bounds for chat images, computed once at class load from density-independent
 * sizes. For example, on a screen where one dp is two pixels, the maximum edge is 300 and the
 * minimum is 100.
 */
package com.zallavo.im.model.chatmessage;

import com.zallavo.libs.utils.sys.DensityUtils;

/**
 * The bounds (in pixels) between which a chat image is drawn: scaled down to fit the maximum,
 * scaled up to reach the minimum.
 */
public final class ChatImageSizes {
    public static final int MAX_WIDTH = DensityUtils.dp2px(150.0f);
    public static final int MAX_HEIGHT = DensityUtils.dp2px(150.0f);
    public static final int MIN_WIDTH = DensityUtils.dp2px(50.0f);
    public static final int MIN_HEIGHT = DensityUtils.dp2px(50.0f);

    /**
     * Only the constants are meant to be used, so no instance can be made.
     */
    private ChatImageSizes() {
    }
}
