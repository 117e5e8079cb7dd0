/*
 * Exposes meeting operations as a thin front over the MeetingManager singleton, which the static
 * initializer fetches once when the class loads. Each method, static or instance, passes its
 * arguments on unchanged and returns the manager's result, so the facade adds no logic of its own.
 * The only state it keeps is a callback listener on the single facade instance returned by
 * getInstance.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import info.emm.meeting.MeetingUser;

import java.util.concurrent.ConcurrentHashMap;

public class MeetingFacade {
	public static final int APP_ID = 100003;
	public static final int MEETING_TYPE = 45;

	private MeetingCallback listener;
	private static String sync = "";
	private static MeetingFacade instance;
	/**
	 * Assigned in the static block below when the class initializes, before any method here runs.
	 */
	private static MeetingManager manager;

	static {
		manager = MeetingManager.getInstance();
	}

	public static MeetingFacade getInstance() {
		// Creates the facade lazily under a lock so first callers on different threads get one
		// instance.
		synchronized (sync) {
			if (instance == null) {
				instance = new MeetingFacade();
			}

			return instance;
		}
	}

	// Passes the app key to the meeting manager.
	public static void setAppKey(String appKey) {
		manager.setAppKey(appKey);
	}

	public static void setAppSecret(String service) {
        manager.setAppSecret(service);
	}

	// Joins the meeting that the address names (see MeetingManager.joinMeeting).
	public void joinMeeting(Activity activity, String address, UserListCallback userListListener) {
		manager.joinMeeting(activity, address, userListListener);
	}

	/**
	 * Joins a meeting described by an intent.
	 */
	public static void joinMeetingFromIntent(Activity activity, Intent intent, String serverAddress) {
		manager.joinMeetingFromIntent(activity, intent, serverAddress);
	}

	// start the meeting
	public static void startMeeting(Activity activity, String apiServer) {
		manager.startMeeting(activity, apiServer);
	}

	// Set my role.
	public void setRole(int role) {
		manager.setRole(role);
	}

	// Sets whether the user joins as a viewer.
	public void setViewer(boolean viewer) {
		manager.setViewer(viewer);
	}

	// Opens the default meeting page.
	public static void openMeetingPage(Activity activity){
		manager.openMeetingPage(activity);
	}

	public static boolean isInMeeting() {
		return manager.isInMeeting();
	}

	public void exitMeeting() {
		manager.exitMeeting();
	}

	public static Context getApplicationContext() {
		return manager.getApplicationContext();
	}

	/**
	 * The listener lives only on this facade object and is not handed to the manager, so callers
	 * must set and read it through the same getInstance() result.
	 */
	public void setListener(MeetingCallback listener) {
		this.listener = listener;
	}

	public MeetingCallback getListener() {
		return this.listener;
	}

	public void setLoudSpeaker(boolean open) {
		// Reaches the manager through MeetingManager.getInstance() rather than the cached field;
		// the audio and user-list calls below do the same.
		MeetingManager.getInstance().setLoudSpeaker(open);
	}

	public boolean isSpeaking() {
		return MeetingManager.getInstance().isSpeaking();
	}

	public void stopSpeaking() {
		MeetingManager.getInstance().StopSpeaking();
	}

	public void refreshState() {
		MeetingManager.getInstance().refreshState();
	}

	public ConcurrentHashMap<Integer, MeetingUser> getMeetingUsers() {
		return MeetingManager.getInstance().getMeetingUsers();
	}

	public void setServerAddress(String server_address) {
		manager.setServerAddress(server_address);
	}

	/*
	 * Sets the display mode.
	 */
	public static void setDisplayMode(int displayMode) {
		manager.setDisplayMode(displayMode);
	}

	public static void resetSession() {
		manager.resetSession();
	}

	public static void startMeetingWithCredentials(Activity activity, String meetingTopic, String meetingPwd, String email, int mode, int liveType, UserListCallback userListCallback, com.loopj.android.http.AsyncHttpResponseHandler listener) {
		// Forwards topic, password, email, mode, live type and both callbacks to the manager in
		// the same order; the response handler type comes from the loopj async HTTP library.
		manager.startMeetingWithCredentials(activity, meetingTopic,meetingPwd, email, mode, liveType, userListCallback, listener);
	}

	public void setIntent(Intent intent) {
		manager.setIntent(intent);
	}

	public static void init(Context context, Handler myHandler) {
		// Context and handler setup is done by the manager's init, not in this class.
		manager.init(context, myHandler);
	}

	public static void startMeetingWithIds(Activity activity, int i_meetingID, int i_ownerID, String i_displayName, String token) {
		manager.startMeetingWithIds(activity,i_meetingID,i_ownerID,i_displayName,token);
	}
}
