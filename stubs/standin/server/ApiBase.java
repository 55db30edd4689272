// Stand-in for the app's backend: base of the stand-in server's endpoints (request dispatch, live
// channel, session, feed and the shared reply shapes). Each endpoint reads and changes the Store
// from the request and answers in the shapes the app's decoders read.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer.Conn;

import static standin.server.Store.h;
import static standin.server.Store.now;

class ApiBase {

	/** One request: the socket, its user, the url split at '/', the post. */
	static class X {
		Conn c;
		long me;
		String url;
		String[] seg;
		JSONObject p;
		Matcher m;

		String s(String k) {
			return p.optString(k);
		}

		long l(String k) {
			try {
				return Long.parseLong(p.optString(k).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		int i(String k) {
			return (int) l(k);
		}

		long g(int group) {
			return Long.parseLong(m.group(group));
		}
	}

	interface H {
		Object run(X x) throws Exception;
	}

	static final int PAGE = 10;

	final Store st;
	final StandInServer srv;
	/** Users whose live state changed during the current request. */
	final Set<Long> dirty = new LinkedHashSet<>();
	/** One-off live keys (typing, sen, onlines, offlines, comment) per user for the next push. */
	final Map<Long, JSONObject> events = new HashMap<>();
	private final Map<String, H> exact = new HashMap<>();
	private final List<Object[]> patterns = new ArrayList<>();

	ApiBase(Store st, StandInServer srv) {
		this.st = st;
		this.srv = srv;
		session();
		feed();
	}

	void on(String url, H h) {
		exact.put(url, h);
	}

	void on(Pattern p, H h) {
		patterns.add(new Object[]{p, h});
	}

	static Pattern re(String s) {
		return Pattern.compile(s);
	}

	Object call(Conn c, String url, JSONObject p) throws Exception {
		X x = new X();
		x.c = c;
		x.me = c == null ? 0 : c.uid;
		x.url = url;
		x.seg = url.split("/");
		x.p = p;
		H h = exact.get(url);
		if (h == null)
			for (Object[] e : patterns) {
				Matcher m = ((Pattern) e[0]).matcher(url);
				if (m.matches()) {
					x.m = m;
					h = (H) e[1];
					break;
				}
			}
		if (h == null && x.me != 0 && url.matches("[\\w.\\-]+") && st.byUrl(url) != null)
			h = exact.get("byUrl");
		if (h == null || st.user(x.me) == null && !url.matches("login|captchaimg|register.*|recover/.*"))
			return "";
		return h.run(x);
	}

	// ================================================================ live channel

	/** "c" on tag 0: binds the socket to the user and answers with the live object. */
	JSONObject live(Conn c, JSONObject p) throws JSONException {
		JSONObject u = st.user(p.optLong("user_id"));
		if (u == null || u.optLong("secret") != p.optLong("secret_id") || u.optBoolean("blockedDevice"))
			return new JSONObject().put("login", 0);
		boolean first = p.optString("first").equals("1");
		boolean wasOnline = online(u.getLong("id"));
		c.uid = u.getLong("id");
		c.m = p.optLong("m");
		c.n = p.optLong("n");
		c.r = p.optLong("r");
		c.s = p.optLong("s");
		c.curChat = p.optLong("curChat");
		st.latestVersion = Math.max(st.latestVersion, p.optInt("v"));
		srv.bind(c);
		u.put("lastSeen", now());
		JSONObject o = delta(c, first);
		if (first) {
			JSONObject seen = u.optJSONObject("seenMarks");
			o.put("lastNotf", seen != null ? seen : new JSONObject().put("n", 0).put("s", 0).put("r", 0).put("m", 0));
		}
		o.put("msgLock", u.optInt("lock", 1));
		o.put("homeCountry", u.optString("homeCountry", "0"));
		o.put("hasTel", u.getJSONArray("tels").length() > 0 ? 1 : 0);
		o.put("url", u.optString("url"));
		o.put("adEnable", u.optString("adEnable", "0"));
		o.put("adStart", u.optInt("adStart"));
		o.put("adSleep", u.optInt("adSleep"));
		o.put("adFb", u.optInt("adFb"));
		if (!wasOnline)
			for (long f : st.friendsOf(c.uid))
				event(f, "onlines", new JSONArray().put(status(c.uid)));
		return o;
	}

	boolean online(long uid) {
		for (Conn c : srv.conns)
			if (c.uid == uid)
				return true;
		return false;
	}

	JSONArray status(long uid) {
		JSONObject u = st.user(uid);
		return new JSONArray().put(uid).put(u.optInt("lastSeen")).put(String.valueOf(u.optLong("rand"))).put(h(st.name(1, uid)));
	}

	void offline(long uid) throws JSONException {
		if (online(uid) || st.user(uid) == null)
			return;
		st.user(uid).put("lastSeen", now());
		for (long f : st.friendsOf(uid))
			event(f, "offlines", new JSONArray().put(status(uid)));
	}

	/** Adds a one-off live entry for user u; arrays are appended, other values replace. */
	void event(long u, String key, Object v) throws JSONException {
		JSONObject e = events.get(u);
		if (e == null)
			events.put(u, e = new JSONObject());
		if (v instanceof JSONArray && !key.equals("typing")) {
			JSONArray a = e.optJSONArray(key);
			if (a == null)
				e.put(key, a = new JSONArray());
			a.put(v instanceof JSONArray && ((JSONArray) v).opt(0) instanceof JSONArray ? ((JSONArray) v).get(0) : v);
		} else
			e.put(key, v);
		dirty.add(u);
	}

	void touch(long u) {
		if (u != 0)
			dirty.add(u);
	}

	/** What changed for this socket since its cursors: notifications, requests, suggestions, messages. */
	JSONObject delta(Conn c, boolean first) {
		try {
			JSONObject o = new JSONObject();
			Refs refs = new Refs();
			long me = c.uid;
			JSONArray a = new JSONArray();
			for (JSONObject n : st.notifs.descendingMap().values()) {
				if (n.getLong("id") <= c.n || a.length() > 150)
					break;
				if (n.getLong("to") != me)
					continue;
				a.put(new JSONArray().put("" + n.get("id")).put("" + n.get("tf")).put("" + n.get("idf")).put("" + n.get("table"))
						.put("" + n.get("target")).put("" + n.optLong("storage")).put("" + n.optLong("storageRand"))
						.put("" + n.get("tableOwner")).put("" + n.get("idOwner")).put("" + n.get("type")).put("" + n.get("time"))
						.put(n.optString("more")));
				refs.add(n.getInt("tf"), n.getLong("idf"));
				refs.add(n.getInt("tableOwner"), n.getLong("idOwner"));
			}
			for (int i = 0; i < a.length(); i++)
				c.n = Math.max(c.n, a.getJSONArray(i).getLong(0));
			if (a.length() > 0)
				o.put("notf", a);
			JSONArray fr = new JSONArray(), fs = new JSONArray();
			for (JSONObject r : st.requests.descendingMap().values()) {
				long id = r.getLong("id");
				if (r.getLong("to") != me)
					continue;
				if (r.optString("kind").equals("r") && id > c.r) {
					fr.put(new JSONArray().put("" + id).put("" + r.get("from")).put("" + r.get("time")).put("" + st.mutual(me, r.getLong("from"))));
					refs.add(1, r.getLong("from"));
				} else if (r.optString("kind").equals("s") && id > c.s) {
					fs.put(new JSONArray().put("" + id).put("" + r.get("from")).put("" + r.get("target")));
					refs.add(1, r.getLong("from"));
					refs.add(1, r.getLong("target"));
				}
			}
			for (int i = 0; i < fr.length(); i++)
				c.r = Math.max(c.r, fr.getJSONArray(i).getLong(0));
			for (int i = 0; i < fs.length(); i++)
				c.s = Math.max(c.s, fs.getJSONArray(i).getLong(0));
			if (fr.length() > 0)
				o.put("fr", fr);
			if (fs.length() > 0)
				o.put("fs", fs);
			JSONArray msg = new JSONArray();
			Map<Long, JSONObject> last = new LinkedHashMap<>();
			for (JSONObject m : st.messages.values()) {
				if (!mine(m, me))
					continue;
				if (first)
					last.put(other(m, me), m);
				else if (m.getLong("id") > c.m)
					msg.put(msgRow(m));
				c.m = Math.max(c.m, m.getLong("id"));
			}
			if (first) {
				List<JSONObject> l = new ArrayList<>(last.values());
				Collections.sort(l, (x, y) -> Long.compare(x.optLong("id"), y.optLong("id")));
				for (JSONObject m : l) {
					msg.put(msgRow(m));
					refs.add(1, other(m, me));
				}
				if (msg.length() > 0)
					o.put("msg", msg);
			} else if (msg.length() > 0) {
				for (int i = 0; i < msg.length(); i++) {
					refs.add(1, msg.getJSONArray(i).getLong(1));
					refs.add(1, msg.getJSONArray(i).getLong(2));
				}
				o.put("chatMsg", msg);
			}
			JSONObject e = events.get(me);
			if (e != null)
				for (java.util.Iterator<String> k = e.keys(); k.hasNext(); ) {
					String key = k.next();
					o.put(key, e.get(key));
				}
			if (!c.pend.isEmpty()) {
				JSONArray rows = new JSONArray();
				for (long id : c.pend) {
					JSONArray r = commentRow(st.comments.get(id), me);
					r.put(13, r.get(16));
					while (r.length() > 14)
						r.remove(14);
					rows.put(r);
				}
				c.pend.clear();
				o.put("comment", new JSONObject().put("table", c.listenT).put("target", c.listenTarget).put("data", rows));
			}
			if (o.length() > 0)
				refs.put(o);
			return o;
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}

	static boolean mine(JSONObject m, long me) {
		if (m.optLong("from") != me && m.optLong("to") != me)
			return false;
		JSONArray d = m.optJSONArray("del");
		for (int i = 0; d != null && i < d.length(); i++)
			if (d.optLong(i) == me)
				return false;
		return true;
	}

	static long other(JSONObject m, long me) {
		return m.optLong("from") == me ? m.optLong("to") : m.optLong("from");
	}

	JSONArray msgRow(JSONObject m) throws JSONException {
		return new JSONArray().put("" + m.get("id")).put("" + m.get("from")).put("" + m.get("to")).put(h(m.optString("body")))
				.put("" + m.get("time")).put(m.optString("type", "0"));
	}

	/** Collects the profiles a live object names, sent along as u, p, g, e. */
	class Refs {
		final Map<Integer, Set<Long>> ids = new HashMap<>();

		void add(int t, long id) {
			if (t < 1 || t > 4 || id == 0)
				return;
			Set<Long> s = ids.get(t);
			if (s == null)
				ids.put(t, s = new LinkedHashSet<>());
			s.add(id);
		}

		void put(JSONObject o) throws JSONException {
			String[] k = {"", "u", "p", "g", "e"};
			for (Map.Entry<Integer, Set<Long>> e : ids.entrySet()) {
				JSONArray a = new JSONArray();
				for (long id : e.getValue())
					a.put(st.ref(e.getKey(), id));
				o.put(k[e.getKey()], a);
			}
		}
	}

	/** A notification for user to (not for oneself). */
	void notify(long to, int tf, long idf, int table, long target, int type, String more) throws JSONException {
		if (to == 0 || (tf == 1 && to == idf) || st.user(to) == null)
			return;
		JSONObject it = table == 10 ? st.comments.get(target) : st.items.get(target);
		JSONObject n = new JSONObject();
		n.put("id", st.nid()).put("to", to).put("tf", tf).put("idf", idf).put("table", table).put("target", target)
				.put("storage", it == null ? 0 : it.optLong("storage")).put("storageRand", it == null ? 0 : it.optLong("storageRand"))
				.put("tableOwner", it == null ? 1 : it.optInt("ut", 1)).put("idOwner", it == null ? to : it.optLong("uid"))
				.put("type", type).put("time", now()).put("more", more == null ? "" : more);
		if (table >= 1 && table <= 4)
			n.put("tableOwner", table).put("idOwner", target);
		st.notifs.put(n.getLong("id"), n);
		touch(to);
	}

	// ================================================================ session

	JSONObject me(X x) {
		return st.user(x.me);
	}

	void session() {
		on("c/ic", x -> {
			JSONObject u = me(x);
			if (u == null)
				return "0";
			JSONObject m = u.optJSONObject("seenMarks");
			if (m == null)
				u.put("seenMarks", m = new JSONObject().put("n", 0).put("s", 0).put("r", 0).put("m", 0));
			if (x.s("f").equals("r"))
				m.put("r", x.l("r")).put("s", x.l("s"));
			else if (x.s("f").equals("m") || x.s("f").equals("n"))
				m.put(x.s("f"), x.l("v"));
			return "1";
		});
		on("login", x -> {
			JSONObject u;
			if (x.p.has("email")) {
				u = st.findUser("emails", x.s("email").trim());
				if (u == null)
					return new JSONObject().put("status", 0).put("reason", "email");
			} else {
				u = st.findUser("tels", Store.digits(x.s("tel")));
				if (u == null || u.optBoolean("unverified"))
					return new JSONObject().put("status", 0).put("reason", "tel");
			}
			if (!u.optString("password").equals(x.s("password")))
				return new JSONObject().put("status", 0).put("reason", "pass");
			if (x.p.has("androidId"))
				u.put("androidId", x.s("androidId"));
			// the socket is the user's from now on: the app sends what it queued after logging in before "c"
			if (x.c != null)
				x.c.uid = u.getLong("id");
			return loginReply(u);
		});
		on("register/getPhoneCodes", x -> {
			JSONArray a = new JSONArray();
			for (String[] c : COUNTRIES)
				a.put(new JSONArray().put(c[0]).put(c[1]));
			return a;
		});
		on("profile/addLocation", x -> {
			me(x).put("lat", x.s("lat")).put("lng", x.s("lng"));
			return "1";
		});
		on("profile/addAndroidDeviceToken", x -> {
			me(x).put("deviceToken", x.s("androidDeviceToken")).put("lang", x.s("lang"));
			return "1";
		});
		on("fn/newCrash", x -> {
			System.err.println("stand-in server: crash report from user " + x.me + ":\n" + x.s("body"));
			me(x).append("crashes", new JSONObject().put("body", x.s("body")).put("v", x.s("v")).put("os", x.s("os"))
					.put("osv", x.s("osv")).put("time", now()));
			return "1";
		});
		on("lang/clr", x -> {
			me(x).put("clr", Integer.parseInt(x.s("id"), 16));
			return "1";
		});
		on("profile/flist", x -> flist(x.me));
		on("jsflist", x -> String.valueOf(flistCode(x.me)));
	}

	JSONObject loginReply(JSONObject u) throws JSONException {
		JSONArray tels = u.getJSONArray("tels");
		JSONObject o = new JSONObject();
		o.put("status", 1).put("time", now()).put("user_id", u.getLong("id")).put("secret_id", u.getLong("secret"))
				.put("rand", u.getLong("rand")).put("name", h(st.name(1, u.getLong("id"))))
				.put("fjscode", flistCode(u.getLong("id"))).put("fjscode_done", 0).put("clr", u.optInt("clr"))
				.put("tel", tels.length() > 0 ? tels.getString(0) : "0").put("url", u.optString("url"))
				.put("md5contact", "").put("filter", u.optInt("filter")).put("topOnly", u.optInt("topOnly"))
				.put("lengthFilter", u.optInt("lengthFilter")).put("adsFlag", false).put("adsLastClick", 0)
				.put("isHide", u.optInt("isHide")).put("sex", u.optInt("sex", -1)).put("lock", u.optInt("lock", 1))
				.put("homeCountry", u.optString("homeCountry", "0")).put("adLastRun", 0).put("bDate", u.optString("bDate"));
		return o;
	}

	/** People you may know (friends of friends first), pages and groups not yet joined. */
	JSONObject flist(long me) throws JSONException {
		JSONObject u = st.user(me);
		JSONArray hidden = u == null ? new JSONArray() : u.optJSONArray("hiddenSuggest");
		String hid = hidden == null ? "" : hidden.toString();
		List<Long> people = new ArrayList<>();
		for (long id : st.prof.get(1).keySet())
			if (id != me && !st.isFriend(me, id) && st.pending(me, id) == null && st.pending(id, me) == null && !hid.contains("\"1:" + id + "\"")
					&& !st.blocked(1, id, 1, me) && !st.blocked(1, me, 1, id))
				people.add(id);
		Collections.sort(people, (a, b) -> st.mutual(me, b) - st.mutual(me, a));
		JSONArray pmn = new JSONArray();
		for (long id : people.subList(0, Math.min(20, people.size())))
			pmn.put(new JSONArray().put("" + id).put("" + st.rand(1, id)).put(h(st.name(1, id))).put("" + st.mutual(me, id)));
		JSONObject o = new JSONObject().put("pmn", pmn);
		String[] k = {"", "", "page", "group"};
		for (int t = 2; t <= 3; t++) {
			JSONArray a = new JSONArray();
			for (JSONObject p : st.prof.get(t).values())
				if (!st.members(t, p.getLong("id")).containsKey(me) && !hid.contains("\"" + t + ":" + p.get("id") + "\"") && a.length() < 20)
					a.put(new JSONArray().put("" + p.get("id")).put("" + t).put("" + st.fans(t, p.getLong("id"))).put(p.optString("url"))
							.put(h(p.optString("name"))).put("" + p.get("rand")));
			o.put(k[t], a);
		}
		return o;
	}

	long flistCode(long me) throws JSONException {
		return flist(me).toString().hashCode() & 0x7fffffffL;
	}

	static final String[][] COUNTRIES = {{"1", "United States"}, {"44", "United Kingdom"}, {"20", "Egypt"},
			{"33", "France"}, {"34", "Spain"}, {"49", "Germany"}, {"212", "Morocco"}, {"213", "Algeria"},
			{"216", "Tunisia"}, {"961", "Lebanon"}, {"962", "Jordan"}, {"963", "Syria"}, {"964", "Iraq"},
			{"965", "Kuwait"}, {"966", "Saudi Arabia"}, {"971", "United Arab Emirates"}, {"974", "Qatar"}};

	// ================================================================ feed and posts

	void feed() {
		on("wall/0/0", x -> {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject it : st.items.descendingMap().values())
				if (inFeed(it, x.me))
					l.add(it);
			JSONArray data = page(l, x);
			if (!x.p.has("id") || x.l("id") == Long.MAX_VALUE)
				sponsored(data, x.me);
			JSONObject o = new JSONObject().put("data", data);
			o.put("av", st.latestVersion).put("hash", hashTop());
			return o;
		});
		on(re("wall/(\\d+)/([1-4])"), x -> {
			int t = (int) x.g(2);
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject it : st.items.descendingMap().values())
				if (onWall(it, t, x.g(1)))
					l.add(it);
			return new JSONObject().put("data", page(l, x));
		});
		on(re("wall/([^/]+)/80"), x -> {
			String tag = x.m.group(1).replace("#", "").toLowerCase();
			List<JSONObject> l = new ArrayList<>();
			Map<String, Integer> rel = new LinkedHashMap<>();
			for (JSONObject it : st.items.descendingMap().values()) {
				List<String> tags = Store.hashtags(Store.textOf(src(it)));
				boolean has = false;
				for (String s : tags)
					has |= s.equalsIgnoreCase(tag);
				if (has && wallable(it) && st.canSee(it, x.me)) {
					l.add(it);
					for (String s : tags)
						if (!s.equalsIgnoreCase(tag))
							rel.put(s, rel.containsKey(s) ? rel.get(s) + 1 : 1);
				}
			}
			return new JSONObject().put("data", page(l, x)).put("hashs", new JSONArray(top(rel, 10)));
		});
	}

	/** Shows the post of the first running ad as the second row of the feed's first page, with its ad object. */
	void sponsored(JSONArray data, long me) throws JSONException {
		for (JSONObject ad : st.ads.values()) {
			JSONObject it = st.items.get(ad.optLong("target"));
			if (ad.optInt("userStatus") != 1 || ad.optInt("adminStatus") > 1 || ad.optDouble("todaySpend", 0) >= ad.optDouble("priceByDay", 0)
					|| it == null || it.optInt("t") != ad.optInt("table") || !wallable(it) || !st.canSee(it, me))
				continue;
			long by = ad.optLong("by");
			JSONObject w = wallPost(it, me).put("ad", new JSONObject().put("utype", relation(me, it.optInt("ut"), it.optLong("uid")))
					.put("id", ad.getLong("id")).put("uid", by).put("urand", st.rand(1, by)).put("uurl", st.url(1, by))
					.put("uname", h(st.name(1, by))).put("ushow", ad.optString("userIsShow", "1").equals("0") ? 0 : 1));
			List<Object> rows = new ArrayList<>();
			for (int i = data.length() - 1; i >= 0; i--)
				if (!data.getJSONObject(i).optString("wid").equals(w.optString("wid")))
					rows.add(0, data.get(i));
				else
					data.remove(i);
			rows.add(Math.min(1, rows.size()), w);
			while (data.length() > 0)
				data.remove(0);
			for (Object r : rows)
				data.put(r);
			ad.put("totalView", ad.optInt("totalView") + 1).put("todayView", ad.optInt("todayView") + 1);
			return;
		}
	}

	boolean wallable(JSONObject it) {
		return !it.optBoolean("deleted") && !it.optBoolean("temp") && it.optInt("t") != 10 && src(it) != null;
	}

	boolean inFeed(JSONObject it, long me) {
		if (!wallable(it) || !st.canSee(it, me))
			return false;
		int ut = it.optInt("ut");
		long uid = it.optLong("uid");
		JSONArray on = it.optJSONArray("on");
		int ot = on.optInt(0);
		long oid = on.optLong(1);
		if (ut == 1 && (uid == me || st.isFriend(uid, me)))
			return true;
		if (ot == 1 && oid == me)
			return true;
		return ot > 1 && st.members(ot, oid).containsKey(me) && st.members(ot, oid).get(me) != 3
				|| ut > 1 && st.members(ut, uid).containsKey(me);
	}

	boolean onWall(JSONObject it, int t, long id) {
		if (!wallable(it))
			return false;
		JSONArray on = it.optJSONArray("on");
		return on.optInt(0) == t && on.optLong(1) == id || it.optInt("ut") == t && it.optLong("uid") == id;
	}

	/** One page of posts below post.id (a wid), filtered by type (post.filter), as wall objects. */
	JSONArray page(List<JSONObject> l, X x) throws JSONException {
		long below = x.p.has("id") ? x.l("id") : Long.MAX_VALUE;
		if (below <= 0)
			below = Long.MAX_VALUE;
		int filter = x.i("filter");
		JSONArray a = new JSONArray();
		for (JSONObject it : l) {
			if (it.getLong("id") >= below || !st.canSee(it, x.me))
				continue;
			JSONObject s = src(it);
			if (filter != 0 && s.optInt("t") != filter)
				continue;
			if (x.i("topOnly") == 1 && count("i" + it.get("id"), 1) == 0 && comments(10 == it.optInt("t") ? 10 : 0, it.getLong("id")).isEmpty())
				continue;
			if (x.i("length") > 0 && (filter == 6 || filter == 16) && s.optInt("duration") > x.i("length") * 60)
				continue;
			a.put(wallPost(it, x.me));
			if (a.length() >= PAGE)
				break;
		}
		return a;
	}

	/** The shared item of a share, else the item itself; null when the shared item is gone. */
	JSONObject src(JSONObject it) {
		if (it.optInt("t") != 9)
			return it;
		if (it.has("st"))
			return it;
		JSONObject s = st.items.get(it.optLong("src"));
		return s == null || s.optBoolean("deleted") ? null : s;
	}

	int count(String key, int v) {
		return st.count(key, v);
	}

	/** Visible comments on (t 10 → comment replies, else post) target. */
	List<JSONObject> comments(int t, long target) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : st.comments.values())
			if (c.optLong("target") == target && (c.optInt("t") == 10) == (t == 10) && !c.optBoolean("deleted"))
				l.add(c);
		return l;
	}

	int shares(long id) {
		int n = 0;
		for (JSONObject it : st.items.values())
			if (it.optInt("t") == 9 && it.optLong("src") == id && !it.optBoolean("deleted"))
				n++;
		return n;
	}

	/** The wall post object (protocol 0.6) of item it as user me sees it. */
	JSONObject wallPost(JSONObject it, long me) throws JSONException {
		JSONObject s = src(it);
		JSONObject o = new JSONObject();
		int t = s.optInt("t");
		long sid = s.getLong("id");
		if (it.has("st")) {
			// a shared profile, page, group or event
			t = it.getInt("st");
			long pid = it.getLong("sid");
			JSONObject p = st.prof(t, pid);
			o.put("name", h(st.name(t, pid))).put("about", h(p == null ? "" : p.optString("about"))).put("eid", "" + pid)
					.put("rand", "" + st.rand(t, pid)).put("utype", relation(me, t, pid));
		}
		o.put("t", t);
		o.put("eid", o.has("eid") ? o.get("eid") : "" + sid);
		o.put("description", h(s.optString("description"))).put("text", h(s.optString("text"))).put("title", h(s.optString("title")))
				.put("fName", h(folderName(s))).put("body", h(s.optString("body"))).put("myTitle", h(s.optString("myTitle")))
				.put("href", s.optString("href")).put("tube", s.optString("tube")).put("extMp3", s.optString("extMp3"))
				.put("storage", "" + s.optLong("storage")).put("storageRand", "" + s.optLong("storageRand"))
				.put("cover", "" + s.optLong("cover")).put("coverRand", "" + s.optLong("coverRand"))
				.put("duration", s.optInt("duration")).put("f", s.optInt("f")).put("wh", "" + s.optLong("wh"))
				.put("n", s.optInt("views") + "," + shares(sid));
		if (!it.has("st"))
			o.put("name", h(s.optString("name")));
		if (t == 12 || t == 15 || t == 17 || t == 18) {
			JSONObject cv = albumCover(s);
			o.put("coverId", "" + (cv == null ? 0 : cv.optLong(t == 12 ? "storage" : "cover")))
					.put("coverRand", "" + (cv == null ? 0 : cv.optLong(t == 12 ? "storageRand" : "coverRand")))
					.put("wh", "" + (cv == null ? 0 : cv.optLong("wh")));
		}
		if (t == 35) {
			JSONObject q = st.questions.get(s.optLong("question"));
			long asker = q == null || q.optInt("visible", 1) == 0 ? 0 : q.optLong("from");
			o.put("q", h(q == null ? "" : q.optString("q"))).put("a", h(s.optString("text")))
					.put("asker", new JSONObject().put("id", "" + asker).put("rand", "" + st.rand(1, asker)).put("url", st.url(1, asker))
							.put("top", "" + (asker == 0 ? 0 : st.top(1, asker))).put("name", h(st.name(1, asker))));
		}
		int ut = it.optInt("ut");
		long uid = it.optLong("uid");
		author(o, "u", ut, uid);
		if (it.optInt("t") == 9 && !it.has("st")) {
			JSONObject link = new JSONObject();
			link.put("target", "" + it.get("id")).put("title", h(it.optString("title"))).put("utype", relation(me, s.optInt("ut"), s.optLong("uid")));
			author(link, "u", s.optInt("ut"), s.optLong("uid"));
			link.put("ut", s.optInt("ut")).put("uid", "" + s.optLong("uid"));
			o.put("link", link);
		} else if (it.has("st") && t != 4) {
			// a shared event goes without: the app heads a linked one "<sharer> shared  of <link.uname>" and reads no uname for it
			o.put("link", new JSONObject().put("target", "" + it.get("id")).put("title", h(it.optString("title"))));
		} else
			o.put("target", "" + it.get("id"));
		String key = "i" + it.get("id");
		o.put("privacy", it.optInt("privacy", 3)).put("time", it.optInt("time")).put("wid", "" + it.get("id"))
				.put("iLike", st.mine(key, me, 1)).put("iDLike", st.mine(key, me, -1))
				.put("comment", new JSONObject().put("c", comments(0, it.getLong("id")).size()))
				.put("whoLike", new JSONObject().put("c", st.count(key, 1)).put("d", st.count(key, -1)))
				.put("admin", canDelete(it, me) ? 1 : 0).put("share", shares(it.getLong("id")));
		JSONArray on = it.optJSONArray("on");
		if (on != null && !(on.optInt(0) == ut && on.optLong(1) == uid))
			o.put("onWall", new JSONArray().put(on.optInt(0)).put(on.optLong(1)).put(st.rand(on.optInt(0), on.optLong(1)))
					.put(h(st.name(on.optInt(0), on.optLong(1)))));
		return o;
	}

	/** Comment row (protocol 0.6, 17 positions) as user me sees it. */
	JSONArray commentRow(JSONObject c, long me) throws JSONException {
		long uid = c.getLong("uid"), id = c.getLong("id");
		String key = "c" + id;
		return new JSONArray().put("" + id).put("1").put("" + uid).put("" + st.rand(1, uid)).put(h(st.name(1, uid)))
				.put(st.url(1, uid)).put(h(c.optString("body"))).put("" + c.getInt("time")).put("" + st.mine(key, me, 1))
				.put("" + st.count(key, 1)).put(canDeleteComment(c, me) ? "1" : "0").put("" + comments(10, id).size())
				.put(c.optString("st")).put("" + st.mine(key, me, -1)).put("" + st.count(key, -1))
				.put(c.optLong("wh")).put("" + st.top(1, uid));
	}

	boolean canDeleteComment(JSONObject c, long me) {
		if (c.optLong("uid") == me)
			return true;
		JSONObject it = c.optInt("t") == 10 ? st.comments.get(c.optLong("target")) : st.items.get(c.optLong("target"));
		if (it == null)
			return false;
		return c.optInt("t") == 10 ? canDeleteComment(it, me) : canDelete(it, me);
	}

	/** Puts &lt;p&gt;t, &lt;p&gt;id, &lt;p&gt;name, &lt;p&gt;rand, &lt;p&gt;url, &lt;p&gt;top of a profile. */
	void author(JSONObject o, String p, int t, long id) throws JSONException {
		o.put(p + "t", t).put(p + "id", id).put(p + "name", h(st.name(t, id))).put(p + "rand", "" + st.rand(t, id))
				.put(p + "url", st.url(t, id)).put(p + "top", "" + st.top(t, id));
	}

	boolean canDelete(JSONObject it, long me) {
		JSONArray on = it.optJSONArray("on");
		return st.isAdmin(it.optInt("ut"), it.optLong("uid"), me) || on != null && st.isAdmin(on.optInt(0), on.optLong(1), me);
	}

	String folderName(JSONObject s) {
		JSONObject f = st.items.get(s.optLong("f"));
		return f == null ? "" : f.optString("name");
	}

	JSONObject albumCover(JSONObject album) {
		for (JSONObject it : st.items.descendingMap().values())
			if (it.optLong("f") == album.optLong("id") && !it.optBoolean("deleted") && it.optInt("t") != 9)
				return it;
		return null;
	}

	/**
	 * Relation of me to a profile. Users: 1 me, 2 friends, 3 request received, 4 request sent, 5 none;
	 * pages: 1 fan, 0 none; groups: 1 admin, 2 member, 3 pending, 0 none; events: my answer or 0.
	 */
	int relation(long me, int t, long id) {
		if (t == 1) {
			if (id == me)
				return 1;
			if (st.isFriend(me, id))
				return 2;
			if (st.pending(id, me) != null)
				return 3;
			if (st.pending(me, id) != null)
				return 4;
			return 5;
		}
		Integer r = st.members(t, id).get(me);
		return r == null ? 0 : r;
	}

	/** Trending hashtags of the last week and the most used ones overall. */
	JSONArray hashTop() {
		Map<String, Integer> week = new LinkedHashMap<>(), all = new LinkedHashMap<>();
		int since = now() - 7 * 86400;
		for (JSONObject it : st.items.values()) {
			if (it.optBoolean("deleted"))
				continue;
			for (String s : Store.hashtags(Store.textOf(it))) {
				all.put(s, all.containsKey(s) ? all.get(s) + 1 : 1);
				if (it.optInt("time") >= since)
					week.put(s, week.containsKey(s) ? week.get(s) + 1 : 1);
			}
		}
		return new JSONArray().put(new JSONArray(top(week, 5))).put(new JSONArray(top(all, 10)));
	}

	static List<String> top(Map<String, Integer> m, int n) {
		List<String> l = new ArrayList<>(m.keySet());
		Collections.sort(l, (a, b) -> m.get(b) - m.get(a));
		return l.subList(0, Math.min(n, l.size()));
	}

	// ================================================================ uploads (HTTP)

	static long parse(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
