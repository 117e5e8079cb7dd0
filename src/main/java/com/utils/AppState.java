/*
 * Holds process-wide meeting state in one lazily created instance: a status code, a mode code, a
 * web server address and an intent. The application context and handler are static and set only
 * through init. Meeting membership and leaving are forwarded to the Session singleton rather than
 * kept here.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import info.emm.meeting.Session;

public class AppState {
	
	/**
	 * current status code
	 */
	private int statusCode;
	/**
	 * current operation mode
	 */
	private int modeCode;
	
	private String webHttpServerAddress;
	private static AppState instance;
	private static volatile Context applicationContext = null;
	private static volatile Handler applicationHandler = null;
	private static Integer lock = 0;
	
	private Intent intent;
	
	public String getWebHttpServerAddress() {
		return this.webHttpServerAddress;
	}
	
	/**
	 * Keeps the address here and also pushes it into Session, so getWebHttpServerAddress and the
	 * session hold the same value.
	 */
	public void setWebHttpServerAddress2(String webAddress) {
		this.webHttpServerAddress = webAddress;
		Session.getInstance().setWebHttpServerAddress(webAddress);
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(int serverState) {
		this.statusCode = serverState;
	}

	
	public int getModeCode() {
		return modeCode;
	}

	public void setModeCode(int userMode) {
		this.modeCode = userMode;
	}

	/**
	 * Stores the application context and handler and passes them on to the initializer.
	 */
	public static void init(Context i_applicationContext, Handler i_applicationHandler) {
		// Both fields stay null until this runs, so the static getters return null before init.
		applicationContext = i_applicationContext;
		applicationHandler = i_applicationHandler;
		AppInitializer.init(applicationContext, applicationHandler);
	}

	/**
	 * @return the application context
	 */
	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static Handler getApplicationHandler() {
		return applicationHandler;
	}

	public static AppState getInstance(){
		// Creation happens inside the lock so concurrent first callers share one instance.
		synchronized (lock) {
			if(instance==null){
				instance = new AppState();
			}
			return instance;
		}
	}
	
	public static boolean isInMeeting(){
		return Session.getInstance().isM_bInmeeting();
	}
	
	public void exitMeeting() {
		Session.getInstance().LeaveMeeting();
		return;
	}

	public Intent getIntent() {
		Intent tmp = this.intent;
		return this.intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
