package com.zallavo.libs.androidtranscoder.format;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * The format strategies the app sends videos with.
 */
public class AndroidFormatStrategyPresets {

    /** Longer side of a sent video, in pixels. */
    public static final int DEFAULT_LONGER_SIDE = 1280;
    public static final int DEFAULT_VIDEO_BITRATE = 2000 * 1000;

    /**
     * H.264 at 2 Mbit/s with the longer side at most 1280 px; a video already within that size
     * keeps its own format (null). Audio is kept.
     */
    public static MediaFormatStrategy createDefaultStrategy() {
        return new MediaFormatStrategy() {
            @Override
            public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
                int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                int longer = Math.max(width, height);
                if (longer <= DEFAULT_LONGER_SIDE) {
                    return null;
                }
                float ratio = DEFAULT_LONGER_SIDE / (float) longer;
                // Encoders want even sizes.
                int outWidth = Math.round(width * ratio) & ~1;
                int outHeight = Math.round(height * ratio) & ~1;
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", outWidth, outHeight);
                format.setInteger(MediaFormat.KEY_BIT_RATE, DEFAULT_VIDEO_BITRATE);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                return format;
            }

            @Override
            public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
                return null;
            }
        };
    }
}
