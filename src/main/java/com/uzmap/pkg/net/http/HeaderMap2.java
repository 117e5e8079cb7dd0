/*
 * Hashtable of header strings that also records each name in lower case, so containsHeader matches
 * names regardless of case.
 */
package com.uzmap.pkg.net.http;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class HeaderMap2 extends Hashtable {

	private static final long serialVersionUID = 3510030188401815756L;

	/**
	 * A lower-cased name is appended on every put, including repeated ones.
	 */
	private List<String> lowerKeys = new ArrayList<String>();
	@Override
	public Object put(Object k, Object v) {
		// Keys and values must be Strings, or the casts throw ClassCastException.
		return putHeader((String) k, (String) v);
	}

	public synchronized String putHeader(String k, String v) {
		lowerKeys.add(k.toLowerCase());
		return (String)super.put(k, v);
	}
	
	public boolean containsHeader(String k) {
		String key = k.toLowerCase();
		return lowerKeys.contains(key);
	}
}
