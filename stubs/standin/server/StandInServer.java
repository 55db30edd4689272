// Stand-in for the app's backend, which cannot be had: a WebSocket endpoint speaking the app's
// frames ({"tag","url","post"} in, {"tag","out"} out, tag 0 the live channel) and an HTTP endpoint
// taking the multipart uploads and serving the stored files (a plain placeholder for a picture it
// holds no file for). Loopback only; state in Store.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StandInServer {

	/** One socket of the app: the user it is bound to by "c" and its live cursors. */
	static class Conn {
		WebSocket ws;
		long uid, m, n, r, s, curChat, listenTarget;
		int listenT;
		String captcha;
		/** New comments on the post this socket listens to, for the next push. */
		final List<Long> pend = new ArrayList<>();
	}

	final Store store = new Store();
	final Api api = new Api(store, this);
	final List<Conn> conns = new ArrayList<>();
	private final Ws ws;
	private final HttpServer http;
	private final CountDownLatch started = new CountDownLatch(1);
	private final ScheduledExecutorService writes = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "StandInServer-writes");
		t.setDaemon(true);
		return t;
	});

	/** Ports 0 pick free ports; seed is a JSON file of users and content, or null to start empty. */
	public StandInServer(int wsPort, int httpPort, String seed) throws Exception {
		if (seed != null)
			store.load(seed);
		InetAddress lo = InetAddress.getLoopbackAddress();
		ws = new Ws(new InetSocketAddress(lo, wsPort));
		ws.setReuseAddr(true);
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		http.createContext("/", this::http);
	}

	public void start() throws InterruptedException {
		ws.start();
		http.start();
		started.await(10, TimeUnit.SECONDS);
		writes.scheduleWithFixedDelay(this::writeAgain, 100, 100, TimeUnit.MILLISECONDS);
	}

	/**
	 * The WebSocket library's selector sets a socket back to reading once it has written what was queued, and may do
	 * so just after a worker queued a reply and asked for writing; that reply would then wait for the socket's next
	 * frame, which the app, waiting for the reply, doesn't send. Such a socket is asked for writing again.
	 */
	private void writeAgain() {
		for (WebSocket w : ws.getConnections()) {
			SelectionKey key = ((WebSocketImpl) w).getSelectionKey();
			try {
				if (w.hasBufferedData() && key != null && (key.interestOps() & SelectionKey.OP_WRITE) == 0) {
					key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
					key.selector().wakeup();
				}
			} catch (CancelledKeyException e) {
				// closed meanwhile
			}
		}
	}

	public void stop() throws InterruptedException {
		writes.shutdownNow();
		ws.stop(1000);
		http.stop(0);
	}

	public int getWsPort() {
		return ws.getPort();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	/** The app's socket address, e.g. ws://127.0.0.1:PORT/wss/ . */
	public String getWsUrl() {
		return "ws://127.0.0.1:" + getWsPort() + "/wss/";
	}

	/** Base of the HTTP side: uploads go to BASE/api/upload/uploader/..., files are under BASE/files/ . */
	public String getHttpUrl() {
		return "http://127.0.0.1:" + getHttpPort() + "/";
	}

	/** The code last sent to this e-mail or phone (sign-up, recovery) or shown in this captcha. */
	public String getCode(String emailOrTel) {
		synchronized (store) {
			return store.getCode(emailOrTel);
		}
	}

	public Store getStore() {
		return store;
	}

	/** Runs one request as this user would from the app (another person acting while a test watches). */
	public Object act(long uid, String url, JSONObject post) throws Exception {
		synchronized (store) {
			Conn c = new Conn();
			c.uid = uid;
			Object out = api.call(c, url, post);
			flush();
			return out;
		}
	}

	/** Args: [seed.json|-] [wsPort] [httpPort]. */
	public static void main(String[] args) throws Exception {
		String seed = args.length > 0 && !args[0].equals("-") ? args[0] : null;
		StandInServer s = new StandInServer(args.length > 1 ? Integer.parseInt(args[1]) : 0,
				args.length > 2 ? Integer.parseInt(args[2]) : 0, seed);
		s.start();
		System.out.println("socket  " + s.getWsUrl());
		System.out.println("uploads " + s.getHttpUrl() + "api/upload/uploader/");
		System.out.println("files   " + s.getHttpUrl() + "files/");
	}

	// ---------------------------------------------------------------- WebSocket

	private class Ws extends WebSocketServer {
		Ws(InetSocketAddress a) {
			super(a);
		}

		@Override
		public void onOpen(WebSocket w, ClientHandshake h) {
			Conn c = new Conn();
			c.ws = w;
			w.setAttachment(c);
		}

		@Override
		public void onClose(WebSocket w, int code, String reason, boolean remote) {
			Conn c = w.getAttachment();
			synchronized (store) {
				conns.remove(c);
				try {
					if (c != null && c.uid != 0)
						api.offline(c.uid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				flush();
			}
		}

		@Override
		public void onMessage(WebSocket w, String text) {
			if (text.trim().equals("100")) {
				w.close();
				return;
			}
			JSONObject f;
			try {
				f = (JSONObject) new JSONTokener(escapeControls(text)).nextValue();
			} catch (Exception e) {
				return;
			}
			Conn c = w.getAttachment();
			int tag = f.optInt("tag");
			String url = f.optString("url");
			JSONObject post = f.optJSONObject("post");
			if (post == null)
				post = new JSONObject();
			synchronized (store) {
				Object out;
				try {
					if (tag == 0 && url.equals("c"))
						out = api.live(c, post);
					else
						out = api.call(c, url, post);
				} catch (Exception e) {
					e.printStackTrace();
					out = "";
				}
				send(c, tag, out == null ? "" : out);
				flush();
			}
		}

		@Override
		public void onError(WebSocket w, Exception e) {
			if (w == null)
				e.printStackTrace();
		}

		@Override
		public void onStart() {
			started.countDown();
		}
	}

	void bind(Conn c) {
		if (!conns.contains(c))
			conns.add(c);
	}

	void send(Conn c, int tag, Object out) {
		try {
			c.ws.send(new JSONObject().put("tag", tag).put("out", out).toString());
		} catch (Exception e) {
			// closed meanwhile
		}
	}

	/** Sends the live changes of every user the last request touched to that user's sockets. */
	void flush() {
		for (Conn c : new ArrayList<>(conns))
			if (api.dirty.contains(c.uid) || !c.pend.isEmpty()) {
				JSONObject d = api.delta(c, false);
				if (d.length() > 0)
					send(c, 0, d);
			}
		api.dirty.clear();
		api.events.clear();
	}

	/** The client escapes only \ and " in values: raw control characters are escaped here. */
	static String escapeControls(String s) {
		StringBuilder b = new StringBuilder(s.length());
		boolean in = false, esc = false;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (in && ch < 0x20 && !esc) {
				b.append(String.format("\\u%04x", (int) ch));
				continue;
			}
			if (esc)
				esc = false;
			else if (ch == '\\' && in)
				esc = true;
			else if (ch == '"')
				in = !in;
			b.append(ch);
		}
		return b.toString();
	}

	// ---------------------------------------------------------------- HTTP

	private void http(HttpExchange x) {
		try {
			String path = x.getRequestURI().getPath();
			int u = path.indexOf("/uploader/");
			if (x.getRequestMethod().equals("POST") && u >= 0) {
				Map<String, String> q = query(x.getRequestURI().getRawQuery());
				byte[] body = readAll(x.getRequestBody());
				String[] part = filePart(x.getRequestHeaders().getFirst("Content-Type"), body);
				Object out;
				synchronized (store) {
					out = part == null ? null : api.upload(q, path.substring(u + 10).split("/"), part[0],
							body, Integer.parseInt(part[1]), Integer.parseInt(part[2]));
					flush();
				}
				if (out == null)
					reply(x, 403, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
				else
					reply(x, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			// <table>/<size>/<id>.<rand>.<ext> or 25/<id>.<rand>; covers (size c) are kept apart
			String[] p = path.split("/");
			String[] n = p[p.length - 1].split("\\.");
			String key = (p.length > 1 && p[p.length - 2].equals("c") ? "c/" : "") + n[0] + (n.length > 1 ? "." + n[1] : "");
			byte[] f;
			String type;
			synchronized (store) {
				f = store.files.get(key);
				type = store.fileTypes.get(key);
			}
			if (f == null && n[n.length - 1].matches("(?i)jpe?g|png|gif|webp"))
				reply(x, 200, "image/png", placeholder(p.length > 2 ? p[p.length - 3] : "", p.length > 1 ? p[p.length - 2] : ""));
			else if (f == null)
				reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else
				reply(x, 200, type, f);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(x, 500, "text/plain", new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	/** Colours of the placeholders by the address's table: 0 other, 1 people, 2 pages, 3 groups, 4 events, 5 photos, 6 videos. */
	static final int[] PLACEHOLDER = {0xBDBDBD, 0x26A69A, 0xFB8C00, 0x8E24AA, 0xE53935, 0x90A4AE, 0x37474F};

	/**
	 * A picture it holds no file for, as missing art: a filled circle for a profile's picture, a plain square for a
	 * cover (size c, slate), a photo, a video's thumbnail or anything else, in the colour of its table.
	 */
	static byte[] placeholder(String table, String size) throws Exception {
		int t = table.matches("[1-6]") ? Integer.parseInt(table) : 0;
		boolean cover = size.equals("c");
		BufferedImage b = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(cover ? 0x546E7A : PLACEHOLDER[t]));
		if (t >= 1 && t <= 4 && !cover)
			g.fillOval(0, 0, 160, 160);
		else
			g.fillRect(0, 0, 160, 160);
		g.dispose();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(b, "png", o);
		return o.toByteArray();
	}

	static String type(String name) {
		String e = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (e) {
			case "jpg": case "jpeg": return "image/jpeg";
			case "png": return "image/png";
			case "gif": return "image/gif";
			case "mp4": return "video/mp4";
			case "mp3": return "audio/mpeg";
			default: return "application/octet-stream";
		}
	}

	private static void reply(HttpExchange x, int code, String type, byte[] b) throws Exception {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[65536];
		for (int n; (n = in.read(b)) > 0; )
			o.write(b, 0, n);
		return o.toByteArray();
	}

	static Map<String, String> query(String q) throws Exception {
		Map<String, String> m = new HashMap<>();
		for (String kv : q == null ? new String[0] : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	/** First file part of a multipart body: {file name, start, end} of its bytes in body. */
	static String[] filePart(String contentType, byte[] body) {
		if (contentType == null || !contentType.contains("boundary="))
			return null;
		String bd = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		byte[] delim = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
		String s = new String(body, StandardCharsets.ISO_8859_1);
		String d = new String(delim, StandardCharsets.ISO_8859_1);
		for (int p = s.indexOf(d); p >= 0; ) {
			int next = s.indexOf("\r\n" + d, p + d.length());
			int hEnd = s.indexOf("\r\n\r\n", p);
			if (next < 0 || hEnd < 0 || hEnd > next)
				return null;
			String head = s.substring(p, hEnd);
			int fn = head.indexOf("filename=\"");
			if (fn >= 0) {
				String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
				name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				return new String[]{name, String.valueOf(hEnd + 4), String.valueOf(next)};
			}
			p = next + 2;
		}
		return null;
	}
}
