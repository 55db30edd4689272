package com.telmedex.www;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A second user's socket, speaking the app's frames to the server stand-in: bound to the user with "c" on tag 0,
 * then requests on tags 1, 2, ...; every frame it receives is kept.
 */
class Peer extends WebSocketClient {
	final List<JSONObject> frames = new CopyOnWriteArrayList<>();
	private int tag;

	Peer(String url, long user, long secret) throws Exception {
		super(new URI(url));
		connectBlocking();
		send("0", "c", new JSONObject().put("user_id", "" + user).put("secret_id", "" + secret));
	}

	void request(String url, JSONObject post) {
		send("" + (++tag), url, post);
	}

	private void send(String tag, String url, JSONObject post) {
		try {
			send(new JSONObject().put("tag", tag).put("url", url).put("post", post).toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether a live frame (tag 0) carried this key with a value whose text contains this text. */
	boolean got(String key, String text) {
		for (JSONObject f : frames) {
			JSONObject o = f.optInt("tag") == 0 ? f.optJSONObject("out") : null;
			if (o != null && o.has(key) && o.opt(key).toString().contains(text))
				return true;
		}
		return false;
	}

	@Override
	public void onMessage(String s) {
		try {
			frames.add(new JSONObject(s));
		} catch (Exception e) {
			// not a frame of the protocol
		}
	}

	@Override
	public void onOpen(ServerHandshake h) {
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
	}

	@Override
	public void onError(Exception e) {
	}
}
