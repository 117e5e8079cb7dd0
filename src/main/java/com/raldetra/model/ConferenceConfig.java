/*
 * Holds the media settings for a conference: video and audio flags that start true and have no
 * setters, a mixed-stream flag that can be changed, and an Android Context that starts as the
 * shared application context. setContext returns the same object, so it can be chained after
 * getInstance.
 */
package com.raldetra.model;

import android.content.Context;

import com.zallavo.libs.utils.AppContext;

public class ConferenceConfig {
    private Context context = AppContext.context;
    private  boolean videoEnabled = true;
    private boolean isAudio = true;
    private boolean mixed = true;

    /**
     * Because getInstance rebuilds this each time, setMixed or setContext calls on an earlier
     * returned object do not carry over to later callers.
     */
    private static ConferenceConfig instance;
    public  Context getContext()
    {
        return context;
    }
    public  ConferenceConfig setContext(Context context)
    {
        this.context = context;
        return this;
    }
    public  boolean isVideoEnabled()
    {
        return videoEnabled;
    }

    public boolean isMixed(){
        return mixed;
    }

    public boolean isAudio(){
        return isAudio;
    }

    public void setMixed(boolean mixed){
        this.mixed = mixed;
    }

    // Always replaces the stored instance with a fresh configuration.
    public static ConferenceConfig getInstance()
    {
            instance = new ConferenceConfig();
        return  instance;
    }
}
