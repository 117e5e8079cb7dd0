/*
 * Keeps one process-wide wrapper over the platform cookie store, built lazily from the runtime
 * context on the first getInstance call; setCookie writes a cookie and then persists it through
 * sync, which uses the legacy sync manager below API 21 and CookieManager.flush from 21 on.
 */
package com.uzmap.pkg.web;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.AppRuntime;

public class CookieHelper {
	private CookieSyncManager syncManager;
	private CookieManager cookieManager;
	
	private static CookieHelper instance;
	
	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static final synchronized CookieHelper getInstance() {
		if (instance == null)
			instance = new CookieHelper(AppRuntime.get().getContext());
		return instance;
	}
	
	private CookieHelper(Context ctx) {
		try {
			// If this fails, syncManager stays null, and sync and stopSync then return without
			// doing anything.
			syncManager = CookieSyncManager.createInstance(ctx);
		} catch (Exception e) { }
		
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= 12) {
			CookieManager.setAcceptFileSchemeCookies(true);
		}
			
		// Below API 21, session and expired cookies are dropped when the singleton is built, which
		// happens once per process.
		if (Build.VERSION.SDK_INT < 21) {
			cookieManager.removeSessionCookie();
			cookieManager.removeExpiredCookie();
		}
	}
	
	public final void sync() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (syncManager == null) return;
			syncManager.sync();
		} else {
			cookieManager.flush();
		}
	}
	
	public final void stopSync() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (syncManager == null) return;
			syncManager.stopSync();
		}
	}
	
	public final void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webView, accept);
		}
	}
	
	public final void setCookie(String url, String value) {
		// A null value is ignored, so nothing is written or flushed.
		if (value == null) return;
		cookieManager.setCookie(url, value);
		sync();
	}
	
	public final String getCookie(String url) {
		return cookieManager.getCookie(url);
	}
}
