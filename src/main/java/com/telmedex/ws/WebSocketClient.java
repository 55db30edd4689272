package com.telmedex.ws;

import org.apache.http.message.BasicNameValuePair;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebSocket client for Socket: hands the connection on to Java-WebSocket and reports it through
 * Listener, on the library's threads. Each connect() opens a new connection, so it can be called
 * again after a disconnect. A wss:// URI is secured by the library with the default
 * SSLSocketFactory.
 */
public class WebSocketClient {

	public interface Listener {
		void onConnect();
		void onMessage(String message);
		void onMessage(byte[] data);
		void onDisconnect(int code, String reason);
		void onError(Exception error);
	}

	private final URI uri;
	private final Listener listener;
	private final Map<String, String> headers = new HashMap<>();
	private org.java_websocket.client.WebSocketClient client;

	public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
		this.uri = uri;
		this.listener = listener;
		if (extraHeaders != null) {
			for (BasicNameValuePair header : extraHeaders) {
				headers.put(header.getName(), header.getValue());
			}
		}
	}

	public void connect() {
		client = new org.java_websocket.client.WebSocketClient(uri, headers) {
			@Override
			public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {
				listener.onConnect();
			}

			@Override
			public void onMessage(String message) {
				listener.onMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				listener.onMessage(data);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				listener.onDisconnect(code, reason);
			}

			@Override
			public void onError(Exception ex) {
				listener.onError(ex);
			}
		};
		client.connect();
	}

	/**
	 * Throws when no connection is open; Socket catches that.
	 */
	public void send(String text) {
		client.send(text);
	}
}
