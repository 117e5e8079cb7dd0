/*
 * Callbacks through which ConferenceCaller and ConferenceMonitor report state changes, toasts,
 * close requests, the joined conference's details and its periodically refreshed details.
 */
package com.raldetra.call;

import com.raldetra.model.ConferenceUpdate;
import com.raldetra.model.KKConferenceInfo;

public interface ConferenceCallback {

    void onStateChanged(ConferenceUpdate conferenceUpdate);

    void close();

    void showToast(int icon, String msg);

    /**
     * 返回会议室详情
     */
    void onConferenceJoined(KKConferenceInfo conferenceInfo);

    /**
     * 定时回调，返回最新的会议室详情
     */
    void onInfoRefreshed(KKConferenceInfo conferenceInfo);
}
