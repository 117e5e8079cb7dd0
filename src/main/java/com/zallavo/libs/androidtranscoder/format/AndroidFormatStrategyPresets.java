/*
 * Builds the default transcode strategy: a new MediaFormatStrategy with no members on every call.
 */
package com.zallavo.libs.androidtranscoder.format;

public class AndroidFormatStrategyPresets {

    /** The default output format (see MediaTranscoder: not applied by the stand-in). */
    public static MediaFormatStrategy createDefaultStrategy() {
        return new MediaFormatStrategy() {
        };
    }
}
