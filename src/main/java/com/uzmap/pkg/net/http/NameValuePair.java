/*
 * Immutable name/value pair with a required name and a value that may be null and then reads back
 * as "". Equality and hashing use both fields through null-safe helpers.
 */
package com.uzmap.pkg.net.http;

public class NameValuePair implements Cloneable {

	private final String name;

	private final Object value;

	public NameValuePair(String name, String value) {
		if (name == null)
			throw new IllegalArgumentException("Name may not be null");
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return (this.value != null) ? this.value.toString() : "";
	}

	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (this == object)
			return true;
		if (object instanceof NameValuePair) {
			NameValuePair that = (NameValuePair) object;
			return (this.name.equals(that.name))
					&& (objectsEqual(this.value, that.value));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// For example, name "a" (hash 97) with a null value gives (17*37+97)*37+0 = 26862.
		int hash = 17;
		hash = hashStep(hash, this.name);
		hash = hashStep(hash, this.value);
		return hash;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow clone; the final fields are shared.
		return super.clone();
	}

	static int hashStep(int hash, Object obj) {
		int hc = (obj != null) ? obj.hashCode() : 0;
		return hash * 37 + hc;
	}

	static boolean objectsEqual(Object obj1, Object obj2) {
		return (obj1 == null) ? (obj2 == null) : (obj1.equals(obj2));
	}

}
