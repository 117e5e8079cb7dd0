/*
 * Reports a meeting check's result: an error code, or meeting details.
 */
package info.emm.sdk;

import org.json.JSONObject;

public interface CheckMeetingCallBack {
    void onError(int errorCode);
    void onSuccess(String meetingid,	String title,	int password,	int maxusers,	JSONObject jsnResult);
}
