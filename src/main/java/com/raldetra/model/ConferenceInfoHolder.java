/*
 * Keeps one conference info reference, replaced on each set call.
 */
package com.raldetra.model;

public class ConferenceInfoHolder {

    private KKConferenceInfo conferenceInfo;

    public void setConferenceInfo(KKConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }
}
