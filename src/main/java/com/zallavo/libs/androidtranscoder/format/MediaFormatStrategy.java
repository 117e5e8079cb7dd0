package com.zallavo.libs.androidtranscoder.format;

import android.media.MediaFormat;

/**
 * Chooses the output format of each track of a transcoded video; null keeps the track as it is.
 */
public interface MediaFormatStrategy {

    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
