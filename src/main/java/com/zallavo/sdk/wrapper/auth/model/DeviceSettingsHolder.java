/*
 * Wraps at most one NotifySettings behind a get/set pair. Nothing is created until setSettings
 * runs, so getSettings returns null before that.
 */
package com.zallavo.sdk.wrapper.auth.model;

/**
 * Holds a user's notification settings: uid, notice, audio, vibrate.
 */
public class DeviceSettingsHolder {

    private NotifySettings settings;

    public NotifySettings getSettings() {
        return settings;
    }

    public void setSettings(NotifySettings settings) {
        this.settings = settings;
    }

    /**
     * Static nested, so it can be created without a holder; all four fields start at 0.
     */
    public static class NotifySettings {

        private long uid;
        private int notice;
        private int audio;
        private int vibrate;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getAudio() {
            return audio;
        }

        public void setAudio(int audio) {
            this.audio = audio;
        }

        public int getVibrate() {
            return vibrate;
        }

    }

}
