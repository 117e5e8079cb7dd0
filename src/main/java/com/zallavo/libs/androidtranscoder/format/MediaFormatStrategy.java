package com.zallavo.libs.androidtranscoder.format;

/**
 * The output format that a transcode aims at. The stand-in MediaTranscoder applies none.
 */
public interface MediaFormatStrategy {
}
