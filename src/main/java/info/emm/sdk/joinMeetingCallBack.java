/*
 * Callback that delivers a meeting's properties as JSON, or an error code.
 */
package info.emm.sdk;

import org.json.JSONObject;

public interface joinMeetingCallBack {
	
	public void onGotMeetingProperty(JSONObject meetingProperty);
	public void onError(int error);

}
