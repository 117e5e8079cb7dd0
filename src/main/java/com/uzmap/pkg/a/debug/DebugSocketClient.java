/*
 * Connects a WebSocket client to a debug server and passes its open, close, error and text-message
 * events to one optional DebugSocketListener, logging each event first. The handshake goes through
 * CookieDraft, which adds a Cookie header built from its two fields. The constructor here uses the
 * no-argument draft, so that header reads cusloader=false; appid=null. Incoming fragment frames
 * are masked and handed to sendFrame instead of going to the listener.
 */
package com.uzmap.pkg.a.debug;

import java.net.URI;

import com.uzmap.pkg.uzsocket.client.SocketClient;
import com.uzmap.pkg.uzsocket.client.SocketConnection;
import com.uzmap.pkg.uzsocket.draft.ProtocolDraft;
import com.uzmap.pkg.uzsocket.draft.StandardDraft;
import com.uzmap.pkg.uzsocket.frame.Frame;
import com.uzmap.pkg.uzsocket.frame.MutableFrame;
import com.uzmap.pkg.uzsocket.handshake.HandshakeRequestBuilder;
import com.uzmap.pkg.uzsocket.handshake.HandshakeResponse;

public class DebugSocketClient extends SocketClient {

	/**
	 * Null until setListener is called; every callback checks it, so events that arrive before
	 * then are only logged.
	 */
	private DebugSocketListener listener;

	public DebugSocketClient(URI serverURI) {
		super(serverURI, new CookieDraft());
	}

	public void setListener(DebugSocketListener listener) {
		this.listener = listener;
	}

	@Override
	public void onOpen(HandshakeResponse handshakedata) {
		DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient ------ onOpen");
		if (this.listener != null)
			this.listener.onOpen();
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient onClose");
		if (this.listener != null)
			this.listener.onClose(code, reason, remote);
	}

	@Override
	public void onError(Exception e) {
		DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient ------ onError\n" + e);
		if (this.listener != null)
			this.listener.onError(e);
	}

	@Override
	public void onMessage(String message) {
		DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient ------ onMessage: " + message);
		forwardMessage(message);
	}

	/**
	 * Assumes the frame is a MutableFrame, since the cast throws otherwise; the frame is marked
	 * masked before sendFrame sends it.
	 */
	@Override
	public void onFragment(SocketConnection conn, Frame frame) {
		((MutableFrame) frame).setMasked(true);
		sendFrame(frame);
	}

	private void forwardMessage(String message) {
		if (this.listener != null)
			this.listener.onMessage(message);
	}

	/**
	 * Falls back to the default form only when getUri returns null.
	 */
	@Override
	public String toString() {
		if (getUri() != null) {
			return getUri().toString();
		}
		return super.toString();
	}

	// Sends the loader flag and app id as a cookie with the handshake request
	static class CookieDraft extends StandardDraft
	{
		private boolean cusLoader;
		private String appId;

		/**
		 * Returning copy() keeps cusLoader and appId in every copy made through copyDraft, so the
		 * Cookie header is not lost in a copy.
		 */
		@Override
		public ProtocolDraft copyDraft() {
			return copy();
		}

		public CookieDraft() {

		}

		public CookieDraft(boolean cusLoader, String appId)
		{
			this.cusLoader = cusLoader;
			this.appId = appId;
		}

		@Override
		public HandshakeRequestBuilder processClientRequest(HandshakeRequestBuilder request) {
			super.processClientRequest(request);
			request.put("Cookie", buildCookie());
			return request;
		}

		/**
		 * With cusLoader true and appId "A1" this gives "cusloader=true; appid=A1"; a null appId
		 * is appended as the text null.
		 */
		private String buildCookie() {
			StringBuffer sb = new StringBuffer();
			sb.append("cusloader").append("=").append(cusLoader);
			sb.append("; ");
			sb.append("appid").append("=").append(appId);
			return sb.toString();
		}

		public CookieDraft copy()
		{
			return new CookieDraft(this.cusLoader, this.appId);
		}
	}

	public interface DebugSocketListener {

		public void onClose(int code, String reason, boolean remote);

		public void onError(Exception ex);

		public void onMessage(String message);

		public void onOpen();
	}
}
