// Stand-in for the app's backend: message, chat, friend, suggestion, profile, page, group and event
// endpoints of the stand-in server. Each reads and changes the Store from the request.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static standin.server.Store.h;
import static standin.server.Store.now;

class ApiSocial extends ApiPosts {

	static final String[] KINDS = {"", "profile", "page", "group", "event"};

	ApiSocial(Store st, StandInServer srv) {
		super(st, srv);
		chat();
		friends();
		profiles();
		groups();
	}

	// ================================================================ messages and chat

	/** May a write to b? Not when either blocks the other or b's permission or privacy refuses. */
	boolean canMessage(long a, long b) throws JSONException {
		JSONObject u = st.user(b);
		if (u == null || st.blocked(1, a, 1, b) || st.blocked(1, b, 1, a))
			return false;
		JSONObject per = u.optJSONObject("chatPer");
		String p = per == null ? "2" : per.optString("" + a, "2");
		if (p.equals("0"))
			return false;
		if (p.equals("1"))
			return true;
		JSONObject a1 = st.user(a);
		String sex = privacy(b, "msgSex");
		if (a1 != null && !sex.equals("2") && !sex.equals("" + a1.optInt("sex", -1)))
			return false;
		return audience(b, a, privacy(b, "msg"));
	}

	/** Is viewer in owner's audience code (3 everyone, 2 friends of friends, 1 friends, 0 only me)? */
	boolean audience(long owner, long viewer, String code) {
		if (owner == viewer || code.equals("3"))
			return true;
		if (code.equals("2"))
			return st.isFriend(owner, viewer) || st.mutual(owner, viewer) > 0;
		return code.equals("1") && st.isFriend(owner, viewer);
	}

	static final String[][] PRIVACY = {{"relationship", "3"}, {"notification", "1"}, {"interested", "3"}, {"quotations", "3"},
			{"website", "3"}, {"political", "3"}, {"birthday", "3"}, {"ask", "11"}, {"birthYear", "1"}, {"tag", "1"},
			{"comment", "3"}, {"msg", "3"}, {"msgSex", "2"}, {"createPost", "1"}, {"seeFPost", "1"}, {"address", "1"},
			{"tel", "1"}, {"email", "1"}, {"school", "3"}, {"college", "3"}, {"university", "3"}, {"work", "3"},
			{"friendship", "3"}, {"friendshipSex", "2"}, {"friends", "3"}, {"hometown", "3"}, {"currentcity", "3"}, {"about", "3"}};

	String privacy(long uid, String key) {
		JSONObject u = st.user(uid);
		JSONObject p = u == null ? null : u.optJSONObject("privacy");
		for (String[] d : PRIVACY)
			if (d[0].equals(key))
				return p == null ? d[1] : p.optString(key, d[1]);
		return "3";
	}

	/** Last-seen time; the app shows a time after its clock as online, so an online user's is a minute ahead. */
	int lastSeen(long uid) {
		return online(uid) ? now() + 60 : st.user(uid).optInt("lastSeen");
	}

	void chat() {
		on(re("msg/(\\d+)"), x -> {
			long o = x.g(1);
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject m : st.messages.values())
				if (mine(m, x.me) && other(m, x.me) == o && (!x.p.has("id") || m.getLong("id") < x.l("id")))
					l.add(m);
			// the newest 20, newest first: the app puts each in front of the ones before
			JSONArray items = new JSONArray();
			for (int i = l.size() - 1; i >= Math.max(0, l.size() - 20); i--)
				items.put(msgRow(l.get(i)));
			if (x.s("method").equals("arr"))
				return items;
			Object seen = 0;
			for (JSONObject m : l)
				if (m.getLong("from") == x.me && m.optInt("seen") > 0)
					seen = new JSONArray().put("" + m.get("id")).put("" + m.get("seen"));
			// opening the conversation is seeing it: the app sends msg/read only for messages that come later
			long last = 0;
			for (JSONObject m : l)
				if (m.getLong("from") == o && m.optInt("seen") == 0)
					last = m.getLong("id");
			if (last > 0)
				call(x.c, "msg/read", new JSONObject().put("to", "" + o).put("id", "" + last));
			JSONObject u = st.user(o);
			x.c.curChat = o;
			return new JSONObject().put("id", "" + o).put("rand", "" + st.rand(1, o)).put("name", h(st.name(1, o))).put("url", st.url(1, o))
					.put("t", "1").put("items", items).put("seen", seen).put("can", canMessage(x.me, o) ? "1" : "0")
					.put("canReply", canMessage(o, x.me) ? "1" : "0").put("last", u == null ? 0 : lastSeen(o));
		});
		on("chat/add", x -> {
			long to = x.l("to");
			if (x.s("msg").trim().isEmpty() || !canMessage(x.me, to))
				return "null";
			JSONObject m = st.addMessage(x.me, to, x.s("msg"), "0");
			touch(x.me);
			touch(to);
			return "" + m.get("id");
		});
		on("chat/writing", x -> {
			if (st.user(x.l("to")) != null)
				event(x.l("to"), "typing", new JSONArray().put(x.me).put("" + st.rand(1, x.me)).put(h(st.name(1, x.me))));
			return "1";
		});
		on("msg/read", x -> {
			int t = now();
			for (JSONObject m : st.messages.values())
				if (m.getLong("from") == x.l("to") && m.getLong("to") == x.me && m.getLong("id") <= x.l("id") && m.optInt("seen") == 0)
					m.put("seen", t);
			event(x.l("to"), "sen", new JSONArray().put(new JSONArray().put("" + x.me).put("" + x.l("id")).put("" + t)
					.put("" + st.rand(1, x.me)).put(h(st.name(1, x.me)))));
			return "1";
		});
		on("msg/removeAll", x -> {
			for (JSONObject m : st.messages.values())
				if (mine(m, x.me) && other(m, x.me) == x.l("id"))
					m.getJSONArray("del").put(x.me);
			return "1";
		});
		on("msg/getLastOnline", x -> {
			List<Long> fs = st.friendsOf(x.me);
			Collections.sort(fs, (a, b) -> online(b) != online(a) ? (online(b) ? 1 : -1)
					: st.user(b).optInt("lastSeen") - st.user(a).optInt("lastSeen"));
			JSONArray a = new JSONArray();
			for (long f : fs)
				a.put(new JSONArray().put("" + f).put(h(st.name(1, f))).put("" + st.rand(1, f)).put(online(f) ? "1" : "0")
						.put("" + lastSeen(f)));
			return a;
		});
		on("msg/info", x -> {
			JSONObject u = st.user(x.l("id"));
			if (u == null)
				return new JSONObject();
			JSONObject per = me(x).optJSONObject("chatPer");
			return new JSONObject().put("about", h(u.optString("about"))).put("id", "" + u.get("id")).put("rand", "" + u.get("rand"))
					.put("per", per == null ? "2" : per.optString("" + u.get("id"), "2")).put("last", lastSeen(u.getLong("id")))
					.put("url", u.optString("url")).put("name", h(st.name(1, u.getLong("id")))).put("sex", "" + u.optInt("sex", 1));
		});
		on("privacy/chat", x -> {
			JSONObject per = me(x).optJSONObject("chatPer");
			if (per == null)
				me(x).put("chatPer", per = new JSONObject());
			per.put("" + x.l("id"), x.s("s"));
			return "1";
		});
		on("privacy/msgLock", x -> {
			JSONObject u = me(x);
			if (!u.optString("password").equals(x.s("password")))
				return new JSONObject().put("status", 0);
			u.put("lock", x.s("status").equals("1") ? 1 : 0);
			return new JSONObject().put("status", 1);
		});
	}

	// ================================================================ friends and suggestions

	void friends() {
		on("profileAddFriend/req", x -> {
			long o = x.l("id");
			if (st.user(o) == null || o == x.me || st.isFriend(x.me, o))
				return "0";
			if (st.pending(o, x.me) != null)
				return accept(x.me, o);
			String sex = privacy(o, "friendshipSex");
			if (st.blocked(1, x.me, 1, o) || !audience(o, x.me, privacy(o, "friendship").equals("3") ? "3" : "2")
					|| !sex.equals("2") && !sex.equals("" + me(x).optInt("sex", -1)))
				return "0";
			if (st.pending(x.me, o) == null) {
				st.request(x.me, o, "r");
				touch(o);
			}
			return "1";
		});
		on("profileAddFriend/yes", x -> st.pending(x.l("id"), x.me) == null ? "0" : accept(x.me, x.l("id")));
		on("profileAddFriend/notNow", x -> {
			JSONObject r = st.pending(x.l("id"), x.me);
			if (r != null)
				r.put("later", now());
			return "1";
		});
		on("profileAddFriend/no", x -> {
			for (JSONObject r : new ArrayList<>(st.requests.values()))
				if (r.getLong("to") == x.me && r.optString("kind").equals("s") && r.optLong("target") == x.l("id"))
					st.requests.remove(r.getLong("id"));
			hide(x.me, "1:" + x.l("id"));
			return "1";
		});
		on("profileAddFriend/remove", x -> {
			st.friends.remove(Store.fkey(x.me, x.l("id")));
			touch(x.l("id"));
			return "1";
		});
		on("profileAddFriend/cancel", x -> {
			JSONObject r = st.pending(x.me, x.l("id"));
			if (r != null)
				st.requests.remove(r.getLong("id"));
			return "1";
		});
		on("suggest/remove", x -> {
			hide(x.me, x.i("table") + ":" + x.l("target"));
			return "1";
		});
		on(re("suggest/friends/([1-4])/(\\d+)"), x -> {
			int t = (int) x.g(1);
			long target = x.g(2);
			List<Long> l = new ArrayList<>();
			for (long f : st.friendsOf(x.me))
				if (t == 1 ? f != target && !st.isFriend(f, target) : !st.members(t, target).containsKey(f))
					l.add(f);
			JSONArray a = new JSONArray();
			for (long f : slice(l, x.i("page")))
				a.put(st.ref(1, f));
			return a;
		});
		on("suggest/submit", x -> {
			int t = x.i("table");
			long target = x.l("target");
			if (st.prof(t, target) == null)
				return "0";
			for (String s : x.s("ids").split("[.,]")) {
				long id = parse(s);
				if (!st.isFriend(x.me, id))
					continue;
				if (t == 1) {
					st.request(x.me, id, "s").put("target", target);
					touch(id);
				} else {
					if (t == 4 && !st.members(4, target).containsKey(id))
						st.members(4, target).put(id, 0);
					notify(id, 1, x.me, t, target, 28 + t, "");
				}
			}
			return "1";
		});
		on(re("profile/(m?)friends/(\\d+)"), x -> {
			long u = x.g(2);
			if (st.user(u) == null || u != x.me && !audience(u, x.me, privacy(u, "friends")))
				return new JSONArray();
			String match = x.s("match").trim().toLowerCase();
			List<Long> l = new ArrayList<>();
			for (long f : st.friendsOf(u))
				if ((x.m.group(1).isEmpty() || f != x.me && st.isFriend(f, x.me)) && st.name(1, f).toLowerCase().contains(match))
					l.add(f);
			if (x.s("per").equals("ask"))
				l.removeIf(f -> !canAsk(f, x.me));
			JSONArray a = new JSONArray();
			for (long f : slice(l, x.i("page")))
				a.put(new JSONObject().put("id", f).put("rand", st.rand(1, f)).put("name", h(st.name(1, f))).put("url", st.url(1, f))
						.put("f", st.isFriend(f, x.me) ? "1" : "0").put("m", "" + st.mutual(f, x.me)));
			return a;
		});
	}

	boolean canAsk(long to, long from) {
		String c = privacy(to, "ask");
		return to == from || c.equals("11") || c.equals("10") && (st.isFriend(to, from) || st.mutual(to, from) > 0)
				|| c.equals("01") && st.isFriend(to, from);
	}

	void hide(long me, String key) throws JSONException {
		JSONArray h = st.user(me).optJSONArray("hiddenSuggest");
		if (h == null)
			st.user(me).put("hiddenSuggest", h = new JSONArray());
		h.put(key);
	}

	String accept(long me, long o) throws JSONException {
		JSONObject r = st.pending(o, me);
		if (r != null)
			st.requests.remove(r.getLong("id"));
		st.friends.add(Store.fkey(me, o));
		notify(o, 1, me, 1, me, 27, "");
		touch(me);
		return "1";
	}

	// ================================================================ profiles, pages, groups, events

	void profiles() {
		on(re("(profile|page|group|event)/(\\d+)"), x -> profile(x, kind(x.m.group(1)), x.g(2)));
		on("byUrl", x -> {
			JSONObject o = st.byUrl(x.url);
			return profile(x, st.tableOf(o), o.getLong("id"));
		});
		on(re("(profile|page|group)/info/(\\d+)"), x -> {
			int t = kind(x.m.group(1));
			JSONObject p = st.prof(t, x.g(2));
			if (p == null)
				return new JSONObject();
			long id = p.getLong("id");
			JSONObject o = new JSONObject();
			String[] keys = {"fName", "lName", "website", "interested", "address", "about", "quotations", "political", "hometown",
					"currentcity", "school", "college", "university", "work", "information", "news", "toFans"};
			for (String k : keys)
				o.put(k, t != 1 || audience(id, x.me, privacy(id, k)) ? h(p.optString(k)) : "");
			o.put("url", p.optString("url")).put("homeCountry", p.optString("homeCountry", "0"));
			if (t != 1)
				o.put("fName", h(p.optString("name")));
			JSONArray tels = p.optJSONArray("tels"), ems = p.optJSONArray("emails");
			boolean seeTel = t == 1 && audience(id, x.me, privacy(id, "tel")), seeEm = t == 1 && audience(id, x.me, privacy(id, "email"));
			o.put("tel", seeTel && tels != null && tels.length() > 0 ? tels.getString(0) : "0");
			o.put("emails", seeEm && ems != null ? ems : new JSONArray());
			String bd = p.optString("bDate", "0000-00-00");
			boolean seeBd = t == 1 && audience(id, x.me, privacy(id, "birthday"));
			boolean seeYear = seeBd && privacy(id, "birthYear").equals("1");
			o.put("bDate", !seeBd ? "00-00" : seeYear ? bd : bd.substring(Math.min(5, bd.length())));
			o.put("sex", "" + p.optInt("sex", -1));
			return o;
		});
		on(re("profile/(pages|groups|events)"), x -> {
			int t = x.m.group(1).equals("pages") ? 2 : x.m.group(1).equals("groups") ? 3 : 4;
			String match = x.s("match").trim().toLowerCase();
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject p : st.prof.get(t).values())
				if ((st.members(t, p.getLong("id")).containsKey(x.me) || st.isAdmin(t, p.getLong("id"), x.me))
						&& p.optString("name").toLowerCase().contains(match))
					l.add(p);
			JSONArray a = new JSONArray();
			for (JSONObject p : slice(l, x.i("page")))
				a.put(new JSONObject().put("id", p.getLong("id")).put("rand", "" + p.get("rand")).put("name", h(p.optString("name")))
						.put("url", p.optString("url")));
			return a;
		});
		on(re("(page|group|event)/create"), x -> {
			int t = kind(x.m.group(1));
			if (x.s("name").trim().isEmpty())
				return "0";
			JSONObject p = new JSONObject().put("name", x.s("name")).put("about", x.s("about"));
			if (t == 3 && x.p.has("type"))
				p.put("type", x.i("type"));
			if (t == 4)
				p.put("start", x.s("from")).put("end", x.s("to"));
			p = st.addProfile(t, p, x.me);
			return "" + p.get("id");
		});
		on("page/like", x -> join(x, 2, 1));
		on("page/unLike", x -> leave(x, 2));
		on("group/join", x -> {
			JSONObject g = st.prof(3, x.l("id"));
			return join(x, 3, g != null && g.optInt("type", 1) == 1 ? 2 : 3);
		});
		on("group/leave", x -> leave(x, 3));
		on("group/cancelJoin", x -> leave(x, 3));
		on(re("event/response/([1-3])"), x -> join(x, 4, (int) x.g(1)));
		on("block/add", x -> {
			int bt = x.p.has("bTable") ? x.i("bTable") : 1;
			long bid = x.p.has("bTarget") ? x.l("bTarget") : x.me;
			if (!st.isAdmin(bt, bid, x.me) || st.blocked(x.i("table"), x.l("target"), bt, bid))
				return "0";
			st.blocks.add(new JSONObject().put("table", x.i("table")).put("target", x.l("target")).put("bTable", bt).put("bTarget", bid));
			if (bt == 1 && x.i("table") == 1)
				st.friends.remove(Store.fkey(x.me, x.l("target")));
			if (bt > 1 && x.i("table") == 1)
				st.members(bt, bid).remove(x.l("target"));
			return "1";
		});
		on("block/list", x -> {
			int bt = x.p.has("bTable") ? x.i("bTable") : 1;
			long bid = x.p.has("bTarget") ? x.l("bTarget") : x.me;
			JSONArray a = new JSONArray();
			if (st.isAdmin(bt, bid, x.me))
				for (JSONObject b : st.blocks)
					if (b.optInt("bTable") == bt && b.optLong("bTarget") == bid)
						a.put(new JSONArray().put("" + b.get("table")).put("" + b.get("target")).put("" + st.rand(b.optInt("table"), b.optLong("target")))
								.put(h(st.name(b.optInt("table"), b.optLong("target")))));
			return a;
		});
		on("block/remove", x -> {
			int bt = x.p.has("bTable") ? x.i("bTable") : 1;
			long bid = x.p.has("bTarget") ? x.l("bTarget") : x.me;
			if (st.isAdmin(bt, bid, x.me))
				st.blocks.removeIf(b -> b.optInt("table") == x.i("table") && b.optLong("target") == x.l("target")
						&& b.optInt("bTable") == bt && b.optLong("bTarget") == bid);
			return "1";
		});
		on(re("update_info/([23])/(\\d+)"), x -> {
			int t = (int) x.g(1);
			JSONObject p = st.prof(t, x.g(2));
			if (p == null || !st.isAdmin(t, x.g(2), x.me))
				return "0";
			for (String k : new String[]{"about", "toFans", "information", "news"})
				if (x.p.has(k))
					p.put(k, x.s(k));
			return "1";
		});
	}

	static int kind(String s) {
		for (int t = 1; t <= 4; t++)
			if (KINDS[t].equals(s))
				return t;
		return 1;
	}

	Object join(X x, int t, int role) throws JSONException {
		long id = x.l("id");
		JSONObject p = st.prof(t, id);
		if (p == null || st.blocked(1, x.me, t, id))
			return "0";
		Integer was = st.members(t, id).get(x.me);
		if (t == 3 && was != null && (was == 1 || was == 2))
			return "1";
		st.members(t, id).put(x.me, role);
		p.remove("by" + x.me);
		if (t == 3 && role == 3)
			for (Map.Entry<Long, Integer> e : st.members(3, id).entrySet())
				if (e.getValue() == 1)
					notify(e.getKey(), 1, x.me, 3, id, 31, "");
		return "1";
	}

	Object leave(X x, int t) throws JSONException {
		long id = x.l("id");
		JSONObject p = st.prof(t, id);
		if (p != null && p.optLong("owner") != x.me)
			st.members(t, id).remove(x.me);
		return "1";
	}

	/** A profile, page, group or event with the first page of its wall (protocol `profile/<id>`). */
	Object profile(X x, int t, long id) throws JSONException {
		JSONObject p = st.prof(t, id);
		if (p == null || t == 1 && (st.blocked(1, x.me, 1, id) || st.blocked(1, id, 1, x.me)) || t > 1 && st.blocked(1, x.me, t, id))
			return new JSONObject().put("t", "404");
		if (t == 1 && id != x.me) {
			String k = (now() / 86400) + ":" + id + ":" + x.me;
			st.visits.put(k, st.visits.containsKey(k) ? st.visits.get(k) + 1 : 1);
		}
		JSONObject o = new JSONObject();
		o.put("t", "" + t).put("id", id).put("rand", p.optLong("rand")).put("type", p.optInt("type", 1))
				.put("cover", p.optLong("cover")).put("profile", p.optLong("profile")).put("name", h(st.name(t, id)))
				.put("about", h(t == 1 && !audience(id, x.me, privacy(id, "about")) ? "" : p.optString("about")))
				.put("url", p.optString("url")).put("top", "" + st.top(t, id))
				.put("coverStorage", "" + p.optLong("coverStorage")).put("coverRand", "" + p.optLong("coverRand"))
				.put("coverWH", "" + p.optLong("coverWH")).put("clr", p.has("clr") && t == 1 ? p.optInt("clr") : -1)
				.put("homeCountry", p.optString("homeCountry", "0"));
		boolean admin = st.isAdmin(t, id, x.me);
		o.put("isAdmin", admin ? 1 : 0);
		int rel = relation(x.me, t, id);
		if (t == 1) {
			o.put("relation", rel).put("canAsk", canAsk(id, x.me) && id != x.me ? "1" : "0")
					.put("canBeFriend", rel > 1 && rel < 5 || rel == 5 && audience(id, x.me, privacy(id, "friendship").equals("3") ? "3" : "2") ? 1 : 0)
					.put("canPost", id == x.me || st.isFriend(id, x.me) && audience(id, x.me, privacy(id, "createPost")) ? 1 : 0)
					.put("canSendMsg", id != x.me && canMessage(x.me, id) ? 1 : 0)
					.put("followers", st.friendsOf(id).size()).put("nFriends", st.friendsOf(id).size()).put("nMFriends", st.mutual(id, x.me));
		} else {
			int n = 0, week = now() - 7 * 86400, nm = 0;
			for (JSONObject it : st.items.values())
				if (onWall(it, t, id) && it.optInt("time") > week)
					n++;
			for (int r : st.members(t, id).values())
				if (t != 3 || r < 3)
					nm++;
			o.put("fans", st.members(t, id).size()).put("talk", n).put("isLike", st.members(t, id).containsKey(x.me) ? 1 : 0)
					.put("relation", rel).put("memberType", admin && t == 3 ? 1 : rel).put("nMembers", nm)
					.put("members", new JSONObject().put("c", nm))
					.put("canPost", admin || t == 3 && (rel == 1 || rel == 2) || t == 4 && rel > 0 ? 1 : 0);
		}
		if (t == 3 && admin) {
			JSONArray r = new JSONArray().put(0);
			int n = 0;
			for (Map.Entry<Long, Integer> e : st.members(3, id).entrySet())
				if (e.getValue() == 3) {
					r.put("" + e.getKey()).put("" + st.rand(1, e.getKey())).put(h(st.name(1, e.getKey()))).put("");
					n++;
				}
			// none: an empty list, which the app reads as no requests (a count of 0 shows an empty request card)
			o.put("requests", n == 0 ? new JSONArray() : r.put(0, n));
		}
		if (t == 4) {
			String[] keys = {"wait", "attend", "maybe", "not"};
			JSONArray[] lists = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
			for (Map.Entry<Long, Integer> e : st.members(4, id).entrySet())
				lists[Math.min(3, e.getValue())].put(new JSONArray().put(e.getKey()).put(st.rand(1, e.getKey())).put(h(st.name(1, e.getKey()))));
			for (int i = 0; i < 3; i++)
				o.put(keys[i], lists[i]);
			for (int i = 0; i < 4; i++)
				o.put(keys[i] + "C", lists[i].length());
			long owner = p.optLong("owner");
			o.put("creater", new JSONArray().put(owner).put(st.rand(1, owner)).put(h(st.name(1, owner))))
					.put("myStatus", rel).put("start", p.optString("start")).put("end", p.optString("end"));
		}
		List<JSONObject> l = new ArrayList<>();
		if (t == 1 && !audience(id, x.me, privacy(id, "seeFPost")) && id != x.me) {
			for (JSONObject it : st.items.descendingMap().values())
				if (onWall(it, 1, id) && it.optLong("uid") == id && it.optInt("ut") == 1)
					l.add(it);
		} else
			for (JSONObject it : st.items.descendingMap().values())
				if (onWall(it, t, id))
					l.add(it);
		o.put("wall", page(l, x));
		return o;
	}

	// ================================================================ group and page administration

	void groups() {
		on(re("group/response/(\\d+)"), x -> {
			long g = x.g(1);
			if (!st.isAdmin(3, g, x.me))
				return "0";
			LinkedHashMap<Long, Integer> m = st.members(3, g);
			for (Map.Entry<Long, Integer> e : new ArrayList<>(m.entrySet()))
				if (e.getValue() == 3 && (x.s("s").equals("2") || e.getKey() == x.l("user"))) {
					if (x.s("s").equals("0"))
						m.remove(e.getKey());
					else {
						m.put(e.getKey(), 2);
						st.prof(3, g).put("by" + e.getKey(), x.me);
						notify(e.getKey(), 3, g, 3, g, 27, "");
					}
				}
			return "1";
		});
		on("group/getMembers", x -> {
			long g = x.l("id");
			boolean admins = x.s("s").equals("admins");
			String match = x.s("match").trim().toLowerCase();
			List<Long> l = new ArrayList<>();
			for (Map.Entry<Long, Integer> e : st.members(3, g).entrySet())
				if ((admins ? e.getValue() == 1 : e.getValue() == 1 || e.getValue() == 2) && st.name(1, e.getKey()).toLowerCase().contains(match))
					l.add(e.getKey());
			JSONArray a = new JSONArray();
			// the last: who let the member in or made them admin ("by<id>" of the group), none when they joined themselves
			for (long u : slice(l, x.i("page")))
				a.put(new JSONArray().put(u).put("" + st.rand(1, u)).put(h(st.name(1, u))).put(st.url(1, u)).put(st.members(3, g).get(u))
						.put(st.prof(3, g).has("by" + u) ? h(st.name(1, st.prof(3, g).getLong("by" + u))) : ""));
			return a;
		});
		on(re("group/(makeAdmin|removeAdmin|removeMember)"), x -> {
			long g = x.l("id"), f = x.l("fid");
			if (!st.isAdmin(3, g, x.me) || !st.members(3, g).containsKey(f) || st.prof(3, g).optLong("owner") == f)
				return "0";
			String op = x.m.group(1);
			if (op.equals("removeMember"))
				st.members(3, g).remove(f);
			else
				st.members(3, g).put(f, op.equals("makeAdmin") ? 1 : 2);
			if (op.equals("makeAdmin"))
				st.prof(3, g).put("by" + f, x.me);
			return "1";
		});
		on(re("page_edit/admins/(\\d+)"), x -> {
			JSONObject p = st.prof(2, x.g(1));
			JSONArray a = new JSONArray();
			JSONObject ad = p == null ? null : p.optJSONObject("admins");
			if (ad != null)
				for (java.util.Iterator<String> k = ad.keys(); k.hasNext(); ) {
					long u = Long.parseLong(k.next());
					a.put(new JSONObject().put("id", u).put("rand", st.rand(1, u)).put("name", h(st.name(1, u))).put("manager", ad.getInt("" + u)));
				}
			return new JSONObject().put("adminList", a);
		});
		on(re("page_edit/(add|remove)(Admin|Manager)"), x -> {
			long pg = x.l("page"), f = x.l("fid");
			JSONObject p = st.prof(2, pg);
			JSONObject ad = p == null ? null : p.optJSONObject("admins");
			if (ad == null || !managerOf(p, x.me) || st.user(f) == null || f == p.optLong("owner"))
				return "0";
			boolean add = x.m.group(1).equals("add");
			if (x.m.group(2).equals("Admin")) {
				if (add && !ad.has("" + f)) {
					ad.put("" + f, 0);
					st.members(2, pg).put(f, 1);
				} else if (!add)
					ad.remove("" + f);
			} else if (ad.has("" + f))
				ad.put("" + f, add ? 1 : 0);
			return "1";
		});
	}

	boolean managerOf(JSONObject page, long u) {
		JSONObject ad = page.optJSONObject("admins");
		return page.optLong("owner") == u || ad != null && ad.optInt("" + u) == 1;
	}
}
