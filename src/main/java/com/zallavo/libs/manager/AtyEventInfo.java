/*
 * Immutable record of one lifecycle step, built only by ActivityStackManager through the
 * package-private constructor.
 */
package com.zallavo.libs.manager;

/**
 * One activity lifecycle step as ActivityStackManager reports it, with the app's state after it.
 */
public class AtyEventInfo {

    public enum EAtyEvent {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    private final EAtyEvent event;
    /**
     * Taken from startedCount > 0 at the moment the step is emitted.
     */
    private final boolean foreground;
    private final boolean fromBackground;
    private final boolean visible;

    AtyEventInfo(EAtyEvent event, boolean foreground, boolean fromBackground, boolean visible) {
        this.event = event;
        this.foreground = foreground;
        this.fromBackground = fromBackground;
        this.visible = visible;
    }

    public EAtyEvent getEvent() {
        return event;
    }

    /** Whether any of the app's activities is started after this step. */
    public boolean isForeground() {
        return foreground;
    }

    /** For START and RESUME: this step brought the app back from the background. */
    public boolean isFromBackground() {
        return fromBackground;
    }

    /** Whether the activity itself is on screen after this step. */
    public boolean isVisible() {
        return visible;
    }

    /** A STOP that sent the app to the background: the moment for an unread-message notice. */
    public boolean isShowNotice() {
        // Stopping the last started activity gives foreground false, so this returns true. A stop
        // while another activity of the app has already started gives false.
        return event == EAtyEvent.STOP && !foreground;
    }
}
