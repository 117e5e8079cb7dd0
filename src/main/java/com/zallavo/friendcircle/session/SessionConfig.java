/*
 * Carries the SessionInfo the module uses, chosen at construction from a Builder. If the builder
 * has no session, it falls back to the shared UserSession singleton.
 */
package com.zallavo.friendcircle.session;

/**
 * session配置
 */
public class SessionConfig {
	private SessionInfo session;

	public void setSession(SessionInfo session) {
		this.session = session;
	}

	public SessionInfo getSession() {
		return session;
	}

	public SessionConfig(Builder builder) {
		// A null builder session falls back to UserSession.getInstance(), so getSession() is
		// non-null unless setSession(null) is called later.
		this.session = builder.session != null ? builder.session : UserSession.getInstance();
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		private SessionInfo session;

		public Builder setSession(SessionInfo session) {
			this.session = session;
			return this;
		}
	}
}
