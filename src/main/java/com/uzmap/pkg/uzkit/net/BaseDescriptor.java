/*
 * Immutable Descriptor that carries a name, value, type and hint fixed at construction. Only the
 * name is required; the other three may be null and are returned as given.
 */
package com.uzmap.pkg.uzkit.net;

public abstract class BaseDescriptor extends Descriptor {

	private String name;

	private String value;

	private String type;

	private String hint;

	public BaseDescriptor(String name, String value, String type, String hint) {
		if (name == null) {
			throw new IllegalArgumentException("Name must not be null");
		}
		this.name = name;
		this.value = value;
		this.type = type;
		this.hint = hint;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getHint() {
		return hint;
	}
	
}
