/*
 * Result callback for fetching meeting settings: success, or an error code.
 */
package info.emm.sdk;

public interface getMeetingConfigCallBack {
	
	public void onSuccess();
	public void onError(int error);

}
