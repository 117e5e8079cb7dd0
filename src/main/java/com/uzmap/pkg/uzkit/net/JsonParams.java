/*
 * Converts JSON objects into name/value pairs or string tables used as request parameters.
 * flattenObject and flattenArray call each other recursively to turn nesting into bracketed keys.
 * toPairList expands only top-level arrays, and toHashtable turns every value into a string. Both
 * toHashtable and toPairList return null, not an empty collection, for a null or empty object.
 */
package com.uzmap.pkg.uzkit.net;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.uzmap.pkg.common.util.StringUtils;

public class JsonParams {

	// Flattens nested JSON into form-style keys such as parent[key] and parent[i]
	public static List<NameValuePair> flattenObject(String parent,
			JSONObject obj) {
		// Example: parent "" and {"a":{"b":1,"c":[2,3]}} yield a[b]=1, a[c][]=2 and a[c][]=3. Keys
		// come in whatever order keys() returns.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Iterator<String> children = obj.keys();
		while (children.hasNext()) {
			String key = children.next();
			// opt gives JSONObject.NULL for a JSON null, which is kept as a pair whose value text
			// is "null".
			Object value = obj.opt(key);
			if (!StringUtils.isEmpty(parent)) {
				key = parent + "[" + key + "]";
			}
			if (value instanceof JSONObject) {
				params.addAll(flattenObject(key, (JSONObject) value));
				continue;
			}
			if (value instanceof JSONArray) {
				params.addAll(flattenArray(key, (JSONArray) value));
				continue;
			}
			params.add(new NameValuePair(key, value));
		}
		return params;
	}

	public static List<NameValuePair> flattenArray(String parent,
			JSONArray array) {
		// Objects and arrays inside the array are keyed by index, as parent[0][x]. Scalar elements
		// share the key parent[], so [5,6] under "ids" gives ids[]=5 and ids[]=6.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0, len = array.length(); i < len; i++) {
			Object value = array.opt(i);
			if (value instanceof JSONObject) {
				params.addAll(flattenObject(parent + "[" + i + "]",
						(JSONObject) value));
				continue;
			}
			if (value instanceof JSONArray) {
				params.addAll(flattenArray(parent + "[" + i + "]",
						(JSONArray) value));
				continue;
			}
			// With an empty parent, the element key stays as the parent itself, with no brackets.
			String key = !StringUtils.isEmpty(parent) ? parent + "[]" : parent;
			params.add(new NameValuePair(key, value));
		}
		return params;
	}

	public static Hashtable<String, String> toHashtable(JSONObject jsonObj) {
		if (jsonObj == null || jsonObj.length() == 0) {
			return null;
		}
		Hashtable<String, String> parms = new Hashtable<String, String>(
				jsonObj.length());
		Iterator<String> keyIter = jsonObj.keys();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			String value = jsonObj.optString(key);
			// Empty keys are skipped, and a null value is stored as "" because Hashtable rejects
			// null values.
			if (StringUtils.isEmpty(key)) {
				continue;
			}
			if (value == null) {
				value = "";
			}
			parms.put(key, value);
		}
		return parms;
	}

	public static List<NameValuePair> toPairList(JSONObject jsonParams) {
		if(jsonParams == null || jsonParams.length() == 0) {
			return null;
		}
		List<NameValuePair> parms = new ArrayList<NameValuePair>(
				jsonParams.length());
		Iterator<String> keyIter = jsonParams.keys();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			// An array becomes one pair per non-null element under the same unbracketed key, so
			// {"ids":[1,2]} gives ids=1 and ids=2. Nested objects are not flattened; their value
			// text is the object's JSON.
			Object value = jsonParams.opt(key);
			if(value == null) {
				continue;
			}
			if(value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				int len = array.length();
				for(int j = 0; j < len; j++) {
					Object obj = array.opt(j);
					if(obj != null) {
						NameValuePair pair = new NameValuePair(key, obj);
						parms.add(pair);
					}
				}
				
				continue;
			}
			NameValuePair pair = new NameValuePair(key, value);
			parms.add(pair);
		}
		return parms;
	}
}
