/*
 * Holds one immutable request parameter, a required name with any object value, and joins lists of
 * them into query strings. getValue renders a null value as "" and otherwise uses toString.
 */
package com.uzmap.pkg.uzkit.net;

import java.util.List;

import com.uzmap.pkg.common.util.StringUtils;

public class NameValuePair implements Cloneable {

	private final String name;

	private final Object value;

	public NameValuePair(String name, Object value) {
		super();
		if (name == null) {
			throw new IllegalArgumentException("name may not be null");
		}
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value != null ? this.value.toString() : "";
	}

	/**
	 * Returns null for a null or empty list. Pairs with an empty name are skipped and nothing is
	 * URL-encoded, so (a,1),(b,null) gives "a=1&b=".
	 */
	public static String toQueryString(List<NameValuePair> queryParams) {
		if (queryParams == null || queryParams.isEmpty()) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		int size = queryParams.size();
		for (int i = 0; i < size; i++) {
			NameValuePair param = queryParams.get(i);
			String pName = param.getName();
			String pValue = param.getValue();

			if (StringUtils.isEmpty(pName)) {
				continue;
			}
			if (pValue == null) {
				pValue = "";
			}

			sb.append(pName).append("=").append(pValue);
			if (i < size - 1) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * This debug form shows the raw value, e.g. {b=null}, unlike getValue.
	 */
	public String toString() {
		return "{" + name + "=" + value + "}";
	}

}
