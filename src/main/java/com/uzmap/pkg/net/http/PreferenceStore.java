/*
 * Key-value store that reads and writes entries through the shared CookieHelper, by key.
 */
package com.uzmap.pkg.net.http;

import com.uzmap.pkg.core.net.KeyValueStore;
import com.uzmap.pkg.web.CookieHelper;

public class PreferenceStore implements KeyValueStore {
	
	private CookieHelper store;
	
	public PreferenceStore() {
		store = CookieHelper.getInstance();
	}

	@Override
	public String get(String key) {
		return store.getCookie(key);
	}

	@Override
	public void put(String key, String val) {
		// A null key or value is ignored without an error.
		if (key != null && val != null) {
			store.setCookie(key, val);
		}
	}

}
